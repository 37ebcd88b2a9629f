/*
 * Drives an expandable list from two parallel lists. mGroups gives each header, whose text is its
 * park name, and the entry of mChildren at the same index gives that header's rows, each showing
 * HTML-rendered content and its create time. Every child lookup uses the group's index into
 * mChildren, so the two lists must line up. Both lists are held by reference, not copied.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.StaticInfoXML;

import java.util.List;

/**
 * 景区必读: group i shows the park name of groups.get(i), its children (children.get(i)) the
 * content as HTML and the create time.
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<StaticInfoXML> mGroups;
	private List<List<StaticInfoXML>> mChildren;

	public MyExpandableListViewAdapter(Context context, List<StaticInfoXML> groups,
			List<List<StaticInfoXML>> children) {
		mContext = context;
		mGroups = groups;
		mChildren = children;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// mChildren needs an entry for every group index; if it is shorter, this throws
		// IndexOutOfBoundsException when that group is measured or expanded.
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat across groups, since the first child of every group gets 0. This works only
		// because hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_scenic_reading_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(mGroups.get(groupPosition).getParkName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_scenic_reading_child, parent, false);
		}
		// Html.fromHtml turns tags in content into styled text, so a value such as <b>x</b> shows
		// x in bold.
		StaticInfoXML child = mChildren.get(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(Html.fromHtml(child.getContent()));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(child.getCreateTime());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
