/*
 * Robolectric tests of the cockroach prank. Start on CockroachMainActivity puts an overlay window
 * with two animated ActionImageViews over other apps, and exit on any later instance removes them.
 * Without the overlay permission, start sends the user to the settings screen, and exit or back
 * with nothing running returns to the launcher. The static fields pranking and overlay carry a
 * running prank between activity instances, so each test cleans them up. A last test checks a
 * single ActionImageView's crossing from each screen edge.
 */
package com.alvizo.cockroachprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.alvizo.MainActivity;
import com.alvizo.cockroachprank.pranklib.util.AppContext;
import com.alvizo.cockroachprank.pranklib.widget.ActionImageView;
import com.alvizo.panda.screen.prank.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CockroachPrankTest {

    private static CockroachMainActivity open() {
        return Robolectric.buildActivity(CockroachMainActivity.class).setup().get();
    }

    /**
     * Runs before each test; one test takes the permission away again.
     */
    @Before
    public void frameByFrame() {
        // The crossings chain without end, so frames must wait for the clock, not advance it.
        ShadowChoreographer.setPaused(true);
        // Host setup: the user has let the app draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Lets time pass frame by frame; one long idle would run only its last frame. */
    private static void play(int millis) {
        // Whole 50 ms steps, rounded up: play(120) runs three steps, 150 ms in all.
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @After
    public void stopPranking() {
        // A prank a test left on is stopped through a new instance; pressing exit with nothing
        // running would start the launcher instead.
        if (CockroachMainActivity.pranking) {
            open().findViewById(R.id.btnexit).performClick();
        }
        // overlay is static, so it is cleared to keep this test's view out of the next.
        CockroachMainActivity.overlay = null;
    }

    @Test
    public void startRunsTheOverlayAndExitStopsIt() {
        CockroachMainActivity activity = open();
        activity.findViewById(R.id.btnstart).performClick();
        play(50);
        assertEquals("Start!", ShadowToast.getTextOfLatestToast());
        // The activity finishes itself while its overlay stays attached.
        assertTrue(activity.isFinishing());
        View overlay = CockroachMainActivity.overlay;
        assertTrue(overlay.isAttachedToWindow());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        assertEquals(2, CockroachMainActivity.overlay.getChildCount());

        // The cockroaches move and change frames.
        ActionImageView cockroach = (ActionImageView) CockroachMainActivity.overlay.getChildAt(0);
        float x = cockroach.getX(), y = cockroach.getY();
        Set<Integer> frames = new HashSet<Integer>();
        // One second in 50 ms steps, sampling the image resource at each step; exactly two
        // distinct ids means the frames alternate.
        for (int i = 0; i < 20; i++) {
            play(50);
            frames.add(shadowOf(cockroach.getDrawable()).getCreatedFromResId());
        }
        assertTrue(cockroach.getX() != x || cockroach.getY() != y);
        assertEquals(2, frames.size());

        // Exit is pressed on a new instance, which finds the running prank through the static
        // state rather than through the finished first activity.
        CockroachMainActivity again = open();
        again.findViewById(R.id.btnexit).performClick();
        assertEquals("Stop!", ShadowToast.getTextOfLatestToast());
        assertFalse(overlay.isAttachedToWindow());
        assertEquals(0, CockroachMainActivity.overlay.getChildCount());
        // Stopping a prank starts nothing, unlike exit with nothing running.
        assertNull(shadowOf(again).getNextStartedActivity());

        // A removed cockroach ends its crossing and starts no other.
        play(13000);
        // 13 s outlasts the crossing under way, since crossings end by 7 s; one more second must
        // then leave the cockroach where it is.
        x = cockroach.getX();
        y = cockroach.getY();
        play(1000);
        assertEquals(x, cockroach.getX(), 0);
        assertEquals(y, cockroach.getY(), 0);
    }

    @Test
    public void startWithoutTheOverlayPermissionAsksForItAndLeavesThePrankOff() {
        ShadowSettings.setCanDrawOverlays(false);
        CockroachMainActivity activity = open();
        activity.findViewById(R.id.btnstart).performClick();
        // Start opens the system screen that grants the permission instead of starting the prank.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(CockroachMainActivity.pranking);
        activity.findViewById(R.id.btnexit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitWithNothingRunningAndBackReturnToTheLauncher() {
        CockroachMainActivity activity = open();
        activity.findViewById(R.id.btnexit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = open();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCrossingStartsJustOutsideAnEdgeAndEndsAcrossTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // No activity is opened here, so the static AppContext.context is filled by hand.
        AppContext.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        Set<String> edges = new HashSet<String>();
        // Forty crossings, so that every start edge is expected to turn up for the final check.
        for (int i = 0; i < 40; i++) {
            ActionImageView cockroach = new ActionImageView(context);
            cockroach.setResLeftIds(new int[] {R.drawable.prank_left_1, R.drawable.prank_left_2});
            cockroach.setResTopIds(new int[] {R.drawable.prank_top_1, R.drawable.prank_top_2});
            cockroach.setResRightIds(new int[] {R.drawable.prank_right_1, R.drawable.prank_right_2});
            cockroach.setResBottomIds(new int[] {R.drawable.prank_bottom_1, R.drawable.prank_bottom_2});
            // 32 pixels square, so a start just outside an edge is at -32 or at width or height
            // plus 32.
            cockroach.setActionBmpWidth(32);
            cockroach.setActionBmpHeight(32);
            cockroach.launchAction();
            float x = cockroach.getX(), y = cockroach.getY();
            // Every crossing has ended its move by 7 s, and the frames run on past it.
            play(7000);
            // Left start: y lies within the screen, and the crossing ends with x exactly at width.
            // A top start mirrors this on y.
            if (x == -32) {
                edges.add("left");
                assertTrue(y >= 0 && y < height);
                assertEquals(width, cockroach.getX(), 0);
            } else if (y == -32) {
                edges.add("top");
                assertTrue(x >= 0 && x < width);
                assertEquals(height, cockroach.getY(), 0);
            } else if (x == width + 32) {
                edges.add("right");
                assertTrue(cockroach.getX() < 0);
            } else {
                edges.add("bottom");
                assertEquals(height + 32, y, 0);
                assertTrue(cockroach.getY() < 0);
            }
        }
        assertEquals(4, edges.size());
    }
}
