/*
 * Shows a preview of one upcoming piece on a fixed 4-row grid of black cells. Two grids are built
 * once and kept: a 5-column one for the three-wide pieces and the vertical line, and a 4-column
 * one for the square, J and L. setPiece blanks the grid on screen, switches to the grid that
 * centres the new piece, highlights its four cells in that piece's colors and requests a redraw.
 * onDraw recomputes the cell size from the view size on every pass and paints each cell of the
 * current grid.
 */
package com.lanvorio.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanvorio.piece.Cell;
import com.lanvorio.piece.PieceType;
import com.lanvorio.piece.SquarePiece;

import java.util.ArrayList;
import java.util.List;

public class ViewNextPieceTetris extends View {

    /**
     * Pixel extent of the current grid, recalculated on each draw.
     */
    float pieceWidth, pieceHeight;

    private ArrayList<ArrayList<Cell>> wideGrid, narrowGrid, currentGrid;

    private int viewWidth, viewHeight;

    private float cellSize;

    private Paint paint;

    /**
     * Both are dp values converted to pixels once in initialize. padding is the gap between the
     * view edge and the grid.
     */
    private float padding, strokeWidth;

    /**
     * The last type passed to setPiece, starting at 0. A call with the same type changes nothing.
     */
    private int pieceType;

    /**
     * Field initializers run before each constructor calls initialize, so the grids are built with
     * these sizes.
     */
    private int wideColumns = 5;

    private int narrowColumns = 4;

    private int rowCount = 4;

    public ViewNextPieceTetris(Context context) {
        super(context);
        initialize();
    }

    public ViewNextPieceTetris(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ViewNextPieceTetris(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        pieceType = 0;
        wideGrid = new ArrayList<ArrayList<Cell>>();
        narrowGrid = new ArrayList<ArrayList<Cell>>();
        for (int i = 0; i < rowCount; i++) {
            final ArrayList<Cell> wideRow = new ArrayList<Cell>();
            for (int j = 0; j < wideColumns; j++) {
                // Every cell starts with black fill and black stroke, so untouched cells blend
                // into the black background.
                wideRow.add(new Cell(i, j, "#000000", "#000000"));
            }
            wideGrid.add(wideRow);
            final ArrayList<Cell> narrowRow = new ArrayList<Cell>();
            for (int j = 0; j < narrowColumns; j++) {
                narrowRow.add(new Cell(i, j, "#000000", "#000000"));
            }
            narrowGrid.add(narrowRow);
        }
        // The wide grid is shown, all black, until setPiece picks otherwise.
        currentGrid = wideGrid;
        viewWidth = 0;
        viewHeight = 0;
        cellSize = 0.0f;
        pieceWidth = 0.0f;
        pieceHeight = 0.0f;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources()
                .getDisplayMetrics());
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, getResources()
                .getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentGrid == null) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(
                    0.0f,
                    0.0f,
                    viewWidth,
                    viewHeight,
                    paint);
        } else {
            // The column count comes from the first row: 5 or 4, depending on the grid shown.
            final int columnCount = currentGrid.get(0).size();
            final float cellSizeByWidth = (viewWidth - (padding * 2.0f)) / columnCount;
            final float cellSizeByHeight = (viewHeight - (padding * 2.0f)) / rowCount;
            // The smaller of the two sizes keeps every row and column inside the padding. Example
            // at padding 2: a 200x120 view gives 196/5 = 39.2 by width and 116/4 = 29 by height on
            // the wide grid, so cellSize is 29 and the grid is 145 by 116 pixels.
            if (cellSizeByWidth <= cellSizeByHeight) {
                cellSize = cellSizeByWidth;
            } else {
                cellSize = cellSizeByHeight;
            }
            pieceWidth = columnCount * cellSize;
            pieceHeight = rowCount * cellSize;
            paint.setColor(Color.BLACK);
            // The background is painted first. The grid sits at the top-left corner, padding in
            // from the edges, with any extra space left black.
            canvas.drawRect(
                    0.0f,
                    0.0f,
                    viewWidth,
                    viewHeight,
                    paint);

            int rowIndex = 0;
            for (final List<Cell> row : currentGrid) {
                int columnIndex = 0;
                for (final Cell cell : row) {
                    final float cellLeft, cellRight, cellTop, cellBottom;
                    // A cell's position on screen comes from its index in the lists.
                    cellLeft = padding + (columnIndex * cellSize);
                    cellRight = (cellLeft + cellSize);
                    cellTop = padding + (rowIndex * cellSize);
                    cellBottom = (cellTop + cellSize);

                    // Each cell gets the same fill and four-strip outline as in the board view.
                    // parseColor needs the cell colors in a form it accepts, such as the #RRGGBB
                    // literals used here.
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
                    columnIndex++;
                }
                rowIndex++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The spec sizes are taken as the view size whatever the measure mode.
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(width, height);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setPiece(int pieceType) {
        // Repeating the current type returns without touching the grids or redrawing.
        if (this.pieceType != pieceType) {
            // Only the grid on screen is blanked. Every earlier switch blanked the grid it left,
            // so at most one grid ever holds highlighted cells, and stale cells cannot reappear
            // when the other grid is shown again.
            if (currentGrid != null) {
                for (final List<Cell> row : currentGrid) {
                    for (final Cell cell : row) {
                        cell.highlighted = false;
                        cell.strokeColor = "#000000";
                        cell.fillColor = "#000000";
                    }
                }
            }
            // Coordinates are (row, column). The square fills the centre 2x2 of the 4-column grid.
            if (pieceType == PieceType.SQUARE) {
                currentGrid = narrowGrid;
                final Cell cell0 = currentGrid.get(1).get(1);
                final Cell cell1 = currentGrid.get(1).get(2);
                final Cell cell2 = currentGrid.get(2).get(1);
                final Cell cell3 = currentGrid.get(2).get(2);
                // The square takes its colors from SquarePiece, while the other types use literals
                // here.
                final String fillColor = SquarePiece.FILL_COLOR;
                final String strokeColor = SquarePiece.STROKE_COLOR;
                cell0.highlight(fillColor, strokeColor);
                cell1.highlight(fillColor, strokeColor);
                cell2.highlight(fillColor, strokeColor);
                cell3.highlight(fillColor, strokeColor);
            } else if (pieceType == PieceType.LINE) {
                // The line stands vertically in the middle column, index 2 of 5, filling all four
                // rows.
                currentGrid = wideGrid;
                final Cell cell0 = currentGrid.get(0).get(2);
                final Cell cell1 = currentGrid.get(1).get(2);
                final Cell cell2 = currentGrid.get(2).get(2);
                final Cell cell3 = currentGrid.get(3).get(2);
                final String fillColor = "#00FFFF";
                final String strokeColor = "#000000";
                cell0.highlight(fillColor, strokeColor);
                cell1.highlight(fillColor, strokeColor);
                cell2.highlight(fillColor, strokeColor);
                cell3.highlight(fillColor, strokeColor);
            } else if (pieceType == PieceType.J) {
                // J runs down column 2 over rows 0 to 2, with its foot at row 2, column 1. In the
                // 4-column grid this two-wide shape spans columns 1 and 2, so it is centred.
                currentGrid = narrowGrid;
                final Cell cell0 = currentGrid.get(0).get(2);
                final Cell cell1 = currentGrid.get(1).get(2);
                final Cell cell2 = currentGrid.get(2).get(2);
                final Cell cell3 = currentGrid.get(2).get(1);
                final String fillColor = "#0000FF";
                final String strokeColor = "#000000";
                cell0.highlight(fillColor, strokeColor);
                cell1.highlight(fillColor, strokeColor);
                cell2.highlight(fillColor, strokeColor);
                cell3.highlight(fillColor, strokeColor);
            } else if (pieceType == PieceType.L) {
                // L mirrors J: it runs down column 1 over rows 0 to 2, with its foot at row 2,
                // column 2.
                currentGrid = narrowGrid;
                final Cell cell0 = currentGrid.get(0).get(1);
                final Cell cell1 = currentGrid.get(1).get(1);
                final Cell cell2 = currentGrid.get(2).get(1);
                final Cell cell3 = currentGrid.get(2).get(2);
                final String fillColor = "#FFA500";
                final String strokeColor = "#000000";
                cell0.highlight(fillColor, strokeColor);
                cell1.highlight(fillColor, strokeColor);
                cell2.highlight(fillColor, strokeColor);
                cell3.highlight(fillColor, strokeColor);
            } else if (pieceType == PieceType.S) {
                // S in the 5-column grid: row 1 holds columns 2 and 3 and row 2 holds columns 1
                // and 2, so the three-wide shape is centred on column 2.
                currentGrid = wideGrid;
                final Cell cell0 = currentGrid.get(1).get(3);
                final Cell cell1 = currentGrid.get(1).get(2);
                final Cell cell2 = currentGrid.get(2).get(2);
                final Cell cell3 = currentGrid.get(2).get(1);
                final String fillColor = "#00FF00";
                final String strokeColor = "#000000";
                cell0.highlight(fillColor, strokeColor);
                cell1.highlight(fillColor, strokeColor);
                cell2.highlight(fillColor, strokeColor);
                cell3.highlight(fillColor, strokeColor);
            } else if (pieceType == PieceType.T) {
                // T: the stem at row 1, column 2 sits above a bar across columns 1 to 3 of row 2.
                currentGrid = wideGrid;
                final Cell cell0 = currentGrid.get(1).get(2);
                final Cell cell1 = currentGrid.get(2).get(1);
                final Cell cell2 = currentGrid.get(2).get(2);
                final Cell cell3 = currentGrid.get(2).get(3);
                final String fillColor = "#C154C1";
                final String strokeColor = "#000000";
                cell0.highlight(fillColor, strokeColor);
                cell1.highlight(fillColor, strokeColor);
                cell2.highlight(fillColor, strokeColor);
                cell3.highlight(fillColor, strokeColor);
            } else if (pieceType == PieceType.Z) {
                // Z mirrors S: row 1 holds columns 1 and 2 and row 2 holds columns 2 and 3.
                currentGrid = wideGrid;
                final Cell cell0 = currentGrid.get(1).get(1);
                final Cell cell1 = currentGrid.get(1).get(2);
                final Cell cell2 = currentGrid.get(2).get(2);
                final Cell cell3 = currentGrid.get(2).get(3);
                final String fillColor = "#FF0000";
                final String strokeColor = "#000000";
                cell0.highlight(fillColor, strokeColor);
                cell1.highlight(fillColor, strokeColor);
                cell2.highlight(fillColor, strokeColor);
                cell3.highlight(fillColor, strokeColor);
            }
            // A type matching no branch still reaches here with the old grid blanked and kept, so
            // the view shows only black cells.
            this.pieceType = pieceType;
            // invalidate schedules onDraw, which repaints from the updated cells.
            invalidate();
        }
    }
}
