/*
 * Lists the PageAreaDetailList entries from the "mRespones" extra by area name. Tapping a row
 * opens InstituteIntroActivity with that entry's name, picture URL and text. Row positions match
 * mList positions because the names are built from mList in the same order.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.PageAreaDetailInfo;
import com.belvenix.mgk.dto.PageAreaDetailList;
import com.belvenix.mgk.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区管理与质量: the management entries (extra "mRespones") by name; a tap opens the entry's text
 * and picture.
 */
public class InstituteManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<PageAreaDetailList> mList;
	private ListView mListView;

	@Override
	protected int initArgs(Intent it) {
		// Requires a PageAreaDetailInfo under "mRespones"; its list backs both the rows and the
		// taps.
		mList = ((PageAreaDetailInfo) it.getSerializableExtra("mRespones")).getmRespones();
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_institute_manager);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView("景区管理与质量");
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		// Built in mList order, which onItemClick relies on to map a row back to its entry.
		List<String> names = new ArrayList<String>();
		for (PageAreaDetailList entry : mList) {
			names.add(entry.getAreaName());
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_about_institute, R.id.tv_title, names));
		return 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, InstituteIntroActivity.class);
		// areaName is always sent, so the intro screen uses it as the title instead of its
		// default.
		intent.putExtra("areaName", mList.get(position).getAreaName());
		intent.putExtra("imgUrl", mList.get(position).getImgUrl());
		intent.putExtra("info", mList.get(position).getInfo());
		startActivity(intent);
	}
}
