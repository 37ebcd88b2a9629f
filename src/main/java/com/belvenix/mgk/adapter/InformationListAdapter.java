/*
 * Binds each news item of an IndexInfoListXML to a row built from the shared travel-notes layout.
 * The row's image URL is the host string read once from resources plus the item's imgUrl, and its
 * title sits on a translucent background. getCount, getItem and getView all read getNewsInfoXMLs()
 * live, with no copy kept, so the list's size and order at draw time decide the rows.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.IndexInfoListXML;
import com.belvenix.mgk.dto.NewsInfoXML;
import com.belvenix.mgk.mresource.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 景区资讯 rows, in the order of getNewsInfoXMLs(): image (jiekou_image_ip + imgUrl) and title, as
 * TravelsRaidersAdapter shows the travel notes.
 */
public class InformationListAdapter extends BaseAdapter {

	private IndexInfoListXML mIndexInfoListXML;
	private Context mContext;
	private String imageIp;

	public InformationListAdapter(IndexInfoListXML indexInfoListXML, Context context) {
		mIndexInfoListXML = indexInfoListXML;
		mContext = context;
		// The host prefix is resolved once; every row URL is this prefix followed directly by the
		// relative imgUrl, with nothing added between them.
		imageIp = context.getResources().getString(R.string.jiekou_image_ip);
	}

	@Override
	public int getCount() {
		return mIndexInfoListXML.getNewsInfoXMLs().size();
	}

	@Override
	public Object getItem(int position) {
		return mIndexInfoListXML.getNewsInfoXMLs().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_travels_raiders, parent, false);
		}
		NewsInfoXML news = mIndexInfoListXML.getNewsInfoXMLs().get(position);
		TextView title = (TextView) convertView.findViewById(R.id.instro);
		DynamicHeightImageView image = (DynamicHeightImageView) convertView.findViewById(R.id.image);
		// Alpha runs from 0 to 255, so 80 leaves the title background about 31% opaque. It is set
		// again on every bind because the view may be a recycled one.
		title.getBackground().setAlpha(80);
		title.setText(news.getTitle());
		image.setHeightRatio(0.5);
		ImageLoader.getInstance().displayImage(imageIp + news.getImgUrl(), image);
		return convertView;
	}
}
