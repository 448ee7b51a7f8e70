/*
 * Launcher screen that opens one of three bundled activities, reports pause and resume to
 * SessionTracker, and shows an ad at most once per process. Pressing back opens a RateDialog with
 * this activity as its RateListener: Rate opens a store page and Exit kills the process. The ad
 * manager is set up from a JSON string on every create, but the ad request is skipped once the
 * static adShown flag is set.
 */
package com.alvizo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ads.mediation.AdLoadListener;
import com.ads.mediation.AdManager;
import com.ads.mediation.LoadedAd;
import com.alvizo.cockroachprank.CockroachMainActivity;
import com.alvizo.panda.screen.prank.R;
import com.stats.session.SessionTracker;

public class MainActivity extends Activity implements View.OnClickListener, RateListener {

	/**
	 * Static, so it outlives recreation of this activity and resets only with the process; it is
	 * set only after a loaded ad is shown.
	 */
	private static boolean adShown = false;
	
	private ImageView puzzleButton = null;
	private ImageView planeButton = null;
	private ImageView zhanglangButton = null;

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

	@Override
	public final void onExit() {
		// Ends the process at once instead of finishing activities.
		android.os.Process.killProcess( android.os.Process.myPid()  );
		
	}
	@Override
	public final void onRate() {
		String url = getPackageName();
		Uri uri = Uri.parse( url.startsWith("market") || url.startsWith("http") ? url : ("market://details?id="+url) );
		
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(uri);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The store app is targeted only when installed; otherwise any app that handles the link
		// may open it.
		if (PackageUtils.isPackageInstalled(this, "com.android.vending")) {
			it.setPackage("com.android.vending");
		}
		
		// startActivity throws when nothing handles the link; the error is only printed.
		try {
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back never leaves directly; the dialog's listener decides between rating and exiting.
		RateDialog dialog = new RateDialog(this);
		dialog.listener = this;
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Each choice finishes this screen before starting its target.
		if(v.getId() == R.id.puzzle) {
			finish();
			this.startActivity(new Intent(this, com.lanvorio.presentation.MainActivity.class));	
		} else if(v.getId() == R.id.plane) {
			finish();
			this.startActivity(new Intent(this, com.torleno.gameplane.MainActivity.class));
		} else if(v.getId() == R.id.zhanglang) {
			finish();
			this.startActivity(new Intent(this, CockroachMainActivity.class));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the framework throws.
		this
		.requestWindowFeature(
				android.view.Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_main);
		
		this.puzzleButton = this.findViewById(R.id.puzzle);
		this.puzzleButton.setOnClickListener(this);
		
		this.planeButton = this.findViewById(R.id.plane);
		this.planeButton.setOnClickListener(this);
		
		this.zhanglangButton = this.findViewById(R.id.zhanglang);
		this.zhanglangButton.setOnClickListener(this);
		
        String jsonConfig = "{\n    \"mobinter\": {\n        \"dpa\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\", \n        \"dpf\": \"YOUR_PLACEMENT_ID\", \n        \"pdg\": \"\", \n        \"pf\": [\n            {\n                \"cate\": \"F\", \n                \"pub\": \"\"\n            },\n            {\n                \"cate\": \"A\", \n                \"pub\": \"\"\n            }\n        ]\n    }\n}";

		AdManager.getInstance().init(this, jsonConfig);
				
			
		// An ad that loads as null leaves the flag unset, so the next create asks again.
		if(!adShown) {
			AdManager.getInstance().loadAd(this, "mobinter", new AdLoadListener() {
						@Override
						public final void onAdLoaded(final LoadedAd result) {
							if(result != null) {
								result.show();
								
								adShown = true;
							}		
						}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
