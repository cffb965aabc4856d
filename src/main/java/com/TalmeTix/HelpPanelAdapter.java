/*
 * Pager adapter for the help screens, with one page per drawable ID in imgList. The constructor
 * inflates a view for every page up front, and pages are looked up by position. instantiateItem
 * decodes that page's image into a new bitmap each time the pager creates the page and attaches
 * the view. destroyItem detaches the view and recycles its bitmap, so a page leaving the pager
 * frees its image memory until it is created again.
 */
package com.TalmeTix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在说明页面中用到ViewPager时的适配器
 */

public class HelpPanelAdapter extends PagerAdapter {
	private List<View> list;
	private int[] imgList;
	private Context context;

	public HelpPanelAdapter(int[] imgList, Context context) {
		// ===================取得LayoutInflater对象============================
		LayoutInflater inflater = LayoutInflater.from(context);
		// ===================用于包装每个页面=================================
		list = new ArrayList<View>();
		this.imgList = imgList;
		this.context = context;

		for (int i = 0; i < imgList.length; i++) {
			// ================因为item是放在pager里面的所以需要布局器===============
			View v = inflater.inflate(R.layout.help_item, null);
			list.add(v);
		}
	}

	@Override
	public int getCount() {
		return imgList.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the stored views themselves, so identity is enough for the pager to match
		// them.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// ===================从list中取出该位置的页面==============================
		View v = list.get(position);
		// ===================找到item包含的imageView引用========
		ImageView imgHelp = (ImageView) v.findViewById(R.id.imgHelp);
		// 这里就是一个普通的imageView的使用了===============================
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				imgList[position]);
		imgHelp.setImageBitmap(bmp);
		container.addView(v);
		System.out.println("初始化:" + position);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// ==========================和instantiateItem中提到的内容类似==================
		View v = list.get(position);
		// =============================移除该item包含的view===================
		container.removeView(v);
		// =============== 同样读出图片数据并清除释放内存===================
		ImageView imgHelp = (ImageView) v.findViewById(R.id.imgHelp);
		// The cast holds because instantiateItem set the image with setImageBitmap, which wraps it
		// in a BitmapDrawable.
		BitmapDrawable d = (BitmapDrawable) imgHelp.getDrawable();
		Bitmap bmp = d.getBitmap();
		if (bmp != null) {
			bmp.recycle();
			System.out.println("回收图片:" + position);
		}
	}

}
