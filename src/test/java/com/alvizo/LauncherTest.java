/*
 * Robolectric tests of the launcher, com.alvizo.MainActivity: each of its three game buttons
 * finishes it and opens one game, the mobinter ad shows once per process, and back opens a
 * RateDialog whose controls either open this app's store page or kill the process.
 */
package com.alvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.Window;

import com.alvizo.cockroachprank.CockroachMainActivity;
import com.alvizo.panda.screen.prank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static MainActivity launch() {
        // setup runs the activity through create, start and resume until it is visible, as a user
        // would see it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent tap(int button) {
        // A fresh launcher for each tap, since every click finishes it.
        MainActivity activity = launch();
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonFinishesTheMenuAndOpensItsGame() {
        assertTrue(launch().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(com.lanvorio.presentation.MainActivity.class.getName(), tap(R.id.puzzle).getComponent().getClassName());
        assertEquals(com.torleno.gameplane.MainActivity.class.getName(), tap(R.id.plane).getComponent().getClassName());
        assertEquals(CockroachMainActivity.class.getName(), tap(R.id.zhanglang).getComponent().getClassName());
    }

    @Test
    public void theMobinterAdIsShownOncePerProcess() throws Exception {
        // adShown is a private static flag reached by reflection; setting it with a null target
        // resets it, so two launches log the ad once only if the flag holds between activities.
        Field adShown = MainActivity.class.getDeclaredField("adShown");
        adShown.setAccessible(true);
        adShown.setBoolean(null, false);
        launch();
        launch();
        // The ad call is seen only through its log lines.
        long shows = ShadowLog.getLogsForTag("AdManager").stream().filter(l -> l.msg.startsWith("show mobinter")).count();
        assertEquals(1, shows);
    }

    private static RateDialog backOn(MainActivity activity) {
        activity.onBackPressed();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOffersRatingInTheStore() {
        MainActivity activity = launch();
        backOn(activity).findViewById(R.id.star).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.alvizo.panda.screen.prank", rate.getDataString());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Without the store app, any handler of the link may open it.
        assertNull(rate.getPackage());

        // A package with the store app's name is registered so that the second rating path can
        // target it.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        backOn(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are handled through the main looper, so it is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.alvizo.panda.screen.prank", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        // Rating leaves the process running, unlike both exit paths below.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backOffersLeavingTheApp() {
        MainActivity activity = launch();
        backOn(activity).findViewById(R.id.exit).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Clears the kill record so that the next check sees only the dialog's negative button.
        ShadowProcess.clearKilledProcesses();
        backOn(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Leaving starts nothing, not even the launcher again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
