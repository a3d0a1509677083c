/*
 * Asks the package manager for the launcher activity instead of naming a class, then takes it
 * through create, start, resume and visible. It prints the title and every non-empty text found by
 * walking the window's view tree depth first.
 */
package com.daldenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, on Robolectric as its Android host, and prints what the
 * first screen shows. Run by README's start command; surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
		// If no launcher entry resolves, info is null and this line throws; asSubclass also throws
		// if the class is not an Activity.
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setClassName makes the launcher intent explicit, so the activity's getIntent still
		// carries the launcher action and category.
		Activity activity = Robolectric.buildActivity(type, launcher.setClassName(context, type.getName()))
				.create().start().resume().visible().get();
		System.out.println(activity.getTitle() + " (" + type.getSimpleName() + ")");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
