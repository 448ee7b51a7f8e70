/*
 * A straight four-cell piece. Orientations ZERO and TWO lie along a row with A to D at increasing
 * columns; ONE and THREE lie along a column with A to D at increasing rows. Moves along the
 * piece's length check only the square ahead of the leading end and shift the cell references,
 * while moves across it check all four squares. rotate turns the line about B or C and falls back
 * to other placements when squares are blocked. Every successful change ends with settle, and a
 * refused one leaves cells and orientation as they were.
 */
package com.lanvorio.piece;

public final class LinePiece extends Piece {

    public LinePiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, Board board) {
        super(cellA, cellB, cellC, cellD, "#00FFFF", "#000000", board);
    }

    // Each orientation tries its placements in turn; the first one that fits is used.
    @Override
    public final synchronized boolean rotate() {

        // When the first placement fits each time, the orientations cycle ZERO, ONE, TWO, THREE
        // and back: a row at columns 3..6, row 5 becomes column 4 rows 4..7, then row 6 columns
        // 3..6, then column 5 rows 4..7, then row 5 columns 3..6 again.
        if (rotation == Orientation.ZERO) {

            // First try keeps B and stands the line in B's column with B second, so A goes to row
            // r-1, C to r+1 and D to r+2, giving ONE; the check also covers A's column and the
            // squares above C and D. For a row at columns 3..6, row 5 this gives column 4, rows
            // 4..7.
            if (!board.isBlocked(cellA.column, cellA.row-1) && !board.isBlocked(cellA.column, cellA.row+1) && !board.isBlocked(cellA.column, cellA.row+2) &&
                    !board.isBlocked(cellB.column, cellB.row-1) && !board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellB.column, cellB.row+2) &&
                    !board.isBlocked(cellC.column, cellC.row-1) &&
                    !board.isBlocked(cellD.column, cellD.row-1)) {

                cellA.reset();
                // Each new cell is computed from cellB, which this branch does not reassign, so
                // the three swaps do not depend on each other.
                cellA = board.getCell(cellB.column, cellB.row - 1);
                cellA.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellB.column, cellB.row + 1);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellB.column, cellB.row + 2);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.ONE;

                // settle runs after all swaps so its highlighted checks see the piece at its new
                // position.
                settle();
                return true;
            }

            // Second try keeps C and stands the line in C's column with C third: A at r-2, B at
            // r-1, D at r+1, giving THREE; it needs the squares below all four cells and the two
            // above C and D. From columns 3..6, row 5 this gives column 5, rows 3..6.
            if (!board.isBlocked(cellA.column, cellA.row+1) && !board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellC.column, cellC.row+1) &&
                    !board.isBlocked(cellC.column, cellC.row-1) && !board.isBlocked(cellC.column, cellC.row-2) &&
                    !board.isBlocked(cellD.column, cellD.row+1) && !board.isBlocked(cellD.column, cellD.row-1) && !board.isBlocked(cellD.column, cellD.row-2)) {

                cellA.reset();
                cellA = board.getCell(cellC.column, cellC.row - 2);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellC.column, cellC.row - 1);
                cellB.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellC.column, cellC.row + 1);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.THREE;

                settle();
                return true;
            }

            // Rotate around cell B
            if (!board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellB.column, cellB.row+2) && !board.isBlocked(cellB.column, cellB.row+3) &&
                    !board.isBlocked(cellC.column, cellC.row+1) && !board.isBlocked(cellC.column, cellC.row+2) && !board.isBlocked(cellC.column, cellC.row+3)) {

                // Third try keeps B as the top end and hangs the other three below it, needing
                // rows r+1 to r+3 free under B and C; from columns 3..6, row 5 this gives column
                // 4, rows 5..8. Old A, C and D are cleared first, while B stays highlighted as the
                // new A.
                cellA.reset();
                cellC.reset();
                cellD.reset();

                cellA = cellB;

                cellB = board.getCell(cellA.column, cellA.row+1);
                cellC = board.getCell(cellA.column, cellA.row+2);
                cellD = board.getCell(cellA.column, cellA.row+3);

                cellB.highlight(fillColor, strokeColor);
                cellC.highlight(fillColor, strokeColor);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.ONE;

                settle();
                return true;
            }

            // Fourth try makes B the bottom end and stacks the rest above it, needing rows r-1 to
            // r-3 free over B and C; from columns 3..6, row 5 this gives column 4, rows 2..5.
            if (!board.isBlocked(cellB.column, cellB.row-1) && !board.isBlocked(cellB.column, cellB.row-2) && !board.isBlocked(cellB.column, cellB.row-3) &&
                    !board.isBlocked(cellC.column, cellC.row-1) && !board.isBlocked(cellC.column, cellC.row-2) && !board.isBlocked(cellC.column, cellC.row-3)) {

                cellA.reset();
                cellC.reset();
                cellD.reset();

                // Old B stays highlighted as the new bottom cell D, so only the three cells above
                // it are highlighted.
                cellD = cellB;

                cellC = board.getCell(cellD.column, cellD.row - 1);
                cellB = board.getCell(cellD.column, cellD.row - 2);
                cellA = board.getCell(cellD.column, cellD.row - 3);

                cellC.highlight(fillColor, strokeColor);
                cellB.highlight(fillColor, strokeColor);
                cellA.highlight(fillColor, strokeColor);

                rotation = Orientation.ONE;

                settle();
                return true;
            }

        } else if (rotation == Orientation.ONE) {

            // Rotate around C
            if (!board.isBlocked(cellA.column-1, cellA.row) && !board.isBlocked(cellB.column-1, cellB.row) && !board.isBlocked(cellC.column-1, cellC.row) &&
                    !board.isBlocked(cellC.column+1, cellC.row) && !board.isBlocked(cellC.column+2, cellC.row) &&
                    !board.isBlocked(cellD.column-1, cellD.row) && !board.isBlocked(cellD.column+1, cellD.row) && !board.isBlocked(cellD.column+2, cellD.row)) {

                // From a column at column c, rows r to r+3, the first try lays the line along C's
                // row with C becoming the second cell: A at c-1, then c, c+1, c+2, giving TWO. It
                // needs the squares left of all four cells and the two right of C and D. Column 4,
                // rows 4..7 becomes row 6, columns 3..6.
                cellB.reset();

                // Old C is not reset because it stays in the piece as the new B.
                cellB = cellC;

                cellC = board.getCell(cellB.column+1, cellB.row);
                cellC.highlight(fillColor, strokeColor);

                cellA.reset();
                cellA = board.getCell(cellB.column-1, cellB.row);
                cellA.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellB.column+2, cellB.row);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.TWO;

                settle();
                return true;
            }

            // Rotate around B
            if (!board.isBlocked(cellA.column+1, cellA.row) && !board.isBlocked(cellA.column-1, cellA.row) && !board.isBlocked(cellA.column-2, cellA.row) &&
                    !board.isBlocked(cellB.column+1, cellB.row) && !board.isBlocked(cellB.column-1, cellB.row) && !board.isBlocked(cellB.column-2, cellB.row) &&
                    !board.isBlocked(cellC.column+1, cellC.row) &&
                    !board.isBlocked(cellD.column+1, cellD.row)) {

                // Second try lays the line along B's row with B becoming the third cell: A at c-2,
                // B at c-1, D at c+1, giving ZERO; column 4, rows 4..7 becomes row 5, columns
                // 2..5. Old B is kept highlighted as the new C.
                cellC.reset();
                cellC = cellB;
                cellB = board.getCell(cellC.column-1, cellC.row);
                cellB.highlight(fillColor, strokeColor);

                cellA.reset();
                cellA = board.getCell(cellC.column-2, cellC.row);
                cellA.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellC.column+1, cellC.row);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.ZERO;

                settle();
                return true;
            }

        } else if (rotation == Orientation.TWO) {

            // TWO uses the same four placements as ZERO, but tries the C-pivot one giving THREE
            // before the B-pivot one giving ONE, so from TWO the line first turns about C.
            if (!board.isBlocked(cellA.column, cellA.row+1) && !board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellC.column, cellC.row+1) &&
                    !board.isBlocked(cellC.column, cellC.row-1) && !board.isBlocked(cellC.column, cellC.row-2) &&
                    !board.isBlocked(cellD.column, cellD.row+1) && !board.isBlocked(cellD.column, cellD.row-1) && !board.isBlocked(cellD.column, cellD.row-2)) {

                cellA.reset();
                cellA = board.getCell(cellC.column, cellC.row - 2);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellC.column, cellC.row - 1);
                cellB.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellC.column, cellC.row + 1);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.THREE;

                settle();
                return true;
            }

            // B-pivot placement, the same as ZERO's first try, giving ONE.
            if (!board.isBlocked(cellA.column, cellA.row-1) && !board.isBlocked(cellA.column, cellA.row+1) && !board.isBlocked(cellA.column, cellA.row+2) &&
                    !board.isBlocked(cellB.column, cellB.row-1) && !board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellB.column, cellB.row+2) &&
                    !board.isBlocked(cellC.column, cellC.row-1) &&
                    !board.isBlocked(cellD.column, cellD.row-1)) {

                cellA.reset();
                cellA = board.getCell(cellB.column, cellB.row - 1);
                cellA.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellB.column, cellB.row + 1);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellB.column, cellB.row + 2);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.ONE;

                settle();
                return true;
            }

            // Rotate around cell B
            if (!board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellB.column, cellB.row+2) && !board.isBlocked(cellB.column, cellB.row+3) &&
                    !board.isBlocked(cellC.column, cellC.row+1) && !board.isBlocked(cellC.column, cellC.row+2) && !board.isBlocked(cellC.column, cellC.row+3)) {

                // Hangs the line below B, the same as ZERO's third try.
                cellA.reset();
                cellC.reset();
                cellD.reset();

                cellA = cellB;

                cellB = board.getCell(cellA.column, cellA.row+1);
                cellC = board.getCell(cellA.column, cellA.row+2);
                cellD = board.getCell(cellA.column, cellA.row+3);

                cellB.highlight(fillColor, strokeColor);
                cellC.highlight(fillColor, strokeColor);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.ONE;

                settle();
                return true;
            }

            // Stacks the line above B, the same as ZERO's fourth try.
            if (!board.isBlocked(cellB.column, cellB.row-1) && !board.isBlocked(cellB.column, cellB.row-2) && !board.isBlocked(cellB.column, cellB.row-3) &&
                    !board.isBlocked(cellC.column, cellC.row-1) && !board.isBlocked(cellC.column, cellC.row-2) && !board.isBlocked(cellC.column, cellC.row-3)) {

                cellA.reset();
                cellC.reset();
                cellD.reset();

                cellD = cellB;

                cellC = board.getCell(cellD.column, cellD.row - 1);
                cellB = board.getCell(cellD.column, cellD.row - 2);
                cellA = board.getCell(cellD.column, cellD.row - 3);

                cellC.highlight(fillColor, strokeColor);
                cellB.highlight(fillColor, strokeColor);
                cellA.highlight(fillColor, strokeColor);

                rotation = Orientation.ONE;

                settle();
                return true;
            }

        } else if (rotation == Orientation.THREE) {

            // Rotate around B
            if (!board.isBlocked(cellA.column+1, cellA.row) && !board.isBlocked(cellA.column-1, cellA.row) && !board.isBlocked(cellA.column-2, cellA.row) &&
                    !board.isBlocked(cellB.column+1, cellB.row) && !board.isBlocked(cellB.column-1, cellB.row) && !board.isBlocked(cellB.column-2, cellB.row) &&
                    !board.isBlocked(cellC.column+1, cellC.row) &&
                    !board.isBlocked(cellD.column+1, cellD.row)) {

                // THREE uses ONE's two placements in reverse order: first the B-pivot one giving
                // ZERO, here with B third in row r+1.
                cellC.reset();
                cellC = cellB;
                cellB = board.getCell(cellC.column-1, cellC.row);
                cellB.highlight(fillColor, strokeColor);

                cellA.reset();
                cellA = board.getCell(cellC.column-2, cellC.row);
                cellA.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellC.column+1, cellC.row);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.ZERO;

                settle();
                return true;
            }

            // Rotate around C
            if (!board.isBlocked(cellA.column-1, cellA.row) && !board.isBlocked(cellB.column-1, cellB.row) && !board.isBlocked(cellC.column-1, cellC.row) &&
                    !board.isBlocked(cellC.column+1, cellC.row) && !board.isBlocked(cellC.column+2, cellC.row) &&
                    !board.isBlocked(cellD.column-1, cellD.row) && !board.isBlocked(cellD.column+1, cellD.row) && !board.isBlocked(cellD.column+2, cellD.row)) {

                // Fallback C-pivot placement giving TWO, the same as ONE's first try.
                cellB.reset();

                cellB = cellC;

                cellC = board.getCell(cellB.column+1, cellB.row);
                cellC.highlight(fillColor, strokeColor);

                cellA.reset();
                cellA = board.getCell(cellB.column-1, cellB.row);
                cellA.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellB.column+2, cellB.row);
                cellD.highlight(fillColor, strokeColor);

                rotation = Orientation.TWO;

                settle();
                return true;
            }

        }
        // When every placement for the current orientation is blocked, no cell changes and settle
        // is not run.
        return false;
    }

    /**
     * Moves the piece to row+1 and returns whether it moved.
     */
    @Override
    public final synchronized boolean moveDown() {

        // Tracks whether a branch moved, so settle runs once at the end and only after a move.
        boolean change = false;

        if (rotation == Orientation.ZERO) {

            // In a row every cell has its own column, so all four squares below must be free and
            // each cell is replaced.
            if (!board.isBlocked(cellA.column, cellA.row+1) && !board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellC.column, cellC.row+1) && !board.isBlocked(cellD.column, cellD.row+1)) {

                cellA.reset();
                cellA = board.getCell(cellA.column, cellA.row + 1);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellB.column, cellB.row + 1);
                cellB.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellC.column, cellC.row + 1);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellD.column, cellD.row + 1);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.ONE) {

            // In a column only the square below D is new: A is cleared and B, C, D take its place
            // in the chain, e.g. rows 4..7 become rows 5..8 with one reset and one highlight.
            if (!board.isBlocked(cellD.column, cellD.row+1)) {

                cellA.reset();

                cellA = cellB;
                cellB = cellC;
                cellC = cellD;

                cellD = board.getCell(cellD.column, cellD.row + 1);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.TWO) {

            if (!board.isBlocked(cellA.column, cellA.row+1) && !board.isBlocked(cellB.column, cellB.row+1) && !board.isBlocked(cellC.column, cellC.row+1) && !board.isBlocked(cellD.column, cellD.row+1)) {

                cellA.reset();
                cellA = board.getCell(cellA.column, cellA.row + 1);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellB.column, cellB.row + 1);
                cellB.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellC.column, cellC.row + 1);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellD.column, cellD.row + 1);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.THREE) {

            if (!board.isBlocked(cellD.column, cellD.row+1)) {

                cellA.reset();

                cellA = cellB;
                cellB = cellC;
                cellC = cellD;

                cellD = board.getCell(cellD.column, cellD.row + 1);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        }

        if (change) {
            settle();
            return true;
        }

        return false;
    }

    /**
     * Mirror of moveDown toward row-1.
     */
    @Override
    public final synchronized boolean moveUp() {
        boolean change = false;

        if (rotation == Orientation.ZERO) {

            if (!board.isBlocked(cellA.column, cellA.row-1) && !board.isBlocked(cellB.column, cellB.row-1) && !board.isBlocked(cellC.column, cellC.row-1) && !board.isBlocked(cellD.column, cellD.row-1)) {

                cellA.reset();
                cellA = board.getCell(cellA.column, cellA.row - 1);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellB.column, cellB.row - 1);
                cellB.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellC.column, cellC.row - 1);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellD.column, cellD.row - 1);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.ONE) {

            // Only the square above A is new; D is cleared and the chain shifts, e.g. rows 4..7
            // become rows 3..6.
            if (!board.isBlocked(cellA.column, cellA.row-1)) {

                cellD.reset();

                cellD = cellC;
                cellC = cellB;
                cellB = cellA;

                cellA = board.getCell(cellA.column, cellA.row - 1);
                cellA.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.TWO) {

            if (!board.isBlocked(cellA.column, cellA.row-1) && !board.isBlocked(cellB.column, cellB.row-1) && !board.isBlocked(cellC.column, cellC.row-1) && !board.isBlocked(cellD.column, cellD.row-1)) {

                cellA.reset();
                cellA = board.getCell(cellA.column, cellA.row - 1);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellB.column, cellB.row - 1);
                cellB.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellC.column, cellC.row - 1);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellD.column, cellD.row - 1);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.THREE) {

            if (!board.isBlocked(cellA.column, cellA.row-1)) {

                cellD.reset();

                cellD = cellC;
                cellC = cellB;
                cellB = cellA;

                cellA = board.getCell(cellA.column, cellA.row - 1);
                cellA.highlight(fillColor, strokeColor);

                change = true;
            }
        }

        if (change) {
            settle();
            return true;
        }

        return false;
    }

    /**
     * Moves the piece to column+1; in a row only the square beyond D is checked, in a column all
     * four.
     */
    @Override
    public final synchronized boolean moveRight() {
        boolean change = false;

        if (rotation == Orientation.ZERO) {

            // Columns 3..6 become 4..7: A is cleared, B, C, D move down the chain, and one new
            // cell is highlighted.
            if (!board.isBlocked(cellD.column+1, cellD.row)) {

                cellA.reset();
                cellA = cellB;
                cellB = cellC;
                cellC = cellD;

                cellD = board.getCell(cellD.column + 1, cellD.row);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.ONE) {
            // In a column each cell has its own row, so the square right of every cell must be
            // free and all four are replaced.
            if (!board.isBlocked(cellA.column+1, cellA.row) && !board.isBlocked(cellB.column+1, cellB.row) &&
                    !board.isBlocked(cellC.column+1, cellC.row) && !board.isBlocked(cellD.column+1, cellD.row)) {

                cellA.reset();
                cellA = board.getCell(cellA.column + 1, cellA.row);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellB.column + 1, cellB.row);
                cellB.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellC.column + 1, cellC.row);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellD.column + 1, cellD.row);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.TWO) {

            if (!board.isBlocked(cellD.column+1, cellD.row)) {

                cellA.reset();
                cellA = cellB;
                cellB = cellC;
                cellC = cellD;

                cellD = board.getCell(cellD.column + 1, cellD.row);

                cellD.highlight(fillColor, strokeColor);

                change = true;
            }

        } else if (rotation == Orientation.THREE) {
            if (!board.isBlocked(cellA.column+1, cellA.row) && !board.isBlocked(cellB.column+1, cellB.row) &&
                    !board.isBlocked(cellC.column+1, cellC.row) && !board.isBlocked(cellD.column+1, cellD.row)) {

                cellA.reset();
                cellA = board.getCell(cellA.column + 1, cellA.row);
                cellA.highlight(fillColor, strokeColor);

                cellB.reset();
                cellB = board.getCell(cellB.column + 1, cellB.row);
                cellB.highlight(fillColor, strokeColor);

                cellC.reset();
                cellC = board.getCell(cellC.column + 1, cellC.row);
                cellC.highlight(fillColor, strokeColor);

                cellD.reset();
                cellD = board.getCell(cellD.column + 1, cellD.row);
                cellD.highlight(fillColor, strokeColor);

                change = true;
            }
        }

        if (change) {
            settle();
            return true;
        }

        return false;
    }

    /**
     * Applies moveRight's step to the saved copy only, with no color changes; settle repeats it
     * until it returns false, so the outline lands where repeated moveRight calls would stop. It
     * branches on the live rotation, which matches the saved copy because settle copies the live
     * cells just before the loop.
     */
    @Override
    protected final boolean shiftSaved() {
        boolean change = false;

        if (rotation == Orientation.ZERO) {

            // Row orientation: only the square beyond savedD is checked, as in moveRight.
            if (!board.isBlocked(savedD.column+1, savedD.row)) {

                this.savedA = this.savedB;
                this.savedB = this.savedC;
                this.savedC = this.savedD;

                this.savedD = board.getCell(this.savedD.column + 1, this.savedD.row);

                change = true;
            }

        } else if (rotation == Orientation.ONE) {
            // Column orientation: all four squares to the right must be free before the copy
            // shifts.
            if (!board.isBlocked(savedA.column+1, savedA.row) && !board.isBlocked(savedB.column+1, savedB.row) &&
                    !board.isBlocked(savedC.column+1, savedC.row) && !board.isBlocked(savedD.column+1, savedD.row)) {

                this.savedA = board.getCell(this.savedA.column+1, this.savedA.row);
                this.savedB = board.getCell(this.savedB.column+1, this.savedB.row);
                this.savedC = board.getCell(this.savedC.column+1, this.savedC.row);
                this.savedD = board.getCell(this.savedD.column+1, this.savedD.row);

                change = true;
            }

        } else if (rotation == Orientation.TWO) {

            if (!board.isBlocked(savedD.column+1, savedD.row)) {

                this.savedA = this.savedB;
                this.savedB = this.savedC;
                this.savedC = this.savedD;

                this.savedD = board.getCell(this.savedD.column + 1, this.savedD.row);

                change = true;
            }

        } else if (rotation == Orientation.THREE) {
            if (!board.isBlocked(savedA.column+1, savedA.row) && !board.isBlocked(savedB.column+1, savedB.row) &&
                    !board.isBlocked(savedC.column+1, savedC.row) && !board.isBlocked(savedD.column+1, savedD.row)) {

                this.savedA = board.getCell(this.savedA.column+1, this.savedA.row);
                this.savedB = board.getCell(this.savedB.column+1, this.savedB.row);
                this.savedC = board.getCell(this.savedC.column+1, this.savedC.row);
                this.savedD = board.getCell(this.savedD.column+1, this.savedD.row);

                change = true;
            }
        }

        return change;
    }
}
