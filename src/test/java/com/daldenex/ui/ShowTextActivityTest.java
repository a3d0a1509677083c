/*
 * Opens ShowTextActivity directly with the three string extras the list would send. The tests
 * check the stored size, colour and background, stepping back and forth across sections and locks,
 * the settings menus, and the image-picker result. Settings are kept in PeopleInformation, so a
 * test changes one, reopens with open and reads the restored views.
 */
package com.daldenex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldenex.database.PeopleInformation;
import com.daldenex.tools.ColorPickerDialog;
import com.example.clanguage.R;

import net.youmi.android.offers.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Topic 1: sections 1 to 5 are 1.1.1 to 1.1.5, 6 is 1.2, 7 is 1.3.1 and 8 (1.3.2) is locked.
 * Real graphics, so that a saved background is really written and read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ShowTextActivityTest {

	private ShowTextActivity text;

	/**
	 * It also stores the new screen in text, so body, title and background always read the screen
	 * opened last.
	 */
	private ShowTextActivity open(String mainTitle, String titleId, String subheadingId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTextActivity.class)
				.putExtra("main_title", mainTitle).putExtra("title_id", titleId)
				.putExtra("subheading_id", subheadingId);
		return text = Screens.open(ShowTextActivity.class, intent);
	}

	private TextView body() {
		return text.findViewById(R.id.showtext_view_TextView);
	}

	private String title() {
		return ((TextView) text.findViewById(R.id.title_style_TextView)).getText().toString();
	}

	private int background() {
		// The result is meaningful only for backgrounds loaded from a resource.
		return shadowOf(text.findViewById(R.id.showtext_view_ScrollView).getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheSectionInTheStoredSizeColourAndBackground() {
		open("1", "1", "1");
		assertTrue(body().getText().toString().startsWith("1.1.1 要点1："));
		// These are what the screen shows when no setting has been stored yet.
		assertEquals(20f, body().getTextSize(), 0.01f);
		assertEquals(Color.WHITE, body().getCurrentTextColor());
		assertEquals(R.drawable.read_back05, background());
	}

	@Test
	public void unreadableSavedBackgroundFallsBackToReadBack05() {
		PeopleInformation settings = new PeopleInformation(RuntimeEnvironment.getApplication());
		settings.setBackGroundImageFilePath("/nonexistent/backGround.jpg");
		// Selection k shows read_back0(k+1), as choosing 3 gives read_back04 below, so the
		// fallback 4 is read_back05; 6 is the custom-image entry, here pointing at a file that
		// can't be read.
		settings.setReadBackPictureSelect(6);
		open("1", "1", "1");
		assertEquals("读取自定义图片失败，恢复默认背景！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.read_back05, background());
		assertEquals(4, settings.getReadBackPictureSelect());
	}

	@Test
	public void previousAndNextStepThroughSectionsUpToTheEnds() {
		open("1", "1", "1");
		// Section 1 has no previous section, so only a toast appears.
		text.findViewById(R.id.showtext_view_last_Button).performClick();
		assertEquals("已经是第一章了！！！", ShadowToast.getTextOfLatestToast());
		text.findViewById(R.id.showtext_view_next_Button).performClick();
		assertEquals("1.1.2 要点2", title());
		assertTrue(body().getText().toString().startsWith("1.1.2 要点2："));
		// Title 5 of topic 10, with no subheading, is the last section; stepping back from it
		// crosses the title boundary to 10.4.5.
		open("10", "5", "null");
		text.findViewById(R.id.showtext_view_next_Button).performClick();
		assertEquals("已经是最后一章了！！！", ShadowToast.getTextOfLatestToast());
		text.findViewById(R.id.showtext_view_last_Button).performClick();
		assertEquals("10.4.5 要点5", title());
	}

	@Test
	public void lockedNeighbourAsksForTenPointsAndUnlocksBySectionId() {
		// The section after 1.3.1 is the locked 1.3.2 (section 8); with 0 points, confirming only
		// toasts and asks for the offers wall.
		open("1", "3", "1");
		text.findViewById(R.id.showtext_view_next_Button).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Screens.offersWallRequests());
		assertTrue(body().getText().toString().startsWith("1.3.1 "));
		PointsManager.getInstance(text).awardPoints(10);
		text.findViewById(R.id.showtext_view_next_Button).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// The unlock spends the ten points but stays on 1.3.1; only a further next moves to 1.3.2.
		assertEquals("解锁成功！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, PointsManager.getInstance(text).queryPoints());
		text.findViewById(R.id.showtext_view_next_Button).performClick();
		assertEquals("1.3.2 要点2", title());
	}

	@Test
	public void textSizeMenuSetsAndKeepsTheSize() {
		open("1", "1", "1");
		Screens.menu(text, R.id.ziti_size);
		// Item 2 gives 30, and the size still holds after reopening, so it is stored as well as
		// applied.
		Screens.choose(2);
		assertEquals(30f, body().getTextSize(), 0.01f);
		open("1", "1", "1");
		assertEquals(30f, body().getTextSize(), 0.01f);
	}

	@Test
	public void textColourMenuSetsAndKeepsTheColourOrOpensThePicker() {
		open("1", "1", "1");
		Screens.menu(text, R.id.ziti_color);
		// Colour item 2 is blue; item 5 opens the custom picker instead of setting a colour.
		Screens.choose(2);
		open("1", "1", "1");
		assertEquals(Color.BLUE, body().getCurrentTextColor());
		Screens.menu(text, R.id.ziti_color);
		Screens.choose(5);
		assertTrue(Screens.dialog() instanceof ColorPickerDialog);
	}

	@Test
	public void backgroundMenuSetsAndKeepsTheBackgroundOrAsksForAnImage() {
		open("1", "1", "1");
		Screens.menu(text, R.id.backPicture);
		Screens.choose(3);
		open("1", "1", "1");
		assertEquals(R.drawable.read_back04, background());
		Screens.menu(text, R.id.backPicture);
		Screens.choose(0);
		open("1", "1", "1");
		assertEquals(R.drawable.read_back01, background());
		Screens.menu(text, R.id.backPicture);
		Screens.choose(6);
		Intent pick = shadowOf(text).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
	}

	@Test
	public void pickedImageIsShownSavedAndUsedOnTheNextVisit() {
		open("1", "1", "1");
		Screens.menu(text, R.id.customBackPicture);
		Intent pick = shadowOf(text).getNextStartedActivityForResult().intent;
		// The picker is asked to return the image itself: the result carries a Bitmap under
		// "data", which the screen writes to a file whose path PeopleInformation keeps.
		assertTrue(pick.getBooleanExtra("return-data", false));
		Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.MAGENTA);
		shadowOf(text).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		String saved = new PeopleInformation(text).getBackGroundImageFilePath();
		assertTrue(new File(saved).isFile());
		assertEquals(8, BitmapFactory.decodeFile(saved).getWidth());
		open("1", "1", "1");
		assertTrue(text.findViewById(R.id.showtext_view_ScrollView).getBackground() instanceof BitmapDrawable);
		// No toast on reopen shows that the saved file was read, since an unreadable one would
		// toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customColourStartsFromTheCurrentColourAndKeepsTheChoice() {
		open("1", "1", "1");
		Screens.menu(text, R.id.customZiti_color);
		SeekBar red = redBar(Screens.dialog().getWindow().getDecorView());
		assertEquals(255, red.getProgress());
		red.setProgress(0);
		// Moving a slider repaints only the preview; cancelling leaves the text white.
		Screens.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.WHITE, body().getCurrentTextColor());
		Screens.menu(text, R.id.customZiti_color);
		redBar(Screens.dialog().getWindow().getDecorView()).setProgress(0);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// White with red at 0 leaves green and blue at 255, which is Color.CYAN.
		assertEquals(Color.CYAN, body().getCurrentTextColor());
		open("1", "1", "1");
		assertEquals(Color.CYAN, body().getCurrentTextColor());
	}

	/** The picker's first slider, red. */
	private static SeekBar redBar(View view) {
		// The search is depth first with the first child first, so it finds colorBars[0], which
		// comes right after the preview.
		if (view instanceof SeekBar) {
			return (SeekBar) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SeekBar found = redBar(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void backButtonAndKeyReturnToTheSameTopicAndAddAsksForTheWall() {
		open("3", "1", "1");
		text.findViewById(R.id.title_style_add_ImageView).performClick();
		assertEquals(1, Screens.offersWallRequests());
		text.findViewById(R.id.title_style_back_ImageView).performClick();
		// Back from a section returns to the list of its own topic, carrying main_title "3".
		assertEquals("3", Screens.next(text, ShowListActivity.class).getIntent().getStringExtra("main_title"));
		open("3", "1", "1");
		Screens.back(text);
		assertTrue(text.isFinishing());
		assertEquals("3", Screens.next(text, ShowListActivity.class).getIntent().getStringExtra("main_title"));
	}
}
