/*
 * A View that is its own game loop: each onDraw advances and paints one frame, then asks for the
 * next. All state sits in the sprite list and the score; touches add bullets, onDraw adds enemies,
 * and sprites get this view in render, so they can call getAliveBullets, getExplosionBitmap and
 * addSprite.
 */
package com.torleno.gameplane.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alvizo.panda.screen.prank.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The plane game. Enemies come down from the top and a tap fires a bullet up from the bottom edge.
 * Every frame moves the enemies and bullets, renders all sprites, drops the ones that are dead or
 * off the screen, draws the score and asks for the next frame.
 */
public final class GameView extends View {

	/** Pixels an enemy moves down in one frame. */
	private static final float ENEMY_SPEED = 3f;

	/** Pixels a bullet moves up in one frame. */
	private static final float BULLET_SPEED = 12f;

	/** Frames between two new enemies. */
	private static final int ENEMY_INTERVAL = 30;

	/** One new enemy in this many is big. */
	private static final int BIG_ENEMY_ODDS = 5;

	/** The player's score; Enemy.explode adds to it. */
	int score = 0;

	final List<Sprite> sprites = new ArrayList<Sprite>();

	private final Bitmap smallEnemyBitmap;
	private final Bitmap bigEnemyBitmap;
	private final Bitmap bulletBitmap;
	private final Bitmap explosionBitmap;

	private final Paint paint = new Paint();
	private final Random random = new Random();
	private int frames = 0;

	public GameView(Context context) {
		super(context);
		smallEnemyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.enemy_small);
		bigEnemyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.enemy_big);
		bulletBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bullet);
		explosionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.explosion);
		paint.setColor(Color.WHITE);
		// 16 sp converted to pixels, e.g. 32 at a scaledDensity of 2.
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public List<Bullet> getAliveBullets() {
		List<Bullet> bullets = new ArrayList<Bullet>();
		for (Sprite sprite : sprites) {
			if (sprite instanceof Bullet && !sprite.dead) {
				bullets.add((Bullet) sprite);
			}
		}
		return bullets;
	}

	public Bitmap getExplosionBitmap() {
		return explosionBitmap;
	}

	/**
	 * May be called while the sprites render: the render loop reads the list by index, so it
	 * reaches the new sprite in the same frame.
	 */
	public void addSprite(Sprite sprite) {
		sprites.add(sprite);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Bullet bullet = new Bullet(bulletBitmap);
			// Centered on the tap's x with its bottom on the view's bottom edge; a 10-pixel-wide
			// bullet tapped at x = 100 starts at x = 95.
			bullet.setPosition(event.getX() - bullet.getWidth() / 2f, getHeight() - bullet.getHeight());
			addSprite(bullet);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);

		// Post-increment, so frames 0, 30, 60 and so on each spawn one enemy, the first on the
		// very first frame.
		if (frames++ % ENEMY_INTERVAL == 0) {
			Enemy enemy = random.nextInt(BIG_ENEMY_ODDS) == 0 ? new BigEnemy(bigEnemyBitmap) : new SmallEnemy(smallEnemyBitmap);
			// x runs from 0 to width minus enemy width minus 1, so the enemy fits; Math.max keeps
			// nextInt's bound at least 1 when the view is narrower than the enemy or not laid out,
			// which gives x = 0. A y of minus its height starts it just above the top.
			enemy.setPosition(random.nextInt(Math.max(1, getWidth() - (int) enemy.getWidth())), -enemy.getHeight());
			addSprite(enemy);
		}

		for (int i = 0; i < sprites.size(); i++) {
			Sprite sprite = sprites.get(i);
			if (sprite instanceof Enemy) {
				sprite.positionY += ENEMY_SPEED;
			} else if (sprite instanceof Bullet) {
				sprite.positionY -= BULLET_SPEED;
			}
			sprite.render(canvas, paint, this);
		}

		Iterator<Sprite> iterator = sprites.iterator();
		while (iterator.hasNext()) {
			Sprite sprite = iterator.next();
			// A new enemy at y = -height has positionY + height = 0, which is not below 0, so it
			// is kept and moves into view.
			if (sprite.dead || sprite.positionY > getHeight() || sprite.positionY + sprite.getHeight() < 0) {
				iterator.remove();
			}
		}

		canvas.drawText("Score: " + score, 10, 10 + paint.getTextSize(), paint);
		// Schedules the next onDraw for the next display frame; without it the game stops.
		postInvalidateOnAnimation();
	}
}
