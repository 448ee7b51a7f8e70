package com.torleno.gameplane.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The explosion sprite class.
 */
public final class Explosion extends Sprite {

	/** The frame count. */
	int frameCount = 14;

	/** The current frame index. */
	private int frameIndex = 0;

	/** Number of ticks between two animation frames. */
	int frameInterval = 2;

	/**
	 * Explosion class constructor.
	 */
	public Explosion(Bitmap bitmap) {
		super(bitmap);
	}

	/**
	 * Get sprite width.
	 */
	@Override
	public final float getWidth() {

		if (bitmap != null) {
			// The bitmap holds frameCount frames side by side. For example, a 700px strip gives
			// 50px per frame, and integer division drops any remainder.
			return bitmap.getWidth() / this.frameCount;
		}
		return 0;
	}

	/**
	 * Get source rect.
	 */
	@Override
	public final Rect getSourceRect() {
		// The base rect is one frame wide at x=0. offsetTo slides it to the current frame, so
		// frame 3 at 50px starts at 150.
		Rect srcRect = super.getSourceRect();
		// Shift the source rect horizontally (frames form a horizontal strip)
		// in order to draw only currently active frame 
		srcRect.offsetTo((int) (frameIndex * this.getWidth()), 0);
		return srcRect;
	}

	/**
	 * Apply animation.
	 */
	@Override
	protected final void onAfterDraw(Canvas canvas, Paint paint, GameView view) {
		if (this.dead) {
			return;
		}
		// Advance to the next frame every frameInterval ticks
		if (this.ticks % frameInterval == 0) {
			// With 14 frames advancing every 2 ticks, the animation runs about 28 ticks and then
			// the sprite kills itself.
			this.frameIndex++;
			if (this.frameIndex >= this.frameCount) {
				this.kill();
			}
		}
	}
}
