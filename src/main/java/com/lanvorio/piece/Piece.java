/*
 * Base for four-cell pieces on a board: it holds the live cells A to D, a saved copy used to draw
 * an outline, the colors and an orientation code. Subclasses move or rotate by resetting the cells
 * they leave, highlighting the cells they enter and then calling settle. settle erases the
 * previous outline and, while the piece is active, redraws it where repeated shiftSaved steps
 * stop, skipping any cell that is highlighted.
 */
package com.lanvorio.piece;

public abstract class Piece {

    protected Board board;

    /**
     * Holds one of the Orientation constants and starts at ZERO.
     */
    protected int rotation;

    protected Cell cellA;
    protected Cell savedA;
    protected Cell cellB;
    protected Cell savedB;
    protected Cell cellC;
    protected Cell savedC;
    protected Cell cellD;
    protected Cell savedD;

    protected String fillColor;
    protected String strokeColor;

    protected boolean active;

    public Piece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, String fillColor, String strokeColor, Board board) {
        this.cellA = cellA;
        this.cellB = cellB;
        this.cellC = cellC;
        this.cellD = cellD;

        this.fillColor = fillColor;
        this.strokeColor = strokeColor;

        this.board = board;

        this.rotation = Orientation.ZERO;

        active = true;

        // Saved cells start equal to the live cells; the constructor draws no outline, so none
        // appears until the first settle.
        saveCells();

        this.cellA.highlight(this.fillColor, this.strokeColor);
        this.cellB.highlight(this.fillColor, this.strokeColor);
        this.cellC.highlight(this.fillColor, this.strokeColor);
        this.cellD.highlight(this.fillColor, this.strokeColor);
    }

    private void saveCells() {
        this.savedA = cellA;
        this.savedB = cellB;
        this.savedC = cellC;
        this.savedD = cellD;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * True when any cell's column is below board.hiddenRows.
     */
    public final boolean isNearEdge() {
        if (cellA.column < board.hiddenRows || cellB.column < board.hiddenRows || cellC.column < board.hiddenRows
                || cellD.column < board.hiddenRows) {
            return true;
        } else {
            return false;
        }
    }

    public abstract boolean rotate();

    public abstract boolean moveDown();

    public abstract boolean moveUp();

    public abstract boolean moveRight();

    protected final void settle() {
        // Clears the last outline; cells flagged highlighted keep their colors, so squares the
        // piece now covers are not erased.
        if (this.savedA != null && !this.savedA.highlighted)
            this.savedA.reset();
        if (this.savedB != null && !this.savedB.highlighted)
            this.savedB.reset();
        if (this.savedC != null && !this.savedC.highlighted)
            this.savedC.reset();
        if (this.savedD != null && !this.savedD.highlighted)
            this.savedD.reset();

        if (active) {

            saveCells();

            // Steps the saved copy toward column+1 until shiftSaved refuses, so the loop ends only
            // once board.isBlocked reports a block.
            while(shiftSaved()) {}

            // unhighlight paints a black fill with the piece color as stroke and keeps the flag
            // false, so the next settle can clear it.
            if (this.savedA != null && !this.savedA.highlighted)
                this.savedA.unhighlight("#000000", fillColor);
            if (this.savedB != null && !this.savedB.highlighted)
                this.savedB.unhighlight("#000000", fillColor);
            if (this.savedC != null && !this.savedC.highlighted)
                this.savedC.unhighlight("#000000", fillColor);
            if (this.savedD != null && !this.savedD.highlighted)
                this.savedD.unhighlight("#000000", fillColor);
        }
    }

    protected abstract boolean shiftSaved();
}
