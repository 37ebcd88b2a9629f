/*
 * Reuses pager pages the way a list adapter reuses rows. instantiateItem asks getView for a page,
 * offering one the pager removed earlier, and adds it to the container. destroyItem takes a page
 * off the container and keeps it for that reuse. Each page view is also its own pager key.
 */
package com.belvenix.mgk.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter whose pages are views made by getView, in the manner of a list adapter: a page
 * taken off the pager is kept and handed back to getView as convertView for a later page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Kept pages are reused last in first out. A kept page may have shown any position, so getView
	 * must rebind all of its content.
	 */
	private final List<View> recycled = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// Pages are rebuilt on notifyDataSetChanged, so a changed list shows at once.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
