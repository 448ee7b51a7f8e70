/*
 * Menu screen of the falling-blocks game: it sets the menu layout and gives each button an
 * explicit intent to its screen, leaving this menu underneath in the back stack.
 */
package com.lanvorio.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvizo.panda.screen.prank.R;

/**
 * The falling-blocks menu: play a game or see the high scores.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.buttonPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because inside the listener this is the listener.
                startActivity(new Intent(MainActivity.this, GameActivity.class));
            }
        });
        findViewById(R.id.buttonRating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RatingActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The launcher finishes itself before opening this menu, so it is started again here.
        startActivity(new Intent(this, com.alvizo.MainActivity.class));
        // The default back action in super finishes this menu, so the launcher started just above
        // is what comes to the front.
        super.onBackPressed();
    }
}
