/*
 * Stand-in for the ad service's AdManager, which can't be had here: it shows no ads and uses no
 * network. Only the members that the app calls are here.
 */
package net.youmi.android;

import android.content.Context;
import android.util.Log;

public class AdManager {

	private static final String TAG = "AdManager";

	private final Context context;

	private AdManager(Context context) {
		this.context = context;
	}

	public static AdManager getInstance(Context context) {
		return new AdManager(context.getApplicationContext());
	}

	public void init(String appId, String appSecret, boolean testMode) {
		Log.i(TAG, "init for " + context.getPackageName() + ": no ads are shown");
	}

	public void setEnableDebugLog(boolean enable) {
	}
}
