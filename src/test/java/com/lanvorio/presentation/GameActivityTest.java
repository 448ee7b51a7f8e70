/*
 * Robolectric tests that drive GameActivity through its buttons, the back key and lifecycle calls,
 * while reading and changing its game, music, pausePopup and gameOverPopup fields directly. The
 * helpers find the falling piece from the highlighted cells of the Board grid, hold buttons down
 * long enough for the move timer, and fill the grid so that one stepDown ends the game. The
 * game-over tests read the Scores table through DatabaseHelper. They check that a finished game
 * saves its score and that a new score only enters a full table by pushing out the lowest.
 */
package com.lanvorio.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvizo.panda.screen.prank.R;
import com.lanvorio.database.DatabaseHelper;
import com.lanvorio.piece.Board;
import com.lanvorio.piece.Cell;
import com.lanvorio.piece.PieceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void hostPlaysMedia() {
        // Host setup: Robolectric's media player needs to be told what the data source holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(GameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws both views once, as the screen does; the board view sizes the board on its first draw. */
    private static void draw(GameActivity activity) {
        for (int id : new int[] {R.id.viewBoardTetris, R.id.viewNextPiece}) {
            View view = activity.findViewById(id);
            // Bitmap.createBitmap throws on a zero width or height, so the view must already have
            // been laid out by setup().
            assertTrue(view.getWidth() > 0);
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The falling piece's squares as "row,col": the highlighted squares in the top half of the board. */
    private static List<String> pieceSquares(Board game) {
        List<String> squares = new ArrayList<String>();
        // Only the top half is scanned, so rows filled lower down by endGame or the full-row test
        // are not taken for the piece. Row and column are zero-padded to two digits so that string
        // order follows row order, then column order, which the drop check relies on.
        for (int row = 0; row < game.grid.size() / 2; row++) {
            for (int col = 0; col < game.width; col++) {
                if (game.grid.get(row).get(col).highlighted) {
                    squares.add(String.format("%02d,%02d", row, col));
                }
            }
        }
        return squares;
    }

    private static int leftmost(Board game) {
        // Parses the column after the comma, so "03,07" gives 7; getAsInt throws if no square is
        // highlighted.
        return pieceSquares(game).stream().mapToInt(square -> Integer.parseInt(square.substring(3))).min().getAsInt();
    }

    private static void press(GameActivity activity, int button) throws InterruptedException {
        View view = activity.findViewById(button);
        // The button acts while it is held: the sleep leaves time for the first move, ACTION_UP
        // ends the hold, and idling the main looper runs whatever the move posted back to the UI.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The first move comes from the move timer's thread a few milliseconds later.
        Thread.sleep(40);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theButtonsMoveTurnAndDropThePieceAndFullRowsScore() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Idling runs the work that setup posted to the main looper before the views are drawn and
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        draw(activity);
        Board game = activity.game;
        assertTrue(activity.music.isPlaying());
        assertTrue(activity.music.isLooping());
        assertEquals("0", text(activity, R.id.textViewScore));

        // With the next piece forced to T, the full drop locks the current piece and brings a T
        // into play, so the turn below works on a known shape.
        game.nextPiece = PieceType.T;
        activity.findViewById(R.id.buttonDownFull).performClick();
        List<String> piece = pieceSquares(game);
        press(activity, R.id.buttonRotation);
        assertNotEquals(piece, pieceSquares(game));
        piece = pieceSquares(game);
        press(activity, R.id.buttonDown);
        // The first square is the piece's top-left one; with zero-padded rows, a larger string
        // means a lower row, for example "05,04" after "04,04".
        assertTrue(pieceSquares(game).get(0).compareTo(piece.get(0)) > 0);

        int left = leftmost(game);
        press(activity, R.id.buttonLeft);
        assertTrue(leftmost(game) < left);
        left = leftmost(game);
        press(activity, R.id.buttonRight);
        assertTrue(leftmost(game) > left);

        // A full bottom row clears when the piece is dropped.
        for (Cell cell : game.grid.get(game.grid.size() - 1)) {
            cell.highlight("#808080", "#000000");
        }
        activity.findViewById(R.id.buttonDownFull).performClick();
        assertEquals("40", text(activity, R.id.textViewScore));
        assertEquals("1", text(activity, R.id.textViewLines));
        // Drawing again checks that both views still render after the row is cleared.
        draw(activity);
    }

    @Test
    public void pauseBackAndLeavingOfferResumeRestartAndExit() {
        // The controller is kept so the test can later drive onPause through it.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The pause button responds to ACTION_DOWN alone; no click or ACTION_UP is needed to open
        // the popup.
        activity.findViewById(R.id.buttonPause).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(activity.pausePopup.isShowing());
        assertFalse(activity.music.isPlaying());
        activity.pausePopup.getContentView().findViewById(R.id.buttonPauseResume).performClick();
        // Resuming dismisses the popup and sets the field to null, so the next pause builds a new
        // one.
        assertNull(activity.pausePopup);
        assertTrue(activity.music.isPlaying());

        Board before = activity.game;
        // A non-zero score lets the restart be seen as the score text going back to 0 on a new
        // Board.
        before.score = 500;
        // Back is consumed, with onKeyDown returning true, and it opens the same pause popup as
        // the pause button.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.pausePopup.isShowing());
        activity.pausePopup.getContentView().findViewById(R.id.buttonPauseRestart).performClick();
        assertNotSame(before, activity.game);
        assertEquals("0", text(activity, R.id.textViewScore));
        assertTrue(activity.music.isPlaying());

        // Leaving the screen through onPause also pauses the game and shows the popup; Exit then
        // finishes the activity.
        controller.pause();
        assertTrue(activity.pausePopup.isShowing());
        activity.pausePopup.getContentView().findViewById(R.id.buttonPauseExit).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Stacks the board up to its hidden rows and lets gravity lock the piece there. */
    private static void endGame(GameActivity activity, int score) {
        Board game = activity.game;
        game.score = score;
        // Rows 0 to 3 are left clear for the falling piece, and column 0 stays open in every
        // filled row, so no row is full and none clears when the piece locks on the stack.
        for (int row = 4; row < game.grid.size(); row++) {
            for (int col = 1; col < game.width; col++) {
                game.grid.get(row).get(col).highlight("#808080", "#000000");
            }
        }
        // One step down lands the piece on the stack, which ends the game and shows the game-over
        // popup.
        game.stepDown();
        assertTrue(activity.gameOverPopup.isShowing());
    }

    private static List<Integer> savedScores(GameActivity activity) {
        List<Integer> scores = new ArrayList<Integer>();
        SQLiteDatabase db = DatabaseHelper.getDatabase(activity);
        // Ascending order lets the tests compare against fixed lists; the cursor and database are
        // closed here so each call leaves no connection open.
        Cursor cursor = db.rawQuery("SELECT score FROM Scores ORDER BY score", null);
        while (cursor.moveToNext()) {
            scores.add(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return scores;
    }

    @Test
    public void gameOverSavesTheScoreAndOffersPlayAgainAndExit() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        endGame(activity, 700);
        assertFalse(activity.music.isPlaying());
        // Game over stops the music and saves the score reached, once.
        assertEquals(List.of(700), savedScores(activity));

        Board ended = activity.game;
        activity.gameOverPopup.getContentView().findViewById(R.id.buttonGameOverPlayAgain).performClick();
        assertNull(activity.gameOverPopup);
        assertNotSame(ended, activity.game);
        assertTrue(activity.music.isPlaying());

        endGame(activity, 300);
        // The second game's score is added beside the first rather than in place of it.
        assertEquals(List.of(300, 700), savedScores(activity));
        activity.gameOverPopup.getContentView().findViewById(R.id.buttonGameOverExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tenScoresAreKeptAndANewOneReplacesTheLowestUnlessLower() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SQLiteDatabase db = DatabaseHelper.getDatabase(activity);
        // Ten rows, scored 100 to 1000 and all dated 202601010000, fill the table before any game
        // ends.
        for (int score = 100; score <= 1000; score += 100) {
            db.execSQL("INSERT INTO Scores (date, score, levelBegin, levelEnd, lines) VALUES ('202601010000', ?, 0, 0, 0)", new Object[] {score});
        }
        db.close();
        List<Integer> topTen = savedScores(activity);

        // 50 is below the lowest kept score, so nothing is saved.
        endGame(activity, 50);
        assertEquals(topTen, savedScores(activity));

        activity.gameOverPopup.getContentView().findViewById(R.id.buttonGameOverPlayAgain).performClick();
        // 100 equals the lowest score, so the list stays the same, but the date check below shows
        // the old row was replaced by the new game's row.
        endGame(activity, 100);
        assertEquals(topTen, savedScores(activity));
        db = DatabaseHelper.getDatabase(activity);
        Cursor cursor = db.rawQuery("SELECT date FROM Scores WHERE score = 100", null);
        assertTrue(cursor.moveToFirst());
        assertNotEquals("the lowest was replaced by the equal new score", "202601010000", cursor.getString(0));
        cursor.close();
        db.close();

        activity.gameOverPopup.getContentView().findViewById(R.id.buttonGameOverPlayAgain).performClick();
        // 2000 pushes out the lowest score, 100, leaving 200 to 2000.
        endGame(activity, 2000);
        assertEquals(List.of(200, 300, 400, 500, 600, 700, 800, 900, 1000, 2000), savedScores(activity));
    }
}
