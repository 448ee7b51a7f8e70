/*
 * Robolectric tests for the menu and high-score screens. One test clicks each menu button and
 * reads which activity the click started, then presses back. The other writes three rows straight
 * into the Scores table through DatabaseHelper, opens RatingActivity and checks each list row's
 * rank, score, formatted date and background colour.
 */
package com.lanvorio.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvizo.panda.screen.prank.R;
import com.lanvorio.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FallingBlocksScreensTest {

    /**
     * getNextStartedActivity takes the oldest started intent off Robolectric's queue, so calling
     * this right after each click reads the activity that click started. If nothing was started,
     * getComponent is called on null and throws.
     */
    private static String startedBy(MainActivity menu, int button) {
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMenuOpensTheGameAndTheHighScoresAndBackReturnsToTheLauncher() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GameActivity.class.getName(), startedBy(menu, R.id.buttonPlay));
        assertEquals(RatingActivity.class.getName(), startedBy(menu, R.id.buttonRating));
        menu.onBackPressed();
        // The back press is expected to start com.alvizo.MainActivity, a class in another package
        // with the same simple name, so it is written out in full.
        assertEquals(com.alvizo.MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theHighScoresShowHighestFirstInAlternatingColours() {
        SQLiteDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
        // Dates are yyyyMMddHHmm strings, and the rows go in out of score order (800, 2400, 1200),
        // so only a sort by score descending gives the order checked below.
        String[][] rows = {{"202603041530", "800"}, {"202512312359", "2400"}, {"202601020304", "1200"}};
        for (String[] row : rows) {
            db.execSQL("INSERT INTO Scores (date, score, levelBegin, levelEnd, lines) VALUES (?, ?, 0, 1, 12)", new Object[] {row[0], Integer.parseInt(row[1])});
        }
        db.close();

        ListView list = Robolectric.buildActivity(RatingActivity.class).setup().get().findViewById(R.id.listViewRating);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Each expected row holds the rank counted from 1, the score, and the stored date shown as
        // dd/MM/yyyy HH:mm; for example, 202512312359 becomes 31/12/2025 23:59.
        String[][] shown = {{"1", "2400", "31/12/2025 23:59"}, {"2", "1200", "02/01/2026 03:04"}, {"3", "800", "04/03/2026 15:30"}};
        int slateGray = list.getResources().getColor(R.color.SlateGray, null);
        int lightSteelBlue = list.getResources().getColor(R.color.LightSteelBlue, null);
        for (int position = 0; position < 3; position++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = adapter.getView(position, null, list);
            assertEquals(shown[position][0], text(row, R.id.textViewPosScoreRating));
            assertEquals(shown[position][1], text(row, R.id.textViewScoreRating));
            assertEquals(shown[position][2], text(row, R.id.textViewDateScoreRating));
            // Row backgrounds alternate from position 0: even positions are SlateGray and odd ones
            // LightSteelBlue, so rank 2 is the only light row here.
            assertEquals(position % 2 == 0 ? slateGray : lightSteelBlue, color(row.findViewById(R.id.layoutItemScore)));
        }
    }
}
