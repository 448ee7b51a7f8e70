package com.torleno.gameplane.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A sprite base class.
 */
public class Sprite {

	/** Current x sprite's position. */
	float positionX = 0;

	/** Current y sprite's position. */
	float positionY = 0;

	/** A visible flag, the sprite might be invisible. */
	boolean visible = true;

	/**
	 * Grows the hit box on every side. At 0, the hit box equals the drawn bounds.
	 */
	private float hitPadding = 0f;

	/** Current sprite's bitmap. */
	Bitmap bitmap = null;

	/** A dead flag, the sprite might be dead. */
	boolean dead = false;

	/** Ticks counter. */
	int ticks = 0;

	/**
	 * Constructor.
	 * @param bitmap a sprite's bitmap
	 */
	public Sprite(Bitmap bitmap) {
		// A null bitmap is allowed; the sprite then has size 0 and never draws.
		this.bitmap = bitmap;
	}

	/**
	 * If the sprite is visible, draw it with the specified canvas.
	 * @param canvas the canvas
	 */
	public final void draw(Canvas canvas, Paint paint) {
		// Do nothing if the sprite is a dead
		// or whether it has no image.
		if (this.dead || this.bitmap == null || !this.visible) {
			return;
		}

		// The source rect picks the part of the bitmap to draw (subclasses choose a frame), and
		// the destination is the on-screen bounds.
		Rect srcRect = this.getSourceRect();
		RectF destRect = this.getBounds();
		// Draw bitmap image
		canvas.drawBitmap(this.bitmap, srcRect, destRect, paint);
	}

	/**
	 * Get source rect
	 */
	public Rect getSourceRect() {
		// Width and height are truncated to whole pixels.
		Rect srcRect = new Rect();
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = (int) this.getWidth();
		srcRect.bottom = (int) this.getHeight();
		return srcRect;
	}

	/**
	 * Get sprite's boundary rect.
	 * @return the boundary rect
	 */
	public final RectF getBounds() {

		float left = this.positionX;
		float top = this.positionY;
		// A new RectF is built on each call, so callers may change it, as getHitBox does.
		float right = left + this.getWidth();
		float bottom = top + this.getHeight();
		return new RectF(left, top, right, bottom);
	}

	/**
	 * Set sprite's position.
	 * @param positionX the position x sprite component
	 * @param positionY the position y sprite component
	 */
	public final void setPosition(float positionX, float positionY) {
		this.positionX = positionX;
		this.positionY = positionY;
	}

	/**
	 * Set sprite's position so the center of the sprite is aligned 
	 * to the specified point.
	 * @param positionX the position x sprite component
	 * @param positionY the position y sprite component
	 */
	public final void setCenter(float positionX, float positionY) {
		// With no bitmap the size is 0, and the given point becomes the top-left corner.
		float width = this.getWidth();
		float height = this.getHeight();
		this.positionX = positionX - width / 2f;
		this.positionY = positionY - height / 2f;
	}

	/**
	 * Get sprite's width.
	 * @return the sprite's width
	 */
	public float getWidth() {

		if (this.bitmap != null) {
			return this.bitmap.getWidth();
		}
		return 0f;
	}

	/**
	 * Get sprite's height.
	 * @return the sprite's height
	 */
	public final float getHeight() {

		if (this.bitmap != null) {
			return this.bitmap.getHeight();
		}
		return 0f;
	}

	/**
	 * Render the sprite.
	 */
	public final void render(Canvas canvas, Paint paint, GameView view) {
		// Increase ticks
		this.ticks++;
		// Capture before draw event
		this.onBeforeDraw(canvas, view);
		// Draw the sprite
		this.draw(canvas, paint);
		// Capture after draw event
		this.onAfterDraw(canvas, paint, view);
	}

	/**
	 * onBeforeDraw method stub.
	 */
	protected void onBeforeDraw(Canvas canvas, GameView view) { }

	/**
	 * onAfterDraw method stub.
	 */
	protected void onAfterDraw(Canvas canvas, Paint paint, GameView view) { }

	/**
	 * Kill the sprite.
	 */
	public final void kill() {
		// Clearing the bitmap makes getWidth and getHeight return 0 from now on, and draw() skips
		// the sprite.
		this.bitmap = null;
		this.dead = true;
	}

	private RectF getHitBox()
	{
		// Growing this fresh rect leaves the sprite's position untouched.
		RectF result = getBounds();
		result.left -= hitPadding;
		result.right += hitPadding;
		result.top -= hitPadding;
		result.bottom += hitPadding;

		return result;
	}

	/**
	 * Get the center of the overlap of both hit boxes, or null if they do not overlap.
	 */
	public final Point getIntersectionPoint(Sprite target)
	{
		RectF thisBox = this.getHitBox();
		RectF targetBox = target.getHitBox();
		// The test is strict: boxes that only touch at an edge do not count as overlapping.
		if (RectF.intersects(thisBox, targetBox))
		{
			RectF intersection = new RectF();
			intersection.setIntersect(thisBox, targetBox);

			// For example, an overlap of x 10..20 and y 5..9 gives the point (15, 7).
			return new Point(
					Math.round(intersection.centerX()),
					Math.round(intersection.centerY()));
		}
		else
			return null;
	}

}
