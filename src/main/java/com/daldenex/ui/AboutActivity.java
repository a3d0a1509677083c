/*
 * Shows the fixed about layout and overrides only the back key, which starts a fresh catalog
 * screen before finishing this one.
 */
package com.daldenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.example.clanguage.R;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.about_view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// MainActivity finished itself when it opened this screen, so a new one is started.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键回到主目录
			Intent intent = new Intent(AboutActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		// Other keys get only the default handling; back gets it too, after the new screen has
		// been started.
		return super.onKeyDown(keyCode, event);
	}
}
