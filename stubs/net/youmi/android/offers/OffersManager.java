/*
 * Stand-in for the points service's offers wall, which can't be had here: no network, no offers.
 * Asking for the wall only logs the request, and nothing is ever earned.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.util.Log;

public class OffersManager {

	private static final String TAG = "OffersManager";

	private OffersManager() {
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager();
	}

	public void onAppLaunch() {
		Log.i(TAG, "app launch");
	}

	public void onAppExit() {
		Log.i(TAG, "app exit");
	}

	public void showOffersWallDialog(Context context) {
		Log.i(TAG, "offers wall asked for; the stand-in has no offers");
	}
}
