/*
 * Feeds an ExpandableListView from a list of Record objects. Each record is a group row showing
 * its name and address, and its children are channel labels generated from the record's channel
 * count rather than from stored data. Views are inflated fresh from platform layouts on every
 * call, and group and child ids are just positions.
 */
package com.TalmeTix.Device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 设备列表：每个设备一组（名称和地址），其通道CH01..CHnn为子项
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {
	private List<Record> list;
	private LayoutInflater inflater;

	public MyExpandableAdapter(Context context, List<Record> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getGroupCount() {
		return list.size();
	}

	public int getChildrenCount(int groupPosition) {
		// Parses MaxChannel, so a record whose channel count is not a number throws here; a count
		// of 0 gives a group with no children.
		return list.get(groupPosition).getChannels();
	}

	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Labels are 1-based and zero-padded to two digits: child position 0 gives "CH01", 15
		// gives "CH16" and 99 gives "CH100".
		return String.format("CH%02d", childPosition + 1);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		// Ids are positions, which change when the list changes, so they are reported as unstable.
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(list.get(groupPosition).getSn());
		((TextView) view.findViewById(android.R.id.text2)).setText(list.get(groupPosition).getAd());
		return view;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		view.setText((String) getChild(groupPosition, childPosition));
		return view;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
