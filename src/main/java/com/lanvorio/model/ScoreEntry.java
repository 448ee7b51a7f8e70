/*
 * Plain holder for one game's result, with public fields matching the Scores columns; date is kept
 * as a Date, not as the table's text.
 */
package com.lanvorio.model;

import java.util.Date;

/**
 * One row of table Scores. The id is -1 until the row is stored.
 */
public final class ScoreEntry {
    public int id;
    public Date date;
    public int score;
    public int levelBegin;
    public int levelEnd;
    public int lines;

    public ScoreEntry(int id, Date date, int score, int levelBegin, int levelEnd, int lines) {
        this.id = id;
        this.date = date;
        this.score = score;
        this.levelBegin = levelBegin;
        this.levelEnd = levelEnd;
        this.lines = lines;
    }
}
