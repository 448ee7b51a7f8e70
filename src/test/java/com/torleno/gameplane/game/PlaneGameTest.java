/*
 * Robolectric tests for the plane game. One test runs MainActivity's GameView frame by frame,
 * drawing into an off-screen bitmap and tapping to fire, and checks that enemies fall, die from
 * hits and score, and are removed along with their explosions. The others build sprites on bare
 * bitmaps to check hit points, scores, the explosion's frame strip and hit-box overlap. Each
 * view.draw is one game step, and collisions are settled when an enemy renders, so shoot() adds a
 * bullet and renders the enemy once. The tests read the view's sprites and score and each sprite's
 * position and dead fields directly.
 */
package com.torleno.gameplane.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.torleno.gameplane.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaneGameTest {

    private static void frame(GameView view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void tap(GameView view, float x) {
        // Only x decides where the shot goes; y is the middle of the view, and the new bullet
        // starts with its bottom on the view's bottom edge.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void tapsShootDownTheEnemiesThatComeDown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's content view holds the GameView as its first child.
        GameView view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        frame(view);
        // After the first frame, the first sprite is an enemy near the top, and the second frame
        // must have moved it down.
        Enemy enemy = (Enemy) view.sprites.get(0);
        float top = enemy.positionY;
        frame(view);
        assertTrue(enemy.positionY > top);

        // Four shots under the enemy: enough for a big one, and a small one needs the first only.
        int scoreOfEnemy = enemy.score;
        // Aiming at the enemy's horizontal centre lines every shot up with its box.
        float x = enemy.positionX + enemy.getWidth() / 2;
        for (int shot = 0; shot < 4; shot++) {
            tap(view, x);
            // The new bullet is the last sprite, with its bottom exactly at the view height.
            assertEquals(view.getHeight(), view.sprites.get(view.sprites.size() - 1).getBounds().bottom, 0);
            frame(view);
        }
        // Up to 60 frames let the bullets climb to the enemy, and the loop stops as soon as the
        // enemy is dead.
        for (int i = 0; i < 60 && !enemy.dead; i++) {
            frame(view);
        }
        assertTrue(enemy.dead);
        assertEquals(scoreOfEnemy, view.score);
        // get() throws if no explosion was added for the kill.
        Sprite explosion = view.sprites.stream().filter(s -> s instanceof Explosion).findFirst().get();
        assertFalse(view.sprites.contains(enemy));

        // Explosions end, and enemies that are missed leave the screen; both are dropped.
        for (int i = 0; i < 300; i++) {
            frame(view);
        }
        assertFalse(view.sprites.contains(explosion));
        for (Sprite sprite : view.sprites) {
            assertFalse(sprite.dead);
            assertTrue(sprite.positionY < view.getHeight());
        }

        activity.onBackPressed();
        assertEquals(com.alvizo.MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Puts a bullet over the enemy and renders the enemy once; true when the bullet was used up. */
    private static boolean shoot(GameView view, Enemy enemy) {
        Bullet bullet = new Bullet(bitmap(6, 12));
        // Placed 4 px in from the enemy's corner, the 6 by 12 bullet lies inside the enemy's box.
        bullet.setPosition(enemy.positionX + 4, enemy.positionY + 4);
        view.addSprite(bullet);
        // A 1 by 1 canvas is enough, since only the enemy's check of bullets against itself
        // matters here.
        enemy.render(new Canvas(bitmap(1, 1)), new Paint(), view);
        return bullet.dead;
    }

    @Test
    public void enemiesTakeTheirHitPointsAndScoreWhenKilled() {
        GameView view = new GameView(RuntimeEnvironment.getApplication());
        Enemy big = new BigEnemy(bitmap(48, 48));
        big.setPosition(100, 100);
        view.addSprite(big);
        // Hits 1 to 3 are spent without killing; the fourth kills the big enemy and adds 6000,
        // while the small enemy dies from one hit and adds 1000, giving 7000.
        for (int hit = 1; hit < 4; hit++) {
            assertTrue(shoot(view, big));
            assertFalse(big.dead);
        }
        assertTrue(shoot(view, big));
        assertTrue(big.dead);
        assertEquals(6000, view.score);
        Sprite explosion = view.sprites.get(view.sprites.size() - 1);
        assertTrue(explosion instanceof Explosion);
        // The explosion is centred where the enemy was: its box meets itself round its centre.
        assertEquals(new Point(124, 124), explosion.getIntersectionPoint(explosion));
        // A dead enemy takes no more bullets.
        assertFalse(shoot(view, big));

        Enemy small = new SmallEnemy(bitmap(24, 24));
        // Left at its default position, the small enemy is hit by a bullet placed 4 px in from
        // that position.
        view.addSprite(small);
        assertTrue(shoot(view, small));
        assertTrue(small.dead);
        assertEquals(7000, view.score);
    }

    @Test
    public void anExplosionPlaysItsFourteenFramesAndGoes() {
        GameView view = new GameView(RuntimeEnvironment.getApplication());
        // A strip of 14 frames, each 32 px wide; the sprite is one frame wide.
        Explosion explosion = new Explosion(bitmap(14 * 32, 32));
        assertEquals(32, explosion.getWidth(), 0);
        Canvas canvas = new Canvas(bitmap(1, 1));
        // Each frame lasts two renders, and the source rectangle moves 32 px right per frame, so
        // frame 3 starts at 96; after 28 renders the explosion is dead.
        for (int frame = 0; frame < 14; frame++) {
            assertEquals(frame * 32, explosion.getSourceRect().left);
            assertEquals(32, explosion.getSourceRect().width());
            explosion.render(canvas, new Paint(), view);
            explosion.render(canvas, new Paint(), view);
        }
        assertTrue(explosion.dead);
    }

    @Test
    public void hitBoxesMeetOnlyWhenTheyShareArea() {
        Sprite a = new Sprite(bitmap(20, 20));
        Sprite b = new Sprite(bitmap(10, 10));
        a.setPosition(0, 0);
        b.setPosition(10, 15);
        // a covers 0 to 20 on both axes and b covers x 10 to 20, y 15 to 25, so they share x 10 to
        // 20, y 15 to 20. The centre of that area, (15, 17.5), comes out as (15, 18).
        assertEquals(new Point(15, 18), a.getIntersectionPoint(b));
        b.setPosition(20, 5);
        // At x 20, b's left edge only touches a's right edge, and sharing no area gives null.
        assertNull(a.getIntersectionPoint(b));
    }
}
