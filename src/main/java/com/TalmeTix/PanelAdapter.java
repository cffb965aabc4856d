/*
 * Pages a fixed list of ready-made views. Each page's key is its view itself, which is added to
 * the pager when shown and removed when dropped.
 */
package com.TalmeTix;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 预览界面下方面板（通道、云台）的ViewPager适配器
 */
public class PanelAdapter extends PagerAdapter {
	private List<View> list;

	public PanelAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must have removed it before it is added
		// again.
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}
}
