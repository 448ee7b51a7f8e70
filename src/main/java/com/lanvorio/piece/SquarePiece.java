/*
 * A two-by-two piece where B sits one row below A, D one row below C, and C and D are one column
 * past A and B. Each move checks only the two squares on the leading side, reuses the leading pair
 * as the new trailing pair, and highlights two new cells; rotation changes nothing but still
 * refreshes the outline through settle.
 */
package com.lanvorio.piece;

public final class SquarePiece extends Piece {

    public static final String FILL_COLOR = "#FFFF00";
    public static final String STROKE_COLOR = "#000000";

    public SquarePiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, Board board) {
        super(cellA, cellB, cellC, cellD, FILL_COLOR, STROKE_COLOR, board);
    }

    @Override
    public final synchronized boolean rotate() {
        // Literally a square, does not change upon rotation;
        settle();
        return true;
    }

    @Override
    public final synchronized boolean moveDown() {

        // Example: A(2,5) B(2,6) C(3,5) D(3,6) becomes A(2,6) B(2,7) C(3,6) D(3,7); only row 7 in
        // columns 2 and 3 is checked, since the other squares already belong to the piece.
        if (!board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellD.column, cellD.row+1)) {

            // Clear the cells the piece leaves.
            cellA.reset();
            cellC.reset();

            cellA = cellB;
            cellC = cellD;

            cellB = board.getCell(cellB.column, cellB.row + 1);
            cellD = board.getCell(cellD.column, cellD.row + 1);

            cellB.highlight(fillColor, strokeColor);
            cellD.highlight(fillColor, strokeColor);

            settle();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final synchronized boolean moveUp() {
        // Mirror of moveDown: only the squares above A and C are checked, and B and D are cleared.
        if (!board.isBlocked(cellA.column, cellA.row-1) && !board.isBlocked(cellC.column, cellC.row-1)) {

            cellB.reset();
            cellD.reset();

            cellB = cellA;
            cellD = cellC;

            cellA = board.getCell(cellB.column, cellB.row - 1);
            cellC = board.getCell(cellD.column, cellD.row - 1);

            cellA.highlight(fillColor, strokeColor);
            cellC.highlight(fillColor, strokeColor);

            settle();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final synchronized boolean moveRight() {
        // Only the squares past C and D must be free; A and B are cleared and C and D become the
        // trailing pair.
        if (!board.isBlocked(cellC.column+1, cellC.row) && !board.isBlocked(cellD.column+1, cellD.row)) {

            cellA.reset();
            cellB.reset();

            cellA = cellC;
            cellB = cellD;

            cellC = board.getCell(cellC.column + 1, cellC.row);
            cellD = board.getCell(cellD.column + 1, cellD.row);

            cellC.highlight(fillColor, strokeColor);
            cellD.highlight(fillColor, strokeColor);

            settle();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same step as moveRight applied to the saved copy without touching colors; settle repeats it
     * to find where the outline stops.
     */
    @Override
    protected final boolean shiftSaved() {
        if (!board.isBlocked(savedC.column+1, savedC.row) && !board.isBlocked(savedD.column+1, savedD.row)) {

            this.savedA = this.savedC;
            this.savedB = this.savedD;

            this.savedC = board.getCell(this.savedC.column + 1, this.savedC.row);
            this.savedD = board.getCell(this.savedD.column + 1, this.savedD.row);

            return true;
        } else {
            return false;
        }
    }
}
