package com.torleno.gameplane.game;

import android.graphics.Bitmap;

/** 
 * Enemy plane which can be hit once. 
 */
public final class SmallEnemy extends Enemy {
	/**
	 * SmallEnemy constructor.
	 * @param bitmap plane bitmap
	 */
	public SmallEnemy(Bitmap bitmap) {
		super(bitmap);
		// One bullet kills it; it scores 1000.
		this.hitPoints = 1;
		this.score = 1000;
	}
}
