package com.alvizo;

/**
 * Set as RateDialog.listener; called from the dialog's buttons and its exit and star views.
 */
public interface RateListener {
	/**
	 * Called when the user chooses to rate the app.
	 */
	public void onRate();

	/**
	 * Called when the user chooses to exit the app.
	 */
	public void onExit();
}
