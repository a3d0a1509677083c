/*
 * Stand-in for the points service's balance, which can't be had here. The balance is kept in the
 * app's own preferences and starts at 0 (unpaid); only a test's own awardPoints call adds to it.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.content.SharedPreferences;

public class PointsManager {

	private static final String POINTS = "points";

	private final SharedPreferences store;

	private PointsManager(Context context) {
		store = context.getSharedPreferences("points_stand_in", Context.MODE_PRIVATE);
	}

	public static PointsManager getInstance(Context context) {
		return new PointsManager(context.getApplicationContext());
	}

	public int queryPoints() {
		return store.getInt(POINTS, 0);
	}

	/** Takes the amount only when the balance covers it. */
	public boolean spendPoints(int amount) {
		int points = queryPoints();
		if (amount <= 0 || points < amount) {
			return false;
		}
		return store.edit().putInt(POINTS, points - amount).commit();
	}

	/** For tests only: the app never calls it. */
	public boolean awardPoints(int amount) {
		return store.edit().putInt(POINTS, queryPoints() + amount).commit();
	}
}
