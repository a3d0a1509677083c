/*
 * Shows the full-screen home menu and routes the user to the other screens. onCreate starts the ad
 * and offers-wall SDK, stores the screen size in Config, then init builds ten icon buttons whose
 * captions come from InformationDatabase. Clicking a catalog icon records its caption in
 * Config.ShowListTitleText and starts ShowListActivity with a one-based "main_title" extra. The
 * about button and about menu item start AboutActivity; every route finishes this activity. Back
 * asks for confirmation first, and onDestroy closes the offers wall.
 */
package com.daldenex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenex.database.InformationDatabase;
import com.daldenex.tools.Config;
import com.daldenex.tools.DeviceTools;
import com.example.clanguage.R;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

/**
 * @see MainActivity
 * @see
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView is called, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 广告
		AdManager.getInstance(MainActivity.this).init(
				"YOUR_APP_ID",
				"YOUR_APP_SECRET", false);
		// 如需调整动画，为保证动画效果，请在初始化 SDK 后调用
		AdManager.getInstance(MainActivity.this).setEnableDebugLog(false);
		// 如果您想要在应用里面展示积分墙，则调用积分墙的初始化函数
		OffersManager.getInstance(this).onAppLaunch();
		// 获得设备的高和宽
		Config.deviceWidth = DeviceTools.getDeviceInfo(MainActivity.this)[0];
		Config.deviceHeight = DeviceTools.getDeviceInfo(MainActivity.this)[1];
		// The layout is set only after Config holds the screen size, because init sizes every icon
		// from Config.deviceWidth.
		super.setContentView(R.layout.main_view);
		init();
	}

	/** 主目录上一个button **/
	private LinearLayout linearLayout[] = new LinearLayout[2];
	/**
	 * Both arrays have exactly ten slots. The build loop, the click loop and the drawables
	 * main_ico00 to main_ico09 all assume ten, so they must change together.
	 */
	private Button catalogImageButton[] = new Button[10];
	private TextView catalogTextView[] = new TextView[10];
	/**
	 * Entry i labels button i and is copied to Config.ShowListTitleText when that button is
	 * clicked.
	 */
	private List<String> catalogText = new ArrayList<String>();
	private ImageButton aboutButton = null;
	private ImageButton addIntegralButton = null;

	private void init() {
		aboutButton = (ImageButton) findViewById(R.id.main_view_about_imageButton);
		aboutButton.setOnClickListener(new MyClickListener());
		addIntegralButton = (ImageButton) findViewById(R.id.main_view_add_imageButton);
		addIntegralButton.setOnClickListener(new MyClickListener());
		InformationDatabase indata = new InformationDatabase(this);
		// The result must hold at least ten titles, since the loop reads get(0) through get(9) and
		// get throws IndexOutOfBoundsException past the end.
		catalogText = indata.select_main_title_data();
		int id = 0;
		linearLayout[0] = (LinearLayout) findViewById(R.id.main_view_catalog_LinearLayout1);
		linearLayout[1] = (LinearLayout) findViewById(R.id.main_view_catalog_LinearLayout2);
		// Icons are squares one third of the screen wide; captions are a third wide and a quarter
		// high. For example, a width of 720 gives 240x240 icons and 240x180 captions. All ten
		// views share these two params objects.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Config.deviceWidth / 3, Config.deviceWidth / 3);
		LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
				Config.deviceWidth / 3, Config.deviceWidth / 4);
		for (int i = 0; i < 10; i++) {
			catalogImageButton[i] = new Button(this);
			// Builds the names main_ico00 to main_ico09; getIdentifier returns 0 when no drawable
			// has that name.
			id = this.getResources().getIdentifier(
					"main_ico0" + i, "drawable",
					this.getPackageName());
			catalogImageButton[i].setBackgroundResource(id);
			catalogImageButton[i].setOnClickListener(new MyClickListener());
			catalogImageButton[i].setLayoutParams(params);
			catalogTextView[i] = new TextView(this);
			catalogTextView[i].setTextColor(Color.WHITE);
			catalogTextView[i].setTextSize(20);
			catalogTextView[i].setText(catalogText.get(i));
			catalogTextView[i].setLayoutParams(textparams);
			// Even indices fill the first column and odd ones the second, so each column holds
			// five icon and caption pairs: 0,2,4,6,8 and 1,3,5,7,9.
			if (i % 2 == 0) {
				linearLayout[0].addView(catalogImageButton[i]);
				linearLayout[0].addView(catalogTextView[i]);
			} else if (i % 2 == 1) {
				linearLayout[1].addView(catalogImageButton[i]);
				linearLayout[1].addView(catalogTextView[i]);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_show_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mian_menu_about: {
			Intent intent = new Intent(MainActivity.this, AboutActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.mian_menu_addintegral:
			OffersManager.getInstance(this).showOffersWallDialog(this);
			break;
		}
		// Handled items still return the superclass result rather than true.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * @see 监听事件
	 * @see
	 */
	class MyClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == aboutButton) {
				Intent intent = new Intent(MainActivity.this,
						AboutActivity.class);
				startActivity(intent);
				finish();
			} else if (v == addIntegralButton) {
				OffersManager.getInstance(MainActivity.this).showOffersWallDialog(MainActivity.this);
			} else {
				// Buttons are matched by identity. The zero-based index is sent one-based, so
				// button 0 sends "1", which ShowListActivity later parses as an integer.
				for (int i = 0; i < 10; i++) {
					if (v == catalogImageButton[i]) {
						// 开启第二页
						Intent intent = new Intent(MainActivity.this,
								ShowListActivity.class);
						intent.putExtra("main_title", "" + (i + 1));
						// Set before startActivity so that ShowListActivity.onCreate can read it
						// for its title bar.
						Config.ShowListTitleText = catalogText.get(i);
						startActivity(intent);
						finish();
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key; the activity finishes only if the dialog's confirm
		// button is pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键弹出退出确认
			AlertDialog.Builder isExit = new AlertDialog.Builder(this);
			isExit.setTitle("阿明提示你！！！");
			isExit.setMessage("你还没有学习完，确定要退出吗");
			isExit.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			isExit.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			isExit.show();
			// 由对话框决定是否退出
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 应用退出，销毁所有资源
	 * *
	 * @see android.app.Activity#onDestroy()
	 */
	protected void onDestroy() {
		super.onDestroy();
		// 如果您想要在应用里面展示积分墙，则调用积分墙的销毁函数
		OffersManager.getInstance(this).onAppExit();
	}
}
