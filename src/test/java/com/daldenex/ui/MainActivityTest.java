/*
 * Opens a fresh MainActivity before every test and acts on it through Screens. The tests cover the
 * catalog layout and window flags, the catalog buttons, the about and add buttons with their menu
 * counterparts, and the back key's confirmation dialog. A click that leaves the screen is checked
 * through the intent it started, which is then opened as the next screen.
 */
package com.daldenex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.clanguage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void start() {
		main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	private View at(int column, int index) {
		// In each column a button sits at an even index with its label right after it; the left
		// column runs topics 1, 3, 5… and the right runs 2, 4, 6…, so at(0, 2) is topic 3's
		// button.
		return ((LinearLayout) main.findViewById(column == 0 ? R.id.main_view_catalog_LinearLayout1
				: R.id.main_view_catalog_LinearLayout2)).getChildAt(index);
	}

	@Test
	public void showsTenCatalogButtonsOverTheirLabelsInTwoColumns() {
		assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		LinearLayout left = main.findViewById(R.id.main_view_catalog_LinearLayout1);
		LinearLayout right = main.findViewById(R.id.main_view_catalog_LinearLayout2);
		assertEquals(10, left.getChildCount());
		assertEquals(10, right.getChildCount());
		assertEquals("C语言概述", ((TextView) at(0, 1)).getText().toString());
		assertEquals("数据类型与运算符", ((TextView) at(1, 1)).getText().toString());
		assertEquals("文件操作", ((TextView) at(1, 9)).getText().toString());
		assertEquals(R.drawable.main_ico09, shadowOf(at(1, 8).getBackground()).getCreatedFromResId());
	}

	@Test
	public void catalogButtonOpensItsTopicList() {
		((Button) at(0, 2)).performClick();
		// The catalog finishes itself on leaving, which is why the list and about screens start a
		// new catalog on the way back.
		assertTrue(main.isFinishing());
		ShowListActivity list = Screens.next(main, ShowListActivity.class);
		assertEquals("3", list.getIntent().getStringExtra("main_title"));
		assertEquals("输入与输出", ((TextView) list.findViewById(R.id.title_style_TextView)).getText().toString());
	}

	@Test
	public void aboutButtonAndMenuOpenAboutAndBackReturnsToTheCatalog() {
		main.findViewById(R.id.main_view_about_imageButton).performClick();
		AboutActivity about = Screens.next(main, AboutActivity.class);
		assertNotNull(about.findViewById(android.R.id.content));
		Screens.back(about);
		assertTrue(about.isFinishing());
		Screens.next(about, MainActivity.class);
		// Reopening gives the menu path a fresh, unfinished catalog.
		start();
		Screens.menu(main, R.id.mian_menu_about);
		Screens.next(main, AboutActivity.class);
	}

	@Test
	public void addButtonAndMenuAskForTheOffersWall() {
		main.findViewById(R.id.main_view_add_imageButton).performClick();
		// The offers manager stub only logs, so requests are counted from its log lines; the menu
		// item then adds a second.
		assertEquals(1, Screens.offersWallRequests());
		Screens.menu(main, R.id.mian_menu_addintegral);
		assertEquals(2, Screens.offersWallRequests());
	}

	@Test
	public void backKeyAsksBeforeClosing() {
		Screens.back(main);
		// Back only raises a dialog: the negative answer keeps the screen, and the positive one
		// finishes it.
		Screens.answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		Screens.back(main);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
