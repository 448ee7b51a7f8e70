/*
 * Only the type matters: GameView moves Bullet sprites up and getAliveBullets picks them out.
 */
package com.torleno.gameplane.game;

import android.graphics.Bitmap;

/**
 * A bullet the player fires; GameView moves it up the screen.
 */
public final class Bullet extends Sprite {

	public Bullet(Bitmap bitmap) {
		super(bitmap);
	}
}
