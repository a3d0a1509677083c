/*
 * Navigation takes two steps: a screen records the intent it started, and next checks the target
 * class and then fully opens it with setup. Dialog helpers act on the latest alert dialog shown.
 */
package com.daldenex.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do as a user: open screens, tap menu items, answer dialogs, press back. */
final class Screens {

	private Screens() {
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that the given one has just started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// If nothing was started, intent is null and this line throws, which fails the test just
		// as the AssertionError would.
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		return open(type, intent);
	}

	/** Taps an item of the activity's own options menu. */
	static void menu(Activity activity, int id) {
		// Each call fills a new menu through the activity's own onCreateOptionsMenu, so an id the
		// activity never adds fails loudly.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		if (item == null) {
			throw new AssertionError("no menu item " + id);
		}
		activity.onOptionsItemSelected(item);
	}

	static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void answer(int button) {
		dialog().getButton(button).performClick();
		// Running the main looper lets work posted by the click happen before the test checks its
		// effects.
		ShadowLooper.idleMainLooper();
	}

	static void choose(int item) {
		shadowOf(dialog()).clickOnItem(item);
	}

	static int offersWallRequests() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OffersManager")) {
			// Only lines starting with "offers wall" count, so the stub's launch and exit lines
			// are left out.
			count += item.msg.startsWith("offers wall") ? 1 : 0;
		}
		return count;
	}
}
