/*
 * Plain JUnit tests of Board and its pieces, working directly on the grid. Helpers give a board a
 * chosen falling piece, read the highlighted squares as sorted "row,col" strings so that sets
 * compare in any order, and fill or clear bottom rows. The tests cover moves and turns for all
 * seven kinds, blocked moves, the landing outline, row clears and points, level rises and the end
 * of the game. Grid rows count down from the top, and a piece comes in above row 4, the first
 * visible row.
 */
package com.lanvorio.piece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class BoardTest {

    /**
     * Fill color expected for each kind; the keys also serve as the list of kinds the tests loop
     * over.
     */
    private static final Map<Integer, String> COLORS = new HashMap<Integer, String>();
    static {
        COLORS.put(PieceType.SQUARE, "#FFFF00");
        COLORS.put(PieceType.LINE, "#00FFFF");
        COLORS.put(PieceType.J, "#0000FF");
        COLORS.put(PieceType.L, "#FFA500");
        COLORS.put(PieceType.S, "#00FF00");
        COLORS.put(PieceType.T, "#C154C1");
        COLORS.put(PieceType.Z, "#FF0000");
    }

    /** A board whose falling piece is of the given kind, on an empty grid. */
    private static Board boardWith(int kind, boolean shadow) {
        // Starts at level 0; the second argument turns the landing outline on or off.
        Board board = new Board(0, shadow, false);
        board.nextPiece = kind;
        board.dropPiece();
        // The first dropPiece hard-drops the piece the board began with and brings in the chosen
        // kind; clearing the bottom four rows wipes the locked piece, since no piece is taller
        // than four.
        clear(board, board.grid.size() - 4);
        return board;
    }

    private static void clear(Board board, int fromRow) {
        for (int row = fromRow; row < board.grid.size(); row++) {
            for (Cell cell : board.grid.get(row)) {
                cell.reset();
            }
        }
    }

    /** Highlighted squares as "row,col", in board coordinates. */
    private static TreeSet<String> held(Board board) {
        TreeSet<String> cells = new TreeSet<String>();
        for (int row = 0; row < board.grid.size(); row++) {
            for (int col = 0; col < board.width; col++) {
                if (board.grid.get(row).get(col).highlighted) {
                    cells.add(row + "," + col);
                }
            }
        }
        return cells;
    }

    private static TreeSet<String> shifted(TreeSet<String> cells, int rows, int cols) {
        TreeSet<String> result = new TreeSet<String>();
        for (String cell : cells) {
            String[] parts = cell.split(",");
            result.add((Integer.parseInt(parts[0]) + rows) + "," + (Integer.parseInt(parts[1]) + cols));
        }
        return result;
    }

    private static void fillRows(Board board, int count) {
        for (int row = board.grid.size() - count; row < board.grid.size(); row++) {
            for (Cell cell : board.grid.get(row)) {
                cell.highlight("#808080", "#000000");
            }
        }
    }

    private static List<BoardEvent> events(Board board) {
        final List<BoardEvent> events = new ArrayList<BoardEvent>();
        // Records, in order, each event the board passes to its observers.
        board.addObserver((o, event) -> events.add((BoardEvent) event));
        return events;
    }

    @Test
    public void everyKindSpawnsMovesTurnsDropsAndLocks() {
        for (int kind : COLORS.keySet()) {
            Board board = boardWith(kind, false);
            TreeSet<String> start = held(board);
            assertEquals(4, start.size());
            for (String cell : start) {
                String[] at = cell.split(",");
                assertEquals(COLORS.get(kind), board.getCell(Integer.parseInt(at[0]), Integer.parseInt(at[1])).fillColor);
            }
            // One step left and two right net one column right; three steps down then give the
            // start shifted by 3 rows and 1 column.
            assertTrue(board.movePieceLeft());
            assertEquals(shifted(start, 0, -1), held(board));
            assertTrue(board.movePieceRight());
            assertTrue(board.movePieceRight());
            assertEquals(shifted(start, 0, 1), held(board));
            for (int i = 0; i < 3; i++) {
                assertTrue(board.stepDown());
            }
            TreeSet<String> before = held(board);
            assertEquals(shifted(start, 3, 1), before);

            assertTrue(board.rotatePiece());
            // A square looks the same after a turn, so only the other kinds must change.
            if (kind != PieceType.SQUARE) {
                assertNotEquals(before, held(board));
            }
            for (int i = 0; i < 3; i++) {
                assertTrue(board.rotatePiece());
                assertEquals(4, held(board).size());
            }
            assertEquals("four turns come back to the start", before, held(board));

            // A hard drop locks the piece and brings in a new one: 4 locked squares touching the
            // last row plus the 4 of the new piece make 8.
            board.dropPiece();
            TreeSet<String> locked = held(board);
            int lastRow = board.grid.size() - 1;
            assertTrue(locked.toString(), locked.stream().anyMatch(c -> c.startsWith(lastRow + ",")));
            assertEquals(8, locked.size());
        }
    }

    @Test
    public void movesAndTurnsTakeOnlyFreeSquares() {
        for (int kind : COLORS.keySet()) {
            Board board = boardWith(kind, false);
            // Slides to the left wall, where one of its squares reaches column 0.
            while (board.movePieceLeft()) {
            }
            TreeSet<String> atWall = held(board);
            assertEquals(4, atWall.size());
            assertTrue(atWall.stream().anyMatch(c -> c.endsWith(",0")));

            // Wall the piece in: every square around it is taken.
            for (int row = 0; row < 8; row++) {
                for (int col = 0; col < 6; col++) {
                    if (!atWall.contains(row + "," + col)) {
                        board.grid.get(row).get(col).highlight("#808080", "#000000");
                    }
                }
            }
            // Rows 0 to 7 and columns 0 to 5 are now taken except for the piece's own squares, so
            // every move and turn needs a square that is not free.
            TreeSet<String> walled = held(board);
            assertFalse(board.movePieceRight());
            assertFalse(board.stepDown());
            if (kind != PieceType.SQUARE) {
                assertFalse(board.rotatePiece());
            }
            assertEquals(walled, held(board));
        }
    }

    @Test
    public void theOutlineShowsWhereThePieceLands() {
        for (int kind : COLORS.keySet()) {
            Board board = boardWith(kind, true);
            board.stepDown();
            TreeSet<String> outline = new TreeSet<String>();
            for (int row = 0; row < board.grid.size(); row++) {
                for (int col = 0; col < board.width; col++) {
                    Cell cell = board.grid.get(row).get(col);
                    // An outline square is not highlighted but carries the piece's fill color as
                    // its stroke.
                    if (!cell.highlighted && COLORS.get(kind).equals(cell.strokeColor)) {
                        outline.add(row + "," + col);
                    }
                }
            }
            board.dropPiece();
            TreeSet<String> landed = held(board);
            // After the drop a new piece comes in near the top; removing rows above 10 keeps only
            // the locked piece.
            landed.removeIf(c -> Integer.parseInt(c.split(",")[0]) < 10);
            assertEquals(4, outline.size());
            assertEquals(landed, outline);
        }
        Board hidden = boardWith(PieceType.T, false);
        hidden.stepDown();
        for (List<Cell> row : hidden.grid) {
            for (Cell cell : row) {
                // Without the outline, every square the piece does not hold keeps the plain reset
                // look, that fill and stroke pair.
                assertTrue(cell.highlighted || "#000000".equals(cell.fillColor) && "#111111".equals(cell.strokeColor));
            }
        }
    }

    @Test
    public void fullRowsClearAndScoreByHowManyAtOnce() {
        int[] points = {40, 100, 300, 1200};
        for (int rows = 1; rows <= 4; rows++) {
            // Level 2, so each clear scores its base points times 3; two rows give 100 × 3 = 300.
            Board board = new Board(2, false, false);
            List<BoardEvent> events = events(board);
            fillRows(board, rows);
            // A square in the top visible row; clearing n rows must carry it down to row 4 + n.
            board.getCell(4, 0).highlight("#808080", "#000000");
            board.dropPiece();
            // The top visible row moves down too, and leaves no copy behind.
            assertFalse(board.getCell(4, 0).highlighted);
            assertTrue(board.getCell(4 + rows, 0).highlighted);
            assertEquals(points[rows - 1] * 3, board.score);
            assertEquals(rows, board.lines);
            assertTrue(events.contains(BoardEvent.ScoreChange));
            assertTrue(events.contains(BoardEvent.LinesChange));
            assertEquals(rows, events.stream().filter(e -> e == BoardEvent.RemoveRow).count());
            // What was above the full rows moved down, so the bottom row holds the dropped piece.
            List<Cell> bottom = board.grid.get(board.grid.size() - 1);
            assertTrue(bottom.stream().anyMatch(c -> c.highlighted));
            assertFalse(bottom.stream().allMatch(c -> c.highlighted));
        }
    }

    @Test
    public void theLevelRisesEveryTenLinesFromTheStartLevel() {
        Board board = new Board(3, false, true);
        List<BoardEvent> events = events(board);
        assertEquals(550, board.getDropDelay());
        // Level is the start level plus lines / 10: 4 and 8 lines stay at 3, 12 and 16 reach 4, so
        // LevelChange fires once and the delay falls from 550 to 470.
        for (int clears = 1; clears <= 4; clears++) {
            // Clears the visible rows left over from the last drop; the falling piece above row 4
            // is kept.
            clear(board, 4);
            fillRows(board, 4);
            board.dropPiece();
            assertEquals(4 * clears, board.lines);
            assertEquals(clears < 3 ? 3 : 4, board.level);
        }
        assertEquals(1, events.stream().filter(e -> e == BoardEvent.LevelChange).count());
        assertEquals(470, board.getDropDelay());
    }

    /** Visible rows filled up to the top, one column left open so that none is full. */
    private static Board stackedToTheTop() {
        // Filled from row 4, the first visible row, so the piece that comes in has nowhere to go.
        Board board = new Board();
        for (int row = 4; row < board.grid.size(); row++) {
            for (int col = 1; col < board.width; col++) {
                board.grid.get(row).get(col).highlight("#808080", "#000000");
            }
        }
        return board;
    }

    @Test
    public void aPieceThatLocksInTheHiddenRowsEndsTheGame() {
        Board board = stackedToTheTop();
        List<BoardEvent> events = events(board);
        // The piece cannot leave the hidden rows, so it locks there and EndGame is the last event.
        assertFalse(board.stepDown());
        assertEquals(BoardEvent.EndGame, events.get(events.size() - 1));

        // A hard drop that stops there ends it too, and sets no new piece on the stack.
        board = stackedToTheTop();
        events = events(board);
        TreeSet<String> before = held(board);
        board.dropPiece();
        assertEquals(BoardEvent.EndGame, events.get(events.size() - 1));
        // The held squares match those before the drop, so the stuck piece did not move.
        assertEquals(before, held(board));
    }
}
