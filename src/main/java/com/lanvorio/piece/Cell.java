/*
 * Stores one board square's column, row and colors, plus a highlighted flag that highlight sets
 * and that reset and unhighlight clear; the piece classes drive these calls and read column and
 * row directly.
 */
package com.lanvorio.piece;

public final class Cell {
    int column;
    int row;

    public String fillColor;
    public String strokeColor;

    public boolean highlighted;

    public Cell(int column, int row) {
        this.column = column;
        this.row = row;

        this.fillColor = "#000000";
        this.strokeColor = "#111111";

        this.highlighted = false;
    }

    public Cell(int column, int row, String fillColor, String strokeColor) {
        this.column = column;
        this.row = row;

        this.fillColor = fillColor;
        this.strokeColor = strokeColor;

        this.highlighted = false;
    }

    public final void reset() {
        this.highlighted = false;
        this.strokeColor = "#111111";
        this.fillColor = "#000000";
    }

    public final void highlight(String fillColor, String strokeColor) {
        this.highlighted = true;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }

    /**
     * Changes colors while keeping the flag false, so Piece.settle can paint an outline that a
     * later settle still treats as free to reset.
     */
    public final void unhighlight(String fillColor, String strokeColor) {
        this.highlighted = false;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }
}
