/*
 * Hands the S's four cells to PivotPiece with its own fill color and pivot index 1.
 */
package com.lanvorio.piece;

/**
 * S piece: B left of A, C under B, D left of C. It turns round B.
 */
public final class SPiece extends PivotPiece {

    public SPiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, Board board) {
        super(cellA, cellB, cellC, cellD, "#00FF00", 1, board);
    }
}
