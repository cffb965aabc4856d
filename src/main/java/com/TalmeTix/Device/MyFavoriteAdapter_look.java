/*
 * Shows saved favorites by name, with a delete button on each row that is visible only in edit
 * mode. ShowEditState and ShowFinishState flip the mode and redraw. Deleting a row removes it from
 * the list shared with the caller, writes the whole remaining list through
 * FavoriteTool.WriteFavoriteHistory and redraws.
 */
package com.TalmeTix.Device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TalmeTix.FavoriteTool;
import com.TalmeTix.R;

import java.util.List;

/**
 * 收藏夹列表，编辑状态下每行显示删除按钮
 */
public class MyFavoriteAdapter_look extends BaseAdapter {
	private Context context;
	private List<FavoriteBean> list;
	private boolean isEdit = false;

	public MyFavoriteAdapter_look(Context context, List<FavoriteBean> list) {
		this.context = context;
		this.list = list;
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
		View view = LayoutInflater.from(context).inflate(R.layout.favorite_item, parent, false);
		((TextView) view.findViewById(R.id.tvFavoriteName)).setText(list.get(position).getFavoriteName());
		View delete = view.findViewById(R.id.btnFavoriteDelete);
		delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position was captured when the row was built; the redraw that follows
				// rebuilds every row, so the listeners get current positions.
				list.remove(position);
				FavoriteTool.WriteFavoriteHistory(list, context);
				notifyDataSetChanged();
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
}
