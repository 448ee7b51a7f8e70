/*
 * Names the changes a Board passes to its observers as the update argument.
 */
package com.lanvorio.piece;

/**
 * What a Board tells its observers has changed.
 */
public enum BoardEvent {
    NextPiece, ScoreChange, RemoveRow, LinesChange, LevelChange, RotatePiece, MoveRightPiece, MoveLeftPiece, MoveDownPiece, EndGame
}
