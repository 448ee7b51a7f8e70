/*
 * Hands the J's four cells to PivotPiece with its own fill color and pivot index 1.
 */
package com.lanvorio.piece;

/**
 * J piece: A over B over C, D left of C. It turns round B.
 */
public final class JPiece extends PivotPiece {

    public JPiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, Board board) {
        super(cellA, cellB, cellC, cellD, "#0000FF", 1, board);
    }
}
