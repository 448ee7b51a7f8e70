package com.torleno.gameplane.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Enemy class.
 */
public class Enemy extends Sprite {

	/** Hit Points. */
	int hitPoints = 1;

	/** Score added. */
	int score = 0;

	/**
	 * Enemy constructor.
	 */
	public Enemy(Bitmap bitmap) {
		// Enemies start with 1 hit point and 0 score; subclasses change both after this call.
		super(bitmap);
	}

	/**
	 * onAfterDraw method
	 */
	@Override
	protected final void onAfterDraw(Canvas canvas, Paint paint, GameView view) {
		super.onAfterDraw(canvas, paint, view);

		// Exit if dead
		if (this.dead) {
			return;
		}

		// Check for intersection with all active bullets
		for (Bullet bullet : view.getAliveBullets()) {
			// Each overlapping bullet is consumed and costs one hit point, so one bullet never
			// hits twice.
			if (this.getIntersectionPoint(bullet) != null) {

				// Kill the bullet
				bullet.kill();
				// Remove hit points
				this.hitPoints--;
				// Return after exploding, so bullets not yet checked in this frame stay alive.
				if (this.hitPoints <= 0) {
					explode(view);
					return;
				}
			}
		}
	}

	/**
	 * Explode the enemy plane.
	 */
	public final void explode(GameView view) {
		// Calculate the center point
		float centerX = positionX + getWidth() / 2;
		// Size is read before kill() clears the bitmap, which would make getWidth() return 0.
		float centerY = positionY + getHeight() / 2;
		// Get explosion bitmap from view
		Bitmap explosionBitmap = view.getExplosionBitmap();
		// Create new explosion at center point
		Explosion explosion = new Explosion(explosionBitmap);
		explosion.setCenter(centerX, centerY);
		view.addSprite(explosion);
		// Add score
		view.score += this.score;
		// Hide the sprite
		this.kill();
	}
}
