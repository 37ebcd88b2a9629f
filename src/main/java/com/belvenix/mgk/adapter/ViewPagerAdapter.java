/*
 * Feeds a ViewPager from a fragment list that setData swaps in whole, taking the caller's list by
 * reference and then refreshing the pager.
 */
package com.belvenix.mgk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments for a ViewPager (the order tabs, the guided-tour pages).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its FragmentManager has no fragment yet for
		// the position, so pages already created are reused rather than fetched again.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
