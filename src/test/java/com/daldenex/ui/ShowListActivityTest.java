/*
 * Before each test it reaches topic 2's list as a user would, by tapping the right column's first
 * catalog button. Taps go through the list's flat positions, so they reach the activity's group
 * and child click handlers. For locked rows, the tests check the dialog, the points balance, the
 * stored lock flags and whether a section screen was started.
 */
package com.daldenex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenex.database.InformationDatabase;
import com.example.clanguage.R;

import net.youmi.android.offers.PointsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Topic 2: title 1 open and childless, title 2 with three subheadings (2.2.2 locked), title 4 locked and childless. */
@RunWith(RobolectricTestRunner.class)
public class ShowListActivityTest {

	private ShowListActivity list;
	private ExpandableListView listView;

	@Before
	public void openTopicTwo() {
		MainActivity main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		((LinearLayout) main.findViewById(R.id.main_view_catalog_LinearLayout2)).getChildAt(0).performClick();
		list = Screens.next(main, ShowListActivity.class);
		listView = list.findViewById(R.id.showlist_view_ExpandableListView);
	}

	private void tap(int group, int child) {
		// A packed position encodes a group alone or a group and a child. Flat positions count
		// only the rows on show, so a child's group must be expanded before its position can be
		// found.
		long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
				: ExpandableListView.getPackedPositionForChild(group, child);
		if (child >= 0) {
			listView.expandGroup(group);
		}
		listView.performItemClick(null, listView.getFlatListPosition(packed), 0);
	}

	private ImageView icon(View row) {
		// The tests rely on each row being a LinearLayout whose first child is its arrow or lock
		// icon.
		return (ImageView) ((LinearLayout) row).getChildAt(0);
	}

	private String titleLock(int title) {
		// The index is title − 1, read through a new InformationDatabase from the stored flags,
		// where "1" is locked and "0" is open.
		return new InformationDatabase(list).select_title_islock_data("2").get(title - 1);
	}

	@Test
	public void listsTitlesAndSubheadingsWithLocksAndArrows() {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		assertEquals(7, adapter.getGroupCount());
		assertEquals("2.1 数据类型与运算符 第1节", adapter.getGroup(0));
		assertEquals(3, adapter.getChildrenCount(1));
		assertEquals("2.2.3 要点3", adapter.getChild(1, 2));
		// A childless group hides its icon, and a closed group with children shows the left arrow
		// while an open one shows the bottom arrow. A locked group shows the system lock icon.
		assertEquals(View.INVISIBLE, icon(adapter.getGroupView(0, false, null, listView)).getVisibility());
		assertEquals(R.drawable.showlist_group_left,
				shadowOf(icon(adapter.getGroupView(1, false, null, listView)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.showlist_group_bottom,
				shadowOf(icon(adapter.getGroupView(1, true, null, listView)).getDrawable()).getCreatedFromResId());
		assertEquals(android.R.drawable.ic_lock_idle_lock,
				shadowOf(icon(adapter.getGroupView(3, false, null, listView)).getDrawable()).getCreatedFromResId());
		// Among the children, the locked 2.2.2 (child 1) shows a lock and the open 2.2.1 (child 0)
		// shows none.
		assertEquals(View.VISIBLE, icon(adapter.getChildView(1, 1, false, null, listView)).getVisibility());
		assertEquals(View.INVISIBLE, icon(adapter.getChildView(1, 0, false, null, listView)).getVisibility());
	}

	@Test
	public void openChildAndChildlessGroupShowTheirSection() {
		tap(1, 0);
		ShowTextActivity text = Screens.next(list, ShowTextActivity.class);
		Intent sent = text.getIntent();
		assertEquals("2", sent.getStringExtra("main_title"));
		// The extras carry topic-local numbers as strings, so child 0 of group 1 is title "2",
		// subheading "1".
		assertEquals("2", sent.getStringExtra("title_id"));
		assertEquals("1", sent.getStringExtra("subheading_id"));
		assertEquals("2.2.1 要点1", ((TextView) text.findViewById(R.id.title_style_TextView)).getText().toString());
		assertTrue(((TextView) text.findViewById(R.id.showtext_view_TextView)).getText().toString().startsWith("2.2.1 要点1："));
		openTopicTwo();
		// Group 0 is title 2.1, which has no children, so tapping it opens the section directly
		// with subheading_id "null".
		tap(0, -1);
		text = Screens.next(list, ShowTextActivity.class);
		assertEquals("null", text.getIntent().getStringExtra("subheading_id"));
		assertTrue(((TextView) text.findViewById(R.id.showtext_view_TextView)).getText().toString().startsWith("2.1 数据类型"));
	}

	@Test
	public void lockedItemUnderTenPointsShowsTheOffersWallAndStaysLocked() {
		// Group 3 is the locked, childless title 2.4; with the stub's starting balance of 0,
		// confirming only toasts and asks for the offers wall.
		tap(3, -1);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Screens.offersWallRequests());
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("1", titleLock(4));
	}

	@Test
	public void lockedItemWithTenPointsSpendsThemUnlocksAndOpens() {
		// Ten points is exactly the price, so a successful unlock leaves 0.
		PointsManager.getInstance(list).awardPoints(10);
		tap(3, -1);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, PointsManager.getInstance(list).queryPoints());
		assertEquals("0", titleLock(4));
		assertEquals("4", Screens.next(list, ShowTextActivity.class).getIntent().getStringExtra("title_id"));
		openTopicTwo();
		// The balance is 0 after the first unlock, so ten more are awarded for the locked
		// subheading 2.2.2 (child 1).
		PointsManager.getInstance(list).awardPoints(10);
		tap(1, 1);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// get(1) is subheading 2 of title 2, indexed subheading − 1 like the titles.
		assertEquals("0", new InformationDatabase(list).select_subheading_islock_data("2", "2").get(1));
		assertEquals("2", Screens.next(list, ShowTextActivity.class).getIntent().getStringExtra("subheading_id"));
	}

	@Test
	public void cancelLeavesPointsAndLockAsTheyWere() {
		PointsManager.getInstance(list).awardPoints(10);
		tap(3, -1);
		Screens.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(10, PointsManager.getInstance(list).queryPoints());
		assertEquals("1", titleLock(4));
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void backButtonAndKeyReturnToTheCatalogAndAddAsksForTheWall() {
		list.findViewById(R.id.title_style_add_ImageView).performClick();
		assertEquals(1, Screens.offersWallRequests());
		// The back image and the back key both start a new catalog because the catalog finished
		// itself on the way in; the key also finishes the list.
		list.findViewById(R.id.title_style_back_ImageView).performClick();
		Screens.next(list, MainActivity.class);
		openTopicTwo();
		Screens.back(list);
		assertTrue(list.isFinishing());
		Screens.next(list, MainActivity.class);
	}
}
