/*
 * Creates the SQLite file that stores game scores and hands out writable handles to it.
 * getDatabase makes a fresh helper on each call, and the first open of a new file runs onCreate,
 * which builds the Scores table.
 */
package com.lanvorio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The high-score database. Callers read the columns of Scores by index, in the order they are
 * created here; date is text in the form yyyyMMddHHmm.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private DatabaseHelper(Context context) {
        // Version 1 with the default cursor factory; SQLiteOpenHelper calls onUpgrade only when
        // this number is raised above the stored one.
        super(context, "scores.db", null, 1);
    }

    /**
     * Opens the database for reading and writing; the caller closes it.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        return new DatabaseHelper(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Scores (idScore INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, score INTEGER, levelBegin INTEGER, levelEnd INTEGER, lines INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
