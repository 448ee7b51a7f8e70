/*
 * Hands the Z's four cells to PivotPiece with its own fill color and pivot index 1.
 */
package com.lanvorio.piece;

/**
 * Z piece: A left of B, C under B, D right of C. It turns round B.
 */
public final class ZPiece extends PivotPiece {

    public ZPiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, Board board) {
        super(cellA, cellB, cellC, cellD, "#FF0000", 1, board);
    }
}
