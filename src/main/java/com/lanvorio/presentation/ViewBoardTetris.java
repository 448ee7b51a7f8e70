/*
 * Draws the game board as a grid of square cells inside a yellow frame on black, or an empty
 * framed well when no board is set. onMeasure caches the view size. The first onDraw after
 * setBoard fits a cell size to that space, enlarges the board by the whole rows or columns that
 * still fit, and calls reset on it. Later draws reuse the cached cellSize and pixel extents until
 * setBoard clears them. Only the board's visible rows are drawn.
 */
package com.lanvorio.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanvorio.piece.Board;
import com.lanvorio.piece.Cell;

import java.util.ArrayList;
import java.util.List;

public class ViewBoardTetris extends View {

    /**
     * Pixel size of the drawn board, cell count times cellSize; set together with cellSize.
     */
    float boardWidth, boardHeight;

    private Board board;

    private int viewWidth, viewHeight;

    /**
     * A cellSize of 0 marks the sizing as not yet done for the current board.
     */
    private float cellSize, offsetY, offsetX;

    private Paint paint;

    private float borderWidth;

    private float strokeWidth;

    public ViewBoardTetris(Context context) {
        super(context);
        initialize();
    }

    public ViewBoardTetris(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ViewBoardTetris(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        board = null;
        viewWidth = 0;
        viewHeight = 0;
        cellSize = 0.0f;
        offsetY = 0.0f;
        offsetX = 0.0f;
        boardWidth = 0.0f;
        boardHeight = 0.0f;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The 2dp frame thickness is converted to pixels, so at density 2 it is 4 pixels.
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources()
                .getDisplayMetrics());
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, getResources()
                .getDisplayMetrics());
        // An outline of 0.8dp is under one pixel on low-density screens, so it is raised to one
        // pixel to keep cell outlines visible.
        if (strokeWidth < 1.0f) {
            strokeWidth = 1.0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no board, a black rectangle fills the view inset by borderWidth, and four yellow
        // strips of that width frame it on the left, right, top and bottom.
        if (board == null) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(
                    0.0f + borderWidth,
                    0.0f + borderWidth,
                    viewWidth - borderWidth,
                    viewHeight - borderWidth,
                    paint);

            paint.setColor(Color.YELLOW);
            canvas.drawRect(
                    0.0f,
                    0.0f,
                    borderWidth,
                    viewHeight,
                    paint);
            canvas.drawRect(
                    viewWidth - borderWidth,
                    0.0f,
                    viewWidth,
                    viewHeight,
                    paint);
            canvas.drawRect(
                    0.0f,
                    0.0f,
                    viewWidth,
                    borderWidth,
                    paint);
            canvas.drawRect(
                    0.0f,
                    viewHeight - borderWidth,
                    viewWidth,
                    viewHeight,
                    paint);
        } else {
            // cellSize is 0 only until the first draw after setBoard, so the fitting and the board
            // resize run once per board, not on every frame.
            if (cellSize == 0.0f) {
                final float cellSizeByWidth = (viewWidth - (borderWidth * 2.0f)) / board.width;
                final float cellSizeByHeight = (viewHeight - (borderWidth * 2.0f)) / board.height;
                // The smaller per-axis size is chosen so the whole board fits. The other axis then
                // has spare room, which is turned into extra whole cells.
                if (cellSizeByWidth <= cellSizeByHeight) {
                    cellSize = cellSizeByWidth;
                    offsetY = viewHeight - (borderWidth * 2.0f) - (board.height * cellSize);
                    offsetX = 0.0f;
                    // Example: view 300x1000, border 2, board 10x20. cellSizeByWidth = 296/10 =
                    // 29.6 and cellSizeByHeight = 996/20 = 49.8, so cellSize = 29.6. offsetY = 996 -
                    // 592 = 404, extraRows = 13, and the remainder is 19.2. The board becomes 33
                    // rows high.
                    final int extraRows = (int) (offsetY / cellSize);
                    offsetY = offsetY - (extraRows * cellSize);
                    board.height += extraRows;
                    // reset follows the size change. The subList in the draw code needs
                    // board.grid to hold at least height + hiddenRows rows.
                    board.reset();
                } else {
                    // Example: view 600x400, border 2, board 10x20. cellSizeByWidth = 596/10 =
                    // 59.6 and cellSizeByHeight = 396/20 = 19.8, so cellSize = 19.8. offsetX = 596
                    // - 198 = 398, extraColumns = 20, the remainder is 2, and the board becomes 30
                    // columns wide.
                    cellSize = cellSizeByHeight;
                    offsetY = 0.0f;
                    offsetX = viewWidth - (borderWidth * 2.0f) - (board.width * cellSize);
                    final int extraColumns = (int) (offsetX / cellSize);
                    offsetX = offsetX - (extraColumns * cellSize);
                    board.width += extraColumns;
                    board.reset();
                }
                // These use the enlarged dimensions, so the frame below encloses exactly the drawn
                // cells.
                boardWidth = board.width * cellSize;
                boardHeight = board.height * cellSize;
            }
            // The whole view is cleared to black, since any space beyond the board is not covered
            // by cells.
            paint.setColor(Color.BLACK);
            canvas.drawRect(
                    0.0f,
                    0.0f,
                    viewWidth,
                    viewHeight,
                    paint);

            // The frame hugs the board at the view's top-left corner: left, right, top and bottom
            // strips, each borderWidth thick, around a boardWidth by boardHeight area.
            paint.setColor(Color.YELLOW);
            canvas.drawRect(
                    0.0f,
                    0.0f,
                    0.0f + borderWidth,
                    boardHeight + (borderWidth * 2.0f),
                    paint);
            canvas.drawRect(
                    0.0f + borderWidth + boardWidth,
                    0.0f,
                    boardWidth + (borderWidth * 2.0f),
                    boardHeight + (borderWidth * 2.0f),
                    paint);
            canvas.drawRect(
                    0.0f,
                    0.0f,
                    boardWidth + (borderWidth * 2.0f),
                    0.0f + borderWidth,
                    paint);
            canvas.drawRect(
                    0.0f,
                    boardHeight + borderWidth,
                    boardWidth + (borderWidth * 2.0f),
                    boardHeight + (borderWidth * 2.0f),
                    paint);

            // The first hiddenRows rows lie above the visible area
            final List<ArrayList<Cell>> rows =
                    board.grid.subList(board.hiddenRows, board.height + board.hiddenRows);
            // rowIndex counts from the first visible row, so grid row hiddenRows draws at the top.
            int rowIndex = 0;
            for (final List<Cell> row : rows) {
                int i = 0;
                for (final Cell cell : row) {
                    final float cellLeft, cellRight, cellTop, cellBottom;
                    // i counts columns within the row. Cells start borderWidth in from the view's
                    // edge so they sit inside the frame.
                    cellLeft = borderWidth + (i * cellSize);
                    cellRight = (cellLeft + cellSize);
                    cellTop = borderWidth + (rowIndex * cellSize);
                    cellBottom = (cellTop + cellSize);

                    // Each cell is filled, then outlined by four strips strokeWidth thick drawn
                    // inside its bounds, so two neighbouring cells show a line twice that thick
                    // between them. Color.parseColor throws IllegalArgumentException for a string
                    // it cannot parse.
                    paint.setColor(Color.parseColor(cell.fillColor));
                    canvas.drawRect(cellLeft, cellTop, cellRight, cellBottom, paint);
                    paint.setColor(Color.parseColor(cell.strokeColor));
                    canvas.drawRect(cellLeft, cellTop, cellLeft + strokeWidth, cellBottom, paint);
                    paint.setColor(Color.parseColor(cell.strokeColor));
                    canvas.drawRect(cellRight - strokeWidth, cellTop, cellRight, cellBottom, paint);
                    paint.setColor(Color.parseColor(cell.strokeColor));
                    canvas.drawRect(cellLeft, cellTop, cellRight, cellTop + strokeWidth, paint);
                    paint.setColor(Color.parseColor(cell.strokeColor));
                    canvas.drawRect(cellLeft, cellBottom - strokeWidth, cellRight, cellBottom, paint);
                    i++;
                }
                rowIndex++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The spec sizes are accepted whatever the measure mode and cached for the sizing in
        // onDraw.
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(width, height);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setBoard(Board board) {
        // Clearing cellSize makes the next onDraw fit and resize the new board. The view does not
        // redraw here on its own.
        this.cellSize = 0.0f;
        this.offsetY = 0.0f;
        this.offsetX = 0.0f;
        this.boardWidth = 0.0f;
        this.boardHeight = 0.0f;
        this.board = board;
    }
}
