/*
 * Loads every saved score row, highest score first, into ScoreEntry objects and shows them in a
 * list through ScoreAdapter. All the reading happens in onCreate on the calling thread, before the
 * adapter is attached.
 */
package com.lanvorio.presentation;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import com.alvizo.panda.screen.prank.R;
import com.lanvorio.database.DatabaseHelper;
import com.lanvorio.model.ScoreEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RatingActivity extends Activity {

    private ListView ratingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        ratingList = findViewById(R.id.listViewRating);
        try {
            final List<ScoreEntry> scores = new ArrayList<ScoreEntry>();
            final SQLiteDatabase db = DatabaseHelper.getDatabase(RatingActivity.this);
            // The order set here is the ranking shown, since the adapter numbers rows by list
            // position.
            final Cursor cursor = db.rawQuery("SELECT * FROM Scores ORDER BY score DESC; ", null);
            // Column 1 holds the timestamp as text in this 12-digit year-month-day-hour-minute
            // pattern. Columns 0 and 2 to 5 are read as ints and passed to ScoreEntry in column
            // order.
            final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
            // moveToFirst returns false on an empty table, so no entry is built and the list gets
            // an adapter over an empty list.
            if (cursor.moveToFirst()) {
                do {
                    scores.add(new ScoreEntry(cursor.getInt(0), df.parse(cursor.getString(1)), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            ratingList.setAdapter(new ScoreAdapter(this, scores));
        } catch (ParseException e) {
            // An unparsable date leaves the list without an adapter
        }
    }
}
