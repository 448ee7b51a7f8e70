/*
 * Hands the L's four cells to PivotPiece with its own fill color and pivot index 1.
 */
package com.lanvorio.piece;

/**
 * L piece: A over B over C, D right of C. It turns round B.
 */
public final class LPiece extends PivotPiece {

    public LPiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, Board board) {
        super(cellA, cellB, cellC, cellD, "#FFA500", 1, board);
    }
}
