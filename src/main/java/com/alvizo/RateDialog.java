/*
 * Alert dialog offering Rate and Exit, each forwarded to the RateListener in listener; with no
 * listener set, every choice does nothing. The two standard buttons and two views in the inflated
 * rate layout map onto the same two callbacks.
 */
package com.alvizo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.alvizo.panda.screen.prank.R;

public final class RateDialog extends AlertDialog implements DialogInterface.OnClickListener {
	RateListener listener = null;
	private Context context = null;

	protected RateDialog(Context context) {
		super(context);
		this.context = context;
		setButton(BUTTON_POSITIVE, "Rate", this);
		setButton(BUTTON_NEGATIVE, "Exit", this);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			if (which == BUTTON_POSITIVE) {
				listener.onRate();
			} else if(which == BUTTON_NEGATIVE) {
				listener.onExit();
			}
		}
	}
	
	@Override
	public void show() {
		this.setCanceledOnTouchOutside(false);
		// A fresh layout is inflated on each show, and it is set before super.show() so that it
		// appears.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.rate, null);
		dialogView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { if (listener != null) {listener.onExit(); } }});
		setView(dialogView);
		dialogView.findViewById(R.id.star).setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { if (listener != null) { listener.onRate(); } }});
		super.show();
	}
}
