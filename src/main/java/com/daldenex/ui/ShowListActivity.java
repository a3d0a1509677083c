/*
 * Lists the sections of one catalog entry in an expandable list and opens a chosen item in
 * ShowTextActivity, asking for points first when it is locked. The "main_title" extra from
 * MainActivity is kept in mainTitleId and passed to MyExpandableListAdapter, to the unlock update
 * and to the next intent. The click listeners store the clicked position in groupPosition and
 * childPosition, and IntentActivity and the unlock dialog read those fields later. A childless
 * group is marked by childPosition -2. Back and the title back button start MainActivity and
 * finish this one.
 */
package com.daldenex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldenex.database.InformationDatabase;
import com.daldenex.tools.Config;
import com.daldenex.view.MyExpandableListAdapter;
import com.example.clanguage.R;

import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

public class ShowListActivity extends Activity {
	private ExpandableListView elistview = null;
	private ExpandableListAdapter adapter = null;
	private ImageView backButton = null;
	private ImageView addIntegralButton = null;
	/**
	 * The one-based catalog index as text; showDialog passes it to Integer.parseInt, so a
	 * non-numeric value throws NumberFormatException on unlock.
	 */
	private String mainTitleId;
	/**
	 * Zero-based position of the last clicked group, converted to a one-based id when sent on.
	 */
	private int groupPosition;
	/**
	 * Zero-based child position, or -2 when a group without children was clicked.
	 */
	private int childPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and setFeatureInt must follow
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setContentView(R.layout.showlist_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_style);
		backButton = (ImageView) findViewById(R.id.title_style_back_ImageView);
		backButton.setOnClickListener(new MyClickListener());
		addIntegralButton = (ImageView) findViewById(R.id.title_style_add_ImageView);
		addIntegralButton.setOnClickListener(new MyClickListener());
		TextView titleText = (TextView) findViewById(R.id.title_style_TextView);
		titleText.setText(Config.ShowListTitleText);
		// 获得传送过来的数据
		mainTitleId = getIntent().getStringExtra("main_title");
		init();
	}

	/**
	 * @see ExpandableListView设置监听
	 * @see
	 * @see
	 */
	private void init() {
		// 视图
		elistview = (ExpandableListView) super
				.findViewById(R.id.showlist_view_ExpandableListView);
		// 这一句话是去除图标
		elistview.setGroupIndicator(null);
		// 适配器
		adapter = new MyExpandableListAdapter(ShowListActivity.this,
				mainTitleId);
		// 设置适配器
		elistview.setAdapter(adapter);
		// 注册上下文菜单
		super.registerForContextMenu(elistview);
		// 给每一项设置监听
		elistview.setOnChildClickListener(new OnChildClickListenerImpl());
		elistview.setOnGroupClickListener(new OnGroupClickListenerImpl());
		elistview.setOnGroupCollapseListener(new OnGroupCollapseListenerImpl());
		elistview.setOnGroupExpandListener(new OnGroupExpandListenerImpl());
	}

	/*
	 * 创建上下文列表
	 * *
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu,
	 * android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// 获取上下文菜单信息
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
		// 判断传递过来的是分组元素还是子元素
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		// 分组位置
		int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		// 子元素位置
		int child = ExpandableListView.getPackedPositionChild(info.packedPosition);
	}

	/**
	 * @see 点击内容开启activity方法
	 * @see
	 */
	private void IntentActivity() {
		Intent intent = new Intent(ShowListActivity.this, ShowTextActivity.class);
		intent.putExtra("main_title", mainTitleId);
		// For example, groupPosition 0 is sent as title_id "1".
		intent.putExtra("title_id", "" + (groupPosition + 1)); // 这个地方加一
		// The -2 value comes from the group-click path; it sends the literal text "null" as
		// subheading and uses the group label as the screen title.
		if (childPosition == -2) {
			intent.putExtra("subheading_id", "null");
			Config.showTextTitleText = adapter.getGroup(groupPosition).toString();
		} else {
			intent.putExtra("subheading_id", "" + (childPosition + 1));// 这个地方加一
			Config.showTextTitleText = adapter.getChild(groupPosition, childPosition)
					.toString();
		}
		// 开启第二页
		startActivity(intent);
		// Finishing removes the list from the back stack, so leaving the text screen cannot return
		// here by popping it.
		finish();
	}

	private class OnChildClickListenerImpl implements OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent,
				View v, int groupPosition, int childPosition, long id) {
			ShowListActivity.this.groupPosition = groupPosition;
			ShowListActivity.this.childPosition = childPosition;
			// This cast relies on init having installed a MyExpandableListAdapter.
			if (((MyExpandableListAdapter) adapter).getChildIslock(groupPosition,
					childPosition)) {
				showDialog();
			} else {
				IntentActivity();
			}
			// Returning false leaves the click unconsumed.
			return false;
		}
	}

	private class OnGroupClickListenerImpl implements OnGroupClickListener {
		// *@see ExpandableListView点击父级item项执行方法
		// *@see
		// *@see
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// 父级的点击事件
			if (adapter.getChildrenCount(groupPosition) == 0) {
				ShowListActivity.this.groupPosition = groupPosition;
				ShowListActivity.this.childPosition = -2;
				//如果子项为没解锁，就解锁，不然就直接开启
				if (((MyExpandableListAdapter) adapter).getGroupIslock(groupPosition)) {
					showDialog();
				} else {
					IntentActivity();
				}
			}
			return false;
		}
	}

	private class OnGroupCollapseListenerImpl implements
			OnGroupCollapseListener {
		// *@see父级item项收起时执行方法
		// *@see
		// *@see
		public void onGroupCollapse(int gPosition) {
		}
	}

	private class OnGroupExpandListenerImpl implements OnGroupExpandListener {
		// *@see父级item项展开时执行方法
		// *@see
		// *@see
		@Override
		public void onGroupExpand(int groupPosition) {
		}
	}

	private void showDialog() {
		AlertDialog.Builder unlockAlert = new AlertDialog.Builder(this);
		unlockAlert.setTitle("提示！！！");
		unlockAlert.setMessage("当前内容未解锁，是否使用10积分解锁内容？\n"
				+ "您当前的积分为:"
				+ PointsManager.getInstance(ShowListActivity.this).queryPoints());
		unlockAlert.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 解锁
						if (PointsManager.getInstance(ShowListActivity.this)
								.queryPoints() >= 10) {
							// Points are spent before the database update reports its result.
							PointsManager.getInstance(ShowListActivity.this)
									.spendPoints(10);
							InformationDatabase lockdata = new InformationDatabase(
									ShowListActivity.this);
							// Ids are sent one-based: group 2, child 0 becomes (main, 3, 1). For a
							// childless group, childPosition -2 makes the third argument -1.
							if (lockdata.up_islock_data(
									Integer.parseInt(mainTitleId),
									groupPosition + 1, childPosition + 1)) {
								Toast.makeText(ShowListActivity.this,"解锁成功！！！", Toast.LENGTH_LONG).show();
								// This reuses the positions stored by the click that opened the
								// dialog.
								IntentActivity();
							} else {
								Toast.makeText(ShowListActivity.this, "发现未知原因解锁失败！！！",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(ShowListActivity.this, "积分不足",
									Toast.LENGTH_LONG).show();
							OffersManager.getInstance(ShowListActivity.this)
									.showOffersWallDialog(ShowListActivity.this);
						}
						// The dialog is dismissed in every branch after the unlock attempt.
						dialog.dismiss();
					}
				});
		unlockAlert.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		unlockAlert.show();
	}

	class MyClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The title back button does the same as the hardware back key: it starts MainActivity
			// and finishes this activity.
			if (v == backButton) {
				Intent intent = new Intent(ShowListActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			} else if (v == addIntegralButton) {
				OffersManager.getInstance(ShowListActivity.this).showOffersWallDialog(ShowListActivity.this);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This starts a fresh MainActivity and finishes, and still passes the event on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键回到主目录
			Intent intent = new Intent(ShowListActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
