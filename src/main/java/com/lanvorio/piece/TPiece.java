/*
 * Hands the T's four cells to PivotPiece with its own fill color and pivot index 2, cellC.
 */
package com.lanvorio.piece;

/**
 * T piece: A over C, and B, C, D in a row. It turns round C.
 */
public final class TPiece extends PivotPiece {

    public TPiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, Board board) {
        super(cellA, cellB, cellC, cellD, "#C154C1", 2, board);
    }
}
