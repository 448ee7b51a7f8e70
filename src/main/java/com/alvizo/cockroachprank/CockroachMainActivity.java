package com.alvizo.cockroachprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvizo.MainActivity;
import com.alvizo.cockroachprank.pranklib.util.AppContext;
import com.alvizo.cockroachprank.pranklib.util.PrankPrefs;
import com.alvizo.cockroachprank.pranklib.widget.ActionImageView;
import com.alvizo.panda.screen.prank.R;
import com.stats.session.SessionTracker;

public class CockroachMainActivity extends Activity {
	private Handler handler = new Handler();

	CockroachMainActivity context = null;

	Button startButton = null;
	Button exitButton = null;
	
	/**
	 * Entries in the typed array that are not resource references become 0.
	 */
	final int[] getResourceIds(int id) {
		TypedArray typedArray = context.getResources().obtainTypedArray(id);
		int [] ids = new int[typedArray.length()];
		
		for(int i = 0; i < typedArray.length(); ++ i) {
			ids[i] = typedArray.getResourceId(i, 0);
		}
		typedArray.recycle();
		return ids;
	}
	
	/**
	 * Static, so the running state and the overlay survive after this activity finishes and a new
	 * instance is created.
	 */
	static boolean pranking = false;
	static RelativeLayout overlay = null;
	
	@Override
	public void onBackPressed() {
		// MainActivity finishes itself before opening this screen, so it is started again here.
		this.startActivity(new Intent(this, MainActivity.class));
		super.onBackPressed();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		this
				.requestWindowFeature(
						android.view.Window.FEATURE_NO_TITLE);
		
		// The window manager is later reached through the application context, because this
		// activity finishes while the overlay stays.
		AppContext.context = this.getApplicationContext();
		this.setContentView(R.layout.zhanglang);
		
		startButton = this.findViewById(R.id.btnstart);
		exitButton = this.findViewById(R.id.btnexit);

		this.startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This guard stops a second start from adding the same overlay to the window
				// again.
				if (!pranking) {
					// Without the overlay permission adding the window throws, so the user is sent to
					// grant it and the prank stays off.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
						startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
						return;
					}
					pranking = true;
					// The overlay is inflated once and reused; stopping clears its children. It and its
					// views hold the application context, as the static field outlives this activity.
					if(overlay == null) { 
						overlay = (RelativeLayout) LayoutInflater.from(AppContext.context).inflate(R.layout.image_window, null);
					}

					// Get the WindowManager
					WindowManager windowManager = (WindowManager) AppContext
							.context.getSystemService(
									Context.WINDOW_SERVICE);

					// Set the layout parameters of the window
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					// A full-screen overlay drawn above other apps. Adding it needs the system alert
					// window permission; since Android 8 only the application overlay type is allowed.
					params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
							? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
							: WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
					params.width = WindowManager.LayoutParams.FILL_PARENT;
					params.height = WindowManager.LayoutParams.FILL_PARENT;
					// Like the system overlay, it takes neither focus nor touches, so the screen below
					// stays usable.
					params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
					// Using translucent
					params.format = PixelFormat.TRANSLUCENT;
					// Add view to window
					windowManager.addView(overlay, params);

					ActionImageView imgView = null;
					
					int[] leftIds = getResourceIds(R.array.action_prank_left);
					int[] topIds = getResourceIds(R.array.action_prank_top);
					int[] rightIds = getResourceIds(R.array.action_prank_right);
					int[] bottomIds = getResourceIds(R.array.action_prank_bottom);
										
					// We obtain the width and height of action bitmap.
					// The cast assumes the first left entry is a plain bitmap. Its size is used
					// for every view.
					BitmapDrawable bmpDrawable = (BitmapDrawable) context.getResources()
							.getDrawable(leftIds[0]);
					int actionBmpWidth = bmpDrawable.getIntrinsicWidth();
					int actionBmpHeight = bmpDrawable.getIntrinsicHeight();
					
					// The number of views comes from prefs, default 2, and is reread on each
					// iteration.
					for (int i = 0; i < PrankPrefs.getPrefInt(context, "count", 2); ++i) {
						imgView = new ActionImageView(AppContext.context);
						// Set the resource ids of action bitmap
						imgView.setResLeftIds(leftIds);
						imgView.setResTopIds(topIds);
						imgView.setResRightIds(rightIds);
						imgView.setResBottomIds(bottomIds);
						imgView.setActionBmpWidth(actionBmpWidth);
						imgView.setActionBmpHeight(actionBmpHeight);
						// Set the state of action imageView
						imgView.launchAction();
						// MATRIX scale type draws the image through the view's image matrix.
						imgView.setScaleType(ImageView.ScaleType.MATRIX);
						overlay.addView(imgView);
					}
					
					Toast.makeText(context, "Start!", Toast.LENGTH_SHORT).show();

					// The activity finishes, but the overlay stays in the window manager until
					// Exit.
					CockroachMainActivity.this.finish();
				}
			}
		});

		this.exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pranking) {
					WindowManager windowManager = (WindowManager) AppContext
							.context.getSystemService(
									Context.WINDOW_SERVICE);
					// The overlay leaves the window first, then its children are cleared so
					// the next start fills an empty layout.
					windowManager.removeViewImmediate(overlay);
					overlay.removeAllViews();
					pranking = false;
					Toast.makeText(context, "Stop!", Toast.LENGTH_SHORT).show();
				} else {
					// When nothing is running, Exit acts like Back and returns to the menu.
					onBackPressed();
				}
			}
		});
		
		
		
	}

	@Override
    protected void onPause() {
        super.onPause();
        SessionTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionTracker.onResume(this);
    }
}
