/*
 * Plane game screen: its whole content is a new GameView, which runs the game by itself.
 */
package com.torleno.gameplane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torleno.gameplane.game.GameView;

/**
 * The plane game's screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new GameView(this));
	}

	@Override
	public void onBackPressed() {
		// The launcher finishes itself before opening this screen, so it is started again here.
		startActivity(new Intent(this, com.alvizo.MainActivity.class));
		// super then finishes this screen, leaving the launcher in front.
		super.onBackPressed();
	}
}
