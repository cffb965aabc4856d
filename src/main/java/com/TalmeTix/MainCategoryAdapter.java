/*
 * Builds the main screen's category list of seven entries from two parallel arrays: index i pairs
 * imageList[i]'s icon with stringList[i]'s label. getView inflates a fresh row on every call and
 * fills both from the arrays. Items carry no data objects, since getItem returns null and every ID
 * is 0. The count comes from imageList, so both arrays must keep the same length and order.
 */
package com.TalmeTix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主页主标签的ListView数据集的适配器
 */

public class MainCategoryAdapter extends BaseAdapter {

	private int[] imageList = new int[] { R.drawable.main_category_device,
			R.drawable.main_category_video, R.drawable.main_category_remote,
			R.drawable.main_category_image, R.drawable.main_category_favorite,
			R.drawable.main_category_option, R.drawable.main_category_about };
	private int[] stringList = new int[] { R.string.mainDevicelist,
			R.string.localVideo, R.string.mainsearch,
			R.string.mainSavedphotos,R.string.favorite, R.string.Option,R.string.mainAbout  };
	private Context context;
	private LayoutInflater inflater;

	public MainCategoryAdapter(Context context) {
		this.context = context;
		// ===================取得LayoutInflater对象============================
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return imageList.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated for every position shown.
		View view = inflater.inflate(R.layout.main_category_list_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText(stringList[position]);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		img.setImageResource(imageList[position]);
		return view;
	}

}
