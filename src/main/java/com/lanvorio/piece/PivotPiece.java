/*
 * Moves and turns a four-square piece on the Board grid, keeping its squares highlighted. Every
 * change works out four targets through free and changes nothing unless all four are usable; it
 * then takes them and calls settle. The public operations are synchronized on the piece, and the
 * private helpers rely on that lock.
 */
package com.lanvorio.piece;

/**
 * Base of the J, L, S, T and Z pieces. A move or turn works out the four squares the piece would
 * hold and takes them only when each is on the board and free, or already held by the piece. A turn
 * is a quarter turn round one of the piece's own squares, the pivot, so four turns come back to the
 * start.
 */
abstract class PivotPiece extends Piece {

    /** 0 to 3: which of cellA to cellD the piece turns round. */
    private final int pivot;

    PivotPiece(Cell cellA, Cell cellB, Cell cellC, Cell cellD, String fillColor, int pivot, Board board) {
        super(cellA, cellB, cellC, cellD, fillColor, "#000000", board);
        this.pivot = pivot;
    }

    @Override
    public final synchronized boolean rotate() {
        Cell[] cells = {cellA, cellB, cellC, cellD};
        Cell center = cells[pivot];
        Cell[] targets = new Cell[4];
        // Each square's offset from the pivot turns: dc columns and dr rows away becomes dr
        // columns and -dc rows away. E.g. pivot at column 5, row 5 and a square at column 5, row
        // 4: (0, -1) becomes (-1, 0), so column 4, row 5. The pivot stays put.
        for (int i = 0; i < 4; i++) {
            // Column is the board row, so this turns the piece clockwise on screen.
            targets[i] = free(center.column + cells[i].row - center.row, center.row - cells[i].column + center.column);
            // One blocked square ends the turn before anything is taken, so the piece and the
            // board stay as they were.
            if (targets[i] == null) {
                return false;
            }
        }
        take(targets);
        rotation = (rotation + 1) % 4;
        settle();
        return true;
    }

    @Override
    public final synchronized boolean moveDown() {
        return move(0, 1);
    }

    @Override
    public final synchronized boolean moveUp() {
        return move(0, -1);
    }

    @Override
    public final synchronized boolean moveRight() {
        return move(1, 0);
    }

    @Override
    protected final boolean shiftSaved() {
        // Only repoints the saved squares: nothing is reset or highlighted, and free still treats
        // the current cellA to cellD, not the saved ones, as the piece's own.
        Cell[] targets = shifted(new Cell[] {savedA, savedB, savedC, savedD}, 1, 0);
        if (targets == null) {
            return false;
        }
        savedA = targets[0];
        savedB = targets[1];
        savedC = targets[2];
        savedD = targets[3];
        return true;
    }

    private boolean move(int columnStep, int rowStep) {
        Cell[] targets = shifted(new Cell[] {cellA, cellB, cellC, cellD}, columnStep, rowStep);
        if (targets == null) {
            return false;
        }
        take(targets);
        settle();
        return true;
    }

    /**
     * The squares one step away from the given ones, or null when one of them is not free.
     */
    private Cell[] shifted(Cell[] cells, int columnStep, int rowStep) {
        Cell[] targets = new Cell[4];
        for (int i = 0; i < 4; i++) {
            targets[i] = free(cells[i].column + columnStep, cells[i].row + rowStep);
            if (targets[i] == null) {
                return null;
            }
        }
        return targets;
    }

    /**
     * The square when it is on the board and free or held by this piece, else null.
     */
    private Cell free(int column, int row) {
        Cell cell = board.getCell(column, row);
        // A square this piece already holds counts as free, since a step or turn usually lands
        // partly on its own squares.
        if (cell == null || (cell.highlighted && cell != cellA && cell != cellB && cell != cellC && cell != cellD)) {
            return null;
        }
        return cell;
    }

    /**
     * Leaves the held squares and highlights the targets, so no square is left behind.
     */
    private void take(Cell[] targets) {
        // All four are reset before any is highlighted because the old and new sets overlap: a J
        // stepping along its long side lands on two squares it already held, which a reset coming
        // after would leave blank.
        cellA.reset();
        cellB.reset();
        cellC.reset();
        cellD.reset();
        cellA = targets[0];
        cellB = targets[1];
        cellC = targets[2];
        cellD = targets[3];
        cellA.highlight(fillColor, strokeColor);
        cellB.highlight(fillColor, strokeColor);
        cellC.highlight(fillColor, strokeColor);
        cellD.highlight(fillColor, strokeColor);
    }
}
