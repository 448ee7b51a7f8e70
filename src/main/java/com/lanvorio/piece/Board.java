/*
 * Keeps a grid of cells for a falling-block game, the current piece, the queued piece type, and
 * the score, cleared-line count and level, and reports each change to observers as a BoardEvent.
 * Callers act on the piece through the synchronized rotate, move, stepDown and dropPiece methods.
 * When stepDown cannot move the piece, it either ends the game or clears full rows, updates score,
 * lines and level, and spawns the queued piece. Pieces are built from grid cells by createPiece
 * and consult the board through isBlocked and getCell. getDropDelay maps the level to a delay
 * value.
 */
package com.lanvorio.piece;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

public final class Board extends Observable {
    public int score;
    public int level;
    private int startLevel;
    public int lines;
    public List<ArrayList<Cell>> grid;
    private Piece currentPiece;
    public int nextPiece;

    public final int hiddenRows = 4;
    /**
     * The grid gets height + hiddenRows rows, so with these values it has 29 rows of 13 cells.
     */
    public int height = 21 + hiddenRows;
    public int width = 13;
    private boolean pieceVisible;
    private boolean autoLevelUp;

    /**
     * This constructor leaves startLevel at 0 and autoLevelUp false, so the level never rises on
     * its own.
     */
    public Board() {
	level = 0;
	lines = 0;
	score = 0;
	pieceVisible = true;
	// reset fires a NextPiece event, but no observer can be registered while the constructor is
	// still running.
	reset();
    }

    public Board(int startLevel, boolean pieceVisible, boolean autoLevelUp) {
	level = startLevel;
	this.startLevel = startLevel;
	lines = 0;
	score = 0;
	this.pieceVisible = pieceVisible;
	this.autoLevelUp = autoLevelUp;
	reset();
    }

    /**
     * Takes four existing cells in rows 0 to 3 around the middle column (width / 2 = 6 for width
     * 13), so the grid must be built first; any other type yields null.
     */
    private Piece createPiece(int pieceType) {
	Piece piece = null;
	if (pieceType == PieceType.SQUARE) {
	    Cell a = getCell(2, width / 2 - 1);
	    Cell b = getCell(2, width / 2);
	    Cell c = getCell(3, width / 2 - 1);
	    Cell d = getCell(3, width / 2);
	    piece = new SquarePiece(a, b, c, d, this);
	} else if (pieceType == PieceType.LINE) {
	    Cell a = getCell(0, width / 2);
	    Cell b = getCell(1, width / 2);
	    Cell c = getCell(2, width / 2);
	    Cell d = getCell(3, width / 2);
	    piece = new LinePiece(a, b, c, d, this);
	} else if (pieceType == PieceType.J) {
	    Cell a = getCell(1, width / 2);
	    Cell b = getCell(2, width / 2);
	    Cell c = getCell(3, width / 2);
	    Cell d = getCell(3, width / 2 - 1);
	    piece = new JPiece(a, b, c, d, this);
	} else if (pieceType == PieceType.L) {
	    Cell a = getCell(1, width / 2);
	    Cell b = getCell(2, width / 2);
	    Cell c = getCell(3, width / 2);
	    Cell d = getCell(3, width / 2 + 1);
	    piece = new LPiece(a, b, c, d, this);
	} else if (pieceType == PieceType.S) {
	    Cell a = getCell(2, width / 2 + 1);
	    Cell b = getCell(2, width / 2);
	    Cell c = getCell(3, width / 2);
	    Cell d = getCell(3, width / 2 - 1);
	    piece = new SPiece(a, b, c, d, this);
	} else if (pieceType == PieceType.T) {
	    Cell a = getCell(2, width / 2);
	    Cell b = getCell(3, width / 2 - 1);
	    Cell c = getCell(3, width / 2);
	    Cell d = getCell(3, width / 2 + 1);
	    piece = new TPiece(a, b, c, d, this);
	} else if (pieceType == PieceType.Z) {
	    Cell a = getCell(2, width / 2 - 1);
	    Cell b = getCell(2, width / 2);
	    Cell c = getCell(3, width / 2);
	    Cell d = getCell(3, width / 2 + 1);
	    piece = new ZPiece(a, b, c, d, this);
	}
	return piece;
    }

    private void setNextPiece(int pieceType) {
	nextPiece = pieceType;
	// Observable delivers to observers only after setChanged, so every notifyObservers call in
	// this class is preceded by it.
	setChanged();
	notifyObservers(BoardEvent.NextPiece);
    }

    private void setScore(int score) {
	this.score = score;
	setChanged();
	notifyObservers(BoardEvent.ScoreChange);
    }

    /**
     * Scans rows from the bottom up, shifts everything above each full row down by one, then
     * scores by the number of rows removed.
     */
    private void clearFullRows() {
	int rows = 0;
	// A full row is re-checked after the rows above have moved down
	for (int row = height + hiddenRows - 1; row >= hiddenRows;) {
	    boolean full = true;
	    List<Cell> list = grid.get(row);
	    for (int col = 0; full && col < list.size(); col++) {
		// A row is full only if every cell is highlighted; the loop stops at the first empty cell.
		full = list.get(col).highlighted;
	    }
	    if (full) {
		// Move screen data down one row; the top visible row takes the empty hidden row above it
		for (int gridrow = row; gridrow >= hiddenRows; gridrow--) {
		    list = grid.get(gridrow);
		    List<Cell> rowAbove = grid.get(gridrow - 1);
		    for (int col = 0; col < list.size(); col++) {
			// An empty cell above is reset rather than copied, so no old colors stay behind; a
			// filled cell passes on both its colors.
			if (!rowAbove.get(col).highlighted) {
			    list.get(col).reset();
			} else {
			    list.get(col).highlight(rowAbove.get(col).fillColor,
				    rowAbove.get(col).strokeColor);
			}
		    }
		}
		setChanged();
		notifyObservers(BoardEvent.RemoveRow);
		rows++;
	    } else {
		row--;
	    }

	}
	// Points scale with level + 1: clearing two rows at level 2 adds 100 * 3 = 300.
	if (rows == 1) {
	    setScore(score + 40 * (level + 1));
	} else if (rows == 2) {
	    setScore(score + 100 * (level + 1));
	} else if (rows == 3) {
	    setScore(score + 300 * (level + 1));
	} else if (rows == 4) {
	    setScore(score + 1200 * (level + 1));
	}
	if (rows > 0) {
	    int lines = this.lines + rows;
	    this.lines = lines;
	    setChanged();
	    notifyObservers(BoardEvent.LinesChange);
	    // The threshold grows by ten lines per level gained: with startLevel 3, level 3 rises at
	    // 10 total lines and level 4 at 20. At most one level is gained per call.
	    if (autoLevelUp && lines >= 10 * (level - startLevel + 1)) {
		level += 1;
		setChanged();
		notifyObservers(BoardEvent.LevelChange);
	    }
	}
    }

    /**
     * Maps one uniform roll to a type through cumulative bounds, giving about 11% L, 11% J, 19% S,
     * 19% T, 18% square, 12% line and 10% Z. Since Math.random is below 1, some branch always
     * matches.
     */
    private static int randomPieceType() {
	int pieceIndex = 0;
	double roll = Math.random();
	if (roll <= 0.11) {
	    /* L piece */
	    pieceIndex = PieceType.L;
	} else if (roll > 0.11 && roll <= 0.22) {
	    /* J piece */
	    pieceIndex = PieceType.J;
	} else if (roll > 0.22 && roll <= 0.41) {
	    /* S piece */
	    pieceIndex = PieceType.S;
	} else if (roll > 0.41 && roll <= 0.6) {
	    /* T piece */
	    pieceIndex = PieceType.T;
	} else if (roll > 0.6 && roll <= 0.78) {
	    /* Square piece */
	    pieceIndex = PieceType.SQUARE;
	} else if (roll > 0.78 && roll <= 0.9) {
	    /* Line piece */
	    pieceIndex = PieceType.LINE;
	} else if (roll > 0.9 && roll <= 1) {
	    /* Z piece */
	    pieceIndex = PieceType.Z;
	}
	return pieceIndex;
    }

    public final void reset() {
	// Builds the whole grid anew with empty cells before createPiece runs, because pieces are
	// built from grid cells.
	grid = new LinkedList<ArrayList<Cell>>();
	for (int row = 0; row < height + hiddenRows; row++) {
	    ArrayList<Cell> list = new ArrayList<Cell>();
	    for (int col = 0; col < width; col++) {
		list.add(new Cell(row, col));
	    }
	    grid.add(list);
	}
	currentPiece = createPiece(randomPieceType());
	currentPiece.setActive(pieceVisible);
	setNextPiece(randomPieceType());
    }

    public final boolean isBlocked(int row, int col) {
	// Anything outside the grid counts as blocked, so walls and the floor stop a piece the same
	// way filled cells do.
	if (row >= 0 && row <= grid.size() - 1 && col >= 0 && col <= width - 1) {
	    List<Cell> list = grid.get(row);
	    return list.get(col).highlighted;
	} else {
	    return true;
	}
    }

    public final Cell getCell(int row, int col) {
	// Callers get null for any position outside the grid.
	if (row >= 0 && row <= grid.size() - 1 && col >= 0 && col <= width - 1) {
	    List<Cell> list = grid.get(row);
	    return list.get(col);
	} else {
	    return null;
	}
    }

    /**
     * All piece actions lock the board, so two threads cannot change the piece at the same time.
     */
    public final synchronized boolean rotatePiece() {
	boolean rotated = false;
	if (currentPiece != null) {
	    rotated = currentPiece.rotate();
	    if (rotated) {
		setChanged();
		notifyObservers(BoardEvent.RotatePiece);
	    }
	}
	return rotated;
    }

    public final synchronized boolean movePieceRight() {
	boolean moved = false;
	if (currentPiece != null) {
	    moved = currentPiece.moveDown();
	    if (moved) {
		setChanged();
		notifyObservers(BoardEvent.MoveRightPiece);
	    }
	}
	return moved;
    }

    public final synchronized boolean movePieceLeft() {
	boolean moved = false;
	if (currentPiece != null) {
	    moved = currentPiece.moveUp();
	    if (moved) {
		setChanged();
		notifyObservers(BoardEvent.MoveLeftPiece);
	    }
	}
	return moved;
    }

    /**
     * Returns whether the piece moved one step; observers get EndGame, MoveDownPiece or the
     * clearing and NextPiece events.
     */
    public final synchronized boolean stepDown() {
	boolean moved = false;
	if (currentPiece != null) {
	    moved = currentPiece.moveRight();
	    boolean nearEdge = currentPiece.isNearEdge();
	    // When the piece cannot move and reports isNearEdge, the game ends and the current piece
	    // is left in place.
	    if (!moved && nearEdge) {
		setChanged();
		notifyObservers(BoardEvent.EndGame);
	    } else if (!moved) {

		// Rows are cleared before the next piece is created, so the new piece takes its cells from
		// the shifted grid. The queued type is used, then a new one is rolled.
		clearFullRows();
		currentPiece = createPiece(nextPiece);
		currentPiece.setActive(pieceVisible);
		setNextPiece(randomPieceType());
	    } else {
		setChanged();
		notifyObservers(BoardEvent.MoveDownPiece);
	    }
	}
	return moved;
    }

    public final synchronized void dropPiece() {
	if (currentPiece != null) {
	    // Moves the piece until it stops, so observers get one MoveDownPiece for the whole drop
	    // rather than one per row.
	    while (currentPiece.moveRight()) {
	    }
	    setChanged();
	    notifyObservers(BoardEvent.MoveDownPiece);
	    // The piece can fall no further, so stepDown ends the game or locks it.
	    stepDown();
	}
    }

    /**
     * Higher levels return smaller values: level 11 returns 80, and any level above 28 or below 0
     * returns 20.
     */
    public final long getDropDelay() {
	if (level == 0) {
	    return 800;
	} else if (level == 1) {
	    return 720;
	} else if (level == 2) {
	    return 630;
	} else if (level == 3) {
	    return 550;
	} else if (level == 4) {
	    return 470;
	} else if (level == 5) {
	    return 380;
	} else if (level == 6) {
	    return 300;
	} else if (level == 7) {
	    return 220;
	} else if (level == 8) {
	    return 130;
	} else if (level == 9) {
	    return 100;
	} else if (level >= 10 && level <= 12) {
	    return 80;
	} else if (level >= 13 && level <= 15) {
	    return 70;
	} else if (level >= 16 && level <= 18) {
	    return 50;
	} else if (level >= 19 && level <= 28) {
	    return 30;
	}
	return 20;
    }
}
