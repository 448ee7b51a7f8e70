package com.torleno.gameplane.game;

import android.graphics.Bitmap;

/** 
 * Enemy plane which can be hit 4 times. 
 */
public final class BigEnemy extends Enemy {

	/**
	 * BigEnemy constructor.
	 * @param bitmap plane bitmap
	 */
	public BigEnemy(Bitmap bitmap) {
		super(bitmap);
		// These override the Enemy defaults after super(). The plane takes four bullets and scores
		// 6000.
		this.hitPoints = 4;
		this.score = 6000;
	}
}
