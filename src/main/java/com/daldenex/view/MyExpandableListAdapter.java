/*
 * Shows a title's sections and subsections in an ExpandableListView, each with a lock marker. The
 * constructor loads every list once from InformationDatabase, keyed by mainTitleId, so the adapter
 * holds fixed data after construction. The view methods then read these parallel lists by
 * position, and lock flags count as locked only when they equal the string "1".
 */
package com.daldenex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenex.database.InformationDatabase;
import com.example.clanguage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView和适配器处理程序类。
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Group titles by position. groupsIslock holds each group's flag at the same index.
	 */
	private List<String> groups = new ArrayList<String>();					// 标题
	/**
	 * One child list per group, matched by index with childrenIslock.
	 */
	private List<List<String>> children = new ArrayList<List<String>>();	// 子标题
	private List<String> groupsIslock = new ArrayList<String>();			// 标题是否锁定
	private List<List<String>> childrenIslock = new ArrayList<List<String>>();// 子标题是否锁定
	
	private Context context = null;
	private InformationDatabase listdata = null;
	private String mainTitleId = null;

	public MyExpandableListAdapter(Context context, String mainTitleId) {
		this.context = context;
		this.mainTitleId = mainTitleId;
		init();
	}
	
	private void init()
	{
		listdata = new InformationDatabase(context);
		groups = listdata.select_title_data(mainTitleId);
		groupsIslock = listdata.select_title_islock_data(mainTitleId);
		// The group numbers passed to the database are 1-based strings. With 3 groups, i runs 1..4
		// and queries "1".."4", so children has 4 lists. List index 0 holds the results for "1".
		for (int i = 1 ; i <= groups.size() + 1 ; i ++ ) {
			children.add(listdata.select_subheading_data(mainTitleId, "" + i));
			childrenIslock.add(listdata.select_subheading_islock_data(mainTitleId, "" + i));
		}
		
		// The database is closed here because every later read comes from the lists filled above.
		listdata.closeDatabase();
	}
	
	/**
	 * 要从组中获得子数据的方法。这个方法返回一个对象，我们将稍后转换它。
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	/**
	 * 返回当前组子的ID。
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child's position is its ID. hasStableIds promises these IDs stay fixed, which holds
		// because the lists never change after init.
		return childPosition;
	}

	/**
	 * 为ExpandableListView创建子项视图，包含标题文字和锁定图标。
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's default image state.
		LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.showlist_child_layout, null);
		TextView localTextView = (TextView)localLinearLayout.findViewById(R.id.showlist_child_layout_TextView); 
		localTextView.setText(getChild(groupPosition, childPosition).toString());
		ImageView localImageView = (ImageView)localLinearLayout.findViewById(R.id.showlist_child_layout_ImageView);
		
		// Any flag value other than "1" hides the icon while keeping the row's spacing. A null
		// flag would throw here.
		if(childrenIslock.get(groupPosition).get(childPosition).equals("1"))
		{
			localImageView.setImageResource(android.R.drawable.ic_lock_idle_lock);
		}
		else
		{
			localImageView.setVisibility(View.INVISIBLE);
		}
		return localLinearLayout;
	}

	/**
	 * 返回指定组的子项数量。
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 为ExpandableListView创建组视图，包含标题文字和状态图标。
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.showlist_group_layout, null);
		ImageView localImageView = (ImageView)localLinearLayout.findViewById(R.id.showlist_group_layout_ImageView);
		
		// A group with no children shows its own lock state instead of an expand arrow, so
		// groupsIslock plays the role that childrenIslock plays for child rows.
		if (children.get(groupPosition).size() == 0) {
			// groupsIslock 当作 childrenIslock 用法
			
			if (groupsIslock.get(groupPosition).equals("1")) {
				localImageView.setImageResource(android.R.drawable.ic_lock_idle_lock);
			} else {
				localImageView.setVisibility(View.INVISIBLE);
			}
		} else if (isExpanded) {
			// 孩子是可见的图片
			localImageView.setImageResource(R.drawable.showlist_group_bottom);
		} else {
			// 孩子是隐藏的图片
			localImageView.setImageResource(R.drawable.showlist_group_left);
		}
		
		TextView localTextView = (TextView)localLinearLayout.findViewById(R.id.showlist_group_layout_TextView); 
		localTextView.setText(getGroup(groupPosition).toString());
		return localLinearLayout;
	}

	/**
		获取组标题是否锁定。
	*/
	public boolean getGroupIslock(int groupPosition) {
		// A caller can use this to check a group's lock before acting on a click. It follows the
		// same "1" rule as getGroupView.
		return groupsIslock.get(groupPosition).equals("1");
	}
	
	/**
		获取孩子所指定的标题是否锁定。
	*/
	public boolean getChildIslock(int groupPosition, int childPosition) {
		// This reads the same flag that getChildView uses to pick the lock icon.
		return childrenIslock.get(groupPosition).get(childPosition).equals("1");
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 这个方法决定组的子元素是否可以被选中，这里总是返回真。
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
