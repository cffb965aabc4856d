/*
 * Lists captured media with a thumbnail and a description, and in edit mode adds a checkbox to
 * each row. Selection lives in AcMediaList.isSelected, indexed by row and holding either that
 * row's position or -1; getView reads it and the checkbox writes it. delete removes the file and
 * the item of each selected row, then rebuilds the selection array at the new size. The item list
 * is static, so every instance shares the one most recently passed to a constructor.
 */
package com.TalmeTix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片和录像列表的适配器，编辑状态下可勾选并删除文件
 */
public class MediaAdapter extends BaseAdapter {
	public static List<MediaListItem> list = new ArrayList<MediaListItem>();
	private LayoutInflater inflater;
	private boolean isEdit = false;

	public MediaAdapter(List<MediaListItem> list, Context context, String dir) {
		MediaAdapter.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.media_list_item, parent, false);
		MediaListItem item = list.get(position);
		((ImageView) view.findViewById(R.id.imgThumb)).setImageBitmap(item.bmp);
		((TextView) view.findViewById(R.id.tvName)).setText(item.description);
		CheckBox check = (CheckBox) view.findViewById(R.id.chkSelect);
		check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		check.setChecked(AcMediaList.isSelected[position] != -1);
		check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Storing the position rather than a flag lets delete treat any value other than
				// -1 as selected.
				AcMediaList.isSelected[position] = ((CheckBox) v).isChecked() ? position : -1;
			}
		});
		return view;
	}

	public void ShowEditState() {
		isEdit = true;
		notifyDataSetChanged();
	}

	public void ShowFinishState() {
		isEdit = false;
		notifyDataSetChanged();
	}

	// 删除勾选的文件
	public void delete() {
		// Walking backwards means that removing item i never shifts an index still to be checked:
		// with rows 1 and 3 selected, row 3 goes first and row 1 is still at index 1. The array
		// must not be longer than the list, or list.get fails.
		for (int i = AcMediaList.isSelected.length - 1; i >= 0; i--) {
			if (AcMediaList.isSelected[i] != -1) {
				new File(list.get(i).fileName).delete();
				list.remove(i);
			}
		}
		// After removal every row starts unselected again, with the array sized to the shortened
		// list.
		AcMediaList.isSelected = new int[list.size()];
		Arrays.fill(AcMediaList.isSelected, -1);
		notifyDataSetChanged();
	}
}
