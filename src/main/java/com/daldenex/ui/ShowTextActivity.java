/*
 * Shows one text section loaded from InformationDatabase and lets the reader restyle it and step
 * through sections. onCreate turns the main_title, title_id and subheading_id extras into a text
 * id and its body, and init then applies the stored PeopleInformation background, text color and
 * size. Menu dialogs change those settings on screen and write them back to PeopleInformation. A
 * picked image comes back in onActivityResult and is saved to external storage as the custom
 * background. The previous and next buttons move the id by one, and a section whose subheading
 * lookup returns "1" goes through a points-spending unlock dialog instead of being shown.
 */
package com.daldenex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldenex.database.InformationDatabase;
import com.daldenex.database.PeopleInformation;
import com.daldenex.tools.ColorPickerDialog;
import com.daldenex.tools.Config;
import com.example.clanguage.R;

import java.io.File;
import java.io.FileOutputStream;

import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

public class ShowTextActivity extends Activity {
	private ScrollView showTextView = null;
	private TextView textShowView = null;
	/**
	 * Body of the section on screen; the previous and next buttons replace it together with
	 * textId.
	 */
	private String textShowString = null;
	private PeopleInformation peopleInformation = null;
	/**
	 * Kept from the launching intent so both back paths can reopen ShowListActivity for the same
	 * main title.
	 */
	private String main_title;
	private ImageView backButton = null;
	private ImageView addIntegralButton = null;
	private TextView titleText = null;
	/**
	 * Database id of the section on screen, kept as a string; the navigation buttons parse it as
	 * an int and treat 1 and 216 as the first and last ids.
	 */
	private String textId;
	private Button lastButton = null;
	private Button nextButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, while the custom title layout
		// can only be installed with setFeatureInt after setContentView, so these calls depend on
		// this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setContentView(R.layout.showtext_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_style);
		backButton = (ImageView) findViewById(R.id.title_style_back_ImageView);
		// Each view gets its own MyClickListener, which tells the views apart by comparing against
		// these fields, so every field must be assigned before a click can arrive.
		backButton.setOnClickListener(new MyClickListener());
		addIntegralButton = (ImageView) findViewById(R.id.title_style_add_ImageView);
		addIntegralButton.setOnClickListener(new MyClickListener());
		titleText = (TextView) findViewById(R.id.title_style_TextView);
		titleText.setText(Config.showTextTitleText);
		Intent intent = this.getIntent();
		main_title = intent.getStringExtra("main_title");
		String title_id = intent.getStringExtra("title_id");
		String subheading_id = intent.getStringExtra("subheading_id");
		InformationDatabase indata = new InformationDatabase(
				ShowTextActivity.this);
		// Two lookups: the three keys give the section id, and the id gives the text; textId must
		// be set here before the navigation buttons parse it.
		textId = indata.select_ID_information_text(main_title, title_id,
				subheading_id);
		textShowString = indata.select_information_text(textId);
		lastButton = (Button) findViewById(R.id.showtext_view_last_Button);
		lastButton.setOnClickListener(new MyClickListener());
		nextButton = (Button) findViewById(R.id.showtext_view_next_Button);
		nextButton.setOnClickListener(new MyClickListener());
		// Runs last because it puts the already loaded textShowString into the view.
		init();
	}

	// 初始化一些变量
	private void init() {
		peopleInformation = new PeopleInformation(ShowTextActivity.this);
		showTextView = (ScrollView) findViewById(R.id.showtext_view_ScrollView);
		// A select value of 6, the dialog's 自定义 entry, means the background comes from the
		// saved image file; any other value uses the stored drawable resource.
		if (peopleInformation.getReadBackPictureSelect() != 6) {
			showTextView.setBackgroundResource(peopleInformation
					.getReadBackPicture());
		} else {
			Bitmap bit = BitmapFactory.decodeFile(peopleInformation
					.getBackGroundImageFilePath());
			if (bit != null) {
				showTextView.setBackgroundDrawable(new BitmapDrawable(bit));
			} else {
				// Fallback when the saved file cannot be decoded: the view and preferences switch
				// to read_back05 with select 4, the index that entry maps to in the background
				// dialog, so the dialog's checked item matches the drawable.
				Toast.makeText(ShowTextActivity.this, "读取自定义图片失败，恢复默认背景！！！",
						Toast.LENGTH_LONG).show();
				showTextView.setBackgroundResource(R.drawable.read_back05);
				peopleInformation.setReadBackPicture(R.drawable.read_back05);
				peopleInformation.setReadBackPictureSelect(4);
			}
		}
		textShowView = (TextView) findViewById(R.id.showtext_view_TextView);
		textShowView.setText(textShowString);
		textShowView.setTextColor(peopleInformation.getTextColor());
		// The one-argument setTextSize reads the stored value as scaled pixels, the same unit the
		// size dialog saves (15, 20 or 30).
		textShowView.setTextSize(peopleInformation.getTextSize());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.text_show_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A new builder is made on each menu selection, and each case sets its own title, items
		// and cancel button.
		AlertDialog.Builder choiceAlert = new AlertDialog.Builder(
				ShowTextActivity.this);
		switch (item.getItemId()) {
		case R.id.ziti_size:
			// The checked item comes from getTextSizeSelect, so the stored index lines up with the
			// three entries; for example, choosing the third entry (index 2) sets 30 sp on screen
			// and saves size 30 and select 2.
			choiceAlert
					.setTitle("请选择字体大小")
					.setSingleChoiceItems(new String[] { "小", "中", "大" },
							peopleInformation.getTextSizeSelect(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										textShowView.setTextSize(15);
										peopleInformation.setTextSize(15);
										break;
									case 1:
										textShowView.setTextSize(20);
										peopleInformation.setTextSize(20);
										break;
									case 2:
										textShowView.setTextSize(30);
										peopleInformation.setTextSize(30);
										break;
									default:
										break;
									}
									// Saved after the switch, so the index is stored whatever
									// entry was chosen.
									peopleInformation.setTextSizeSelect(which);
									dialog.dismiss();
								}
							});
			// A button with a null listener only closes the dialog, leaving all settings as they
			// were.
			choiceAlert.setPositiveButton("取消", null);
			choiceAlert.show();
			break;
		case R.id.ziti_color:
			choiceAlert
					.setTitle("请选择字体颜色")
					.setSingleChoiceItems(
							new String[] { "红", "白", "蓝", "绿", "黄", "自定义" },
							peopleInformation.getTextColorSelect(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Entries 0 to 4 map to fixed Color constants and save both
									// the index and the color at once.
									switch (which) {
									case 0:
										textShowView.setTextColor(Color.RED);
										peopleInformation
												.setTextColorSelect(0);
										peopleInformation
												.setTextColor(Color.RED);
										break;
									case 1:
										textShowView.setTextColor(Color.WHITE);
										peopleInformation
												.setTextColorSelect(1);
										peopleInformation
												.setTextColor(Color.WHITE);
										break;
									case 2:
										textShowView.setTextColor(Color.BLUE);
										peopleInformation
												.setTextColorSelect(2);
										peopleInformation
												.setTextColor(Color.BLUE);
										break;
									case 3:
										textShowView.setTextColor(Color.GREEN);
										peopleInformation
												.setTextColorSelect(3);
										peopleInformation
												.setTextColor(Color.GREEN);
										break;
									case 4:
										textShowView
												.setTextColor(Color.YELLOW);
										peopleInformation
												.setTextColorSelect(4);
										peopleInformation
												.setTextColor(Color.YELLOW);
										break;
									case 5:
										// Entry 5 starts the picker from the current stored color
										// and saves select 5 and the color only when colorChanged
										// fires, so closing the picker without a choice keeps the
										// previous setting.
										ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
												ShowTextActivity.this,
												peopleInformation.getTextColor(),
												"自定义颜色",
												new ColorPickerDialog.OnColorChangedListener() {
													@Override
													public void colorChanged(
															int color) {
														textShowView
																.setTextColor(color);
														peopleInformation
																.setTextColorSelect(5);
														peopleInformation
																.setTextColor(color);
													}
												});
										colorPickerDialog.show();
										break;
									default:
										break;
									}
									// The choice dialog closes at once for every entry, including
									// 5, which leaves the color picker open by itself.
									dialog.dismiss();
								}
							});
			choiceAlert.setPositiveButton("取消", null);
			choiceAlert.show();
			break;
		case R.id.backPicture:
			choiceAlert
					.setTitle("请选择背景样式")
					.setSingleChoiceItems(
							new String[] { "草绿", "绿叶", "落花", "微星", "羊皮卷1",
									"羊皮卷2", "自定义" },
							peopleInformation.getReadBackPictureSelect(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Entries 0 to 5 map in order to read_back01 to read_back06,
									// so index i is always stored with drawable i+1.
									switch (which) {
									case 0:
										showTextView
												.setBackgroundResource(R.drawable.read_back01);
										peopleInformation
												.setReadBackPicture(R.drawable.read_back01);
										peopleInformation
												.setReadBackPictureSelect(0);
										break;
									case 1:
										showTextView
												.setBackgroundResource(R.drawable.read_back02);
										peopleInformation
												.setReadBackPicture(R.drawable.read_back02);
										peopleInformation
												.setReadBackPictureSelect(1);
										break;
									case 2:
										showTextView
												.setBackgroundResource(R.drawable.read_back03);
										peopleInformation
												.setReadBackPicture(R.drawable.read_back03);
										peopleInformation
												.setReadBackPictureSelect(2);
										break;
									case 3:
										showTextView
												.setBackgroundResource(R.drawable.read_back04);
										peopleInformation
												.setReadBackPicture(R.drawable.read_back04);
										peopleInformation
												.setReadBackPictureSelect(3);
										break;
									case 4:
										showTextView
												.setBackgroundResource(R.drawable.read_back05);
										peopleInformation
												.setReadBackPicture(R.drawable.read_back05);
										peopleInformation
												.setReadBackPictureSelect(4);
										break;
									case 5:
										showTextView
												.setBackgroundResource(R.drawable.read_back06);
										peopleInformation
												.setReadBackPicture(R.drawable.read_back06);
										peopleInformation
												.setReadBackPictureSelect(5);
										break;
									case 6:
										// Entry 6 does not store select 6 itself; that happens
										// only after onActivityResult saves the picked image, so
										// cancelling the picker keeps the previous background
										// choice.
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_PICK);
										intent.setType("image/*");
										intent.putExtra("crop", "true");
										// Crop aspect and output size come from the device size;
										// for a 1080 by 1920 screen that is aspect 216:384 and
										// output 540 by 960 pixels, with integer division.
										intent.putExtra("aspectX",
												Config.deviceWidth / 5); // 输出是X方向的比例
										intent.putExtra("aspectY",
												Config.deviceHeight / 5);
										intent.putExtra("outputX",
												Config.deviceWidth / 2); // 输出X方向的像素
										intent.putExtra("outputY",
												Config.deviceHeight / 2);
										// Asks for the cropped image back as a Bitmap in the
										// "data" extra, which onActivityResult reads.
										intent.putExtra("return-data", true);
										intent.putExtra("noFaceDetection", true);
										startActivityForResult(intent, 0);
										break;
									default:
										break;
									}
									dialog.dismiss();
								}
							});
			choiceAlert.setPositiveButton("取消", null);
			choiceAlert.show();
			break;
		case R.id.customBackPicture:
			// Builds the same pick-and-crop request as background entry 6 with the same request
			// code 0, so both are handled by one onActivityResult path.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", Config.deviceWidth / 5); // 输出是X方向的比例
			intent.putExtra("aspectY", Config.deviceHeight / 5);
			intent.putExtra("outputX", Config.deviceWidth / 2); // 输出X方向的像素
			intent.putExtra("outputY", Config.deviceHeight / 2);
			intent.putExtra("return-data", true);
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 0);
			break;
		case R.id.customZiti_color:
			// Same custom color flow as entry 5 of the color dialog, started directly from the
			// menu without the choice list.
			ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
					ShowTextActivity.this, peopleInformation.getTextColor(),
					"自定义颜色", new ColorPickerDialog.OnColorChangedListener() {
						@Override
						public void colorChanged(int color) {
							textShowView.setTextColor(color);
							peopleInformation.setTextColorSelect(5);
							peopleInformation.setTextColor(color);
						}
					});
			colorPickerDialog.show();
			break;
		default:
			break;
		}
		// Returns the superclass result instead of true after handling the item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The handler acts on any result that carries data; the only requests this activity starts
		// for a result are the image picks with code 0.
		if (data != null) {
			Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
			// The view changes before the file is written, so the new image shows even if saving
			// fails; in that case the stored path and select stay as they were and the next visit
			// uses the previous background.
			showTextView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			try {
				String fileDirStr = Environment.getExternalStorageDirectory()
						+ "/ClanguageImage";
				File fileDir = new File(fileDirStr);
				if (!fileDir.exists()) {
					// mkdir creates only this last folder level under the external storage root.
					fileDir.mkdir();
				}
				// The current time in milliseconds makes each saved background a new file instead
				// of overwriting the previous one.
				String fileName = fileDirStr + "/backGround"
						+ System.currentTimeMillis() + ".jpg";
				File file = new File(fileName);
				FileOutputStream stream = new FileOutputStream(file);
				try {
					// The finally block closes the stream even when compress throws, and the
					// exception then reaches the outer catch.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				} finally {
					stream.close();
				}
				peopleInformation.setBackGroundImageFilePath(fileName);
				// Select 6 is the value init reads as "decode the saved file", so the new image
				// comes back on the next visit.
				peopleInformation.setReadBackPictureSelect(6);
			} catch (Exception e) {
				Toast.makeText(ShowTextActivity.this, "保存图片失败",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Views are matched by identity against the fields set in onCreate.
			if (v == backButton) {
				Intent intent = new Intent(ShowTextActivity.this,
						ShowListActivity.class);
				intent.putExtra("main_title", main_title);
				startActivity(intent);
				// The activity finishes after opening the list, so it is not kept in the back
				// stack.
				ShowTextActivity.this.finish();
			} else if (v == addIntegralButton) {
				// Opens the offers wall, where the user can get the points that the unlock dialog
				// spends.
				OffersManager.getInstance(ShowTextActivity.this)
						.showOffersWallDialog(ShowTextActivity.this);
			} else if (v == lastButton) {
				// Ids are treated as consecutive integers, so the previous section is always the
				// current id minus one.
				int selectTextId = Integer.parseInt(textId);
				if (selectTextId == 1) {
					Toast.makeText(ShowTextActivity.this, "已经是第一章了！！！",
							Toast.LENGTH_LONG).show();
				} else {
					InformationDatabase indata = new InformationDatabase(
							ShowTextActivity.this);
					// The neighbour's subheading lookup doubles as a lock flag: "1" means locked,
					// anything else is used as the new title; for example, at id 10 this looks up
					// "9" and either opens the unlock dialog for "9" or shows section 9.
					String titletext = indata.select_Id_subheading_data(""
							+ (selectTextId - 1));
					if (titletext.equals("1")) {
						// textId is not changed for a locked section, so the reader stays on the
						// current one.
						showDialog("" + (selectTextId - 1));
					} else {
						textId = "" + (selectTextId - 1);
						titleText.setText(titletext);
						textShowString = indata
								.select_information_text(textId);
						textShowView.setText(textShowString);
					}
				}
			} else if (v == nextButton) {
				// Mirror of the previous button, going up by one with 216 as the last id.
				int selectTextId = Integer.parseInt(textId);
				if (selectTextId == 216) {
					Toast.makeText(ShowTextActivity.this, "已经是最后一章了！！！",
							Toast.LENGTH_LONG).show();
				} else {
					InformationDatabase indata = new InformationDatabase(
							ShowTextActivity.this);
					String titletext = indata.select_Id_subheading_data(""
							+ (selectTextId + 1));
					if (titletext.equals("1")) {
						showDialog("" + (selectTextId + 1));
					} else {
						textId = "" + (selectTextId + 1);
						titleText.setText(titletext);
						textShowString = indata
								.select_information_text(textId);
						textShowView.setText(textShowString);
					}
				}
			}
		}
	}

	// 消耗积分对话框
	private void showDialog(final String lockedTextId) {
		// Asks to spend 10 points to unlock the section with id lockedTextId.
		AlertDialog.Builder unlockAlert = new AlertDialog.Builder(
				ShowTextActivity.this);
		// The balance in the message is read when the dialog is built, and checked again when the
		// user confirms.
		unlockAlert.setTitle("提示！！！");
		unlockAlert.setMessage("当前内容未解锁，是否使用10积分解锁内容？\n您当前的积分为:"
				+ PointsManager.getInstance(ShowTextActivity.this)
						.queryPoints());
		unlockAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The balance is queried again at confirm time; with 10 or more points, 10 are
				// spent before select_Id_sup_islock_data runs, and its boolean result picks the
				// success or failure toast.
				if (PointsManager.getInstance(ShowTextActivity.this)
						.queryPoints() >= 10) {
					PointsManager.getInstance(ShowTextActivity.this)
							.spendPoints(10);
					InformationDatabase lockdata = new InformationDatabase(
							ShowTextActivity.this);
					if (lockdata.select_Id_sup_islock_data(lockedTextId)) {
						Toast.makeText(ShowTextActivity.this, "解锁成功！！！",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(ShowTextActivity.this,
								"发现未知原因解锁失败！！！", Toast.LENGTH_LONG).show();
					}
				} else {
					// With too few points nothing is spent, and the offers wall opens so points
					// can be earned.
					Toast.makeText(ShowTextActivity.this, "积分不足",
							Toast.LENGTH_LONG).show();
					OffersManager.getInstance(ShowTextActivity.this)
							.showOffersWallDialog(ShowTextActivity.this);
				}
				dialog.dismiss();
			}
		});
		unlockAlert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		unlockAlert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the title back button, reopening the list for main_title
		// before the event also reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ShowTextActivity.this,
					ShowListActivity.class);
			intent.putExtra("main_title", main_title);
			startActivity(intent);
			ShowTextActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
