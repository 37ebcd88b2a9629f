/*
 * Binds a list of StaticInfoXML entries to rows that show each entry's park name as the title and
 * its content rendered from HTML.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.StaticInfoXML;

import java.util.List;

/**
 * 交通指南 rows: the entry's name and its HTML content rendered as text.
 */
public class CommonWebAdapter extends BaseAdapter {

	private List<StaticInfoXML> mList;
	private Context mContext;

	public CommonWebAdapter(List<StaticInfoXML> list, Context context) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is used unchecked.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; both texts are always reset, so no content from an
		// earlier row remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_common_web, parent, false);
		}
		StaticInfoXML info = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getParkName());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(Html.fromHtml(info.getContent()));
		return convertView;
	}
}
