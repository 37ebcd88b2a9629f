/*
 * Shows travel strategy entries as image cards with their title on a semi-transparent label. The
 * image base address is read once in the constructor and prefixed to each entry's image path when
 * loading through the shared ImageLoader. Rows are recycled via a ViewHolder tag.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.IndexInfoListXML;
import com.belvenix.mgk.dto.StrategyXML;
import com.belvenix.mgk.mresource.DynamicHeightImageView;

public class TravelsRaidersAdapter extends BaseAdapter {

	private Context mContext;
	private IndexInfoListXML mIndexInfoListXML;
	private ImageLoader imageLoader;
	private String imageIp;
	private RequestQueue mQueue;

	public TravelsRaidersAdapter(Context mContext,
			IndexInfoListXML mIndexInfoListXML) {
		super();
		this.mContext = mContext;
		this.mIndexInfoListXML = mIndexInfoListXML;
		imageLoader = ImageLoader.getInstance();
		// 拿到图片服务器的IP地址
		imageIp = mContext.getResources().getString(R.string.jiekou_image_ip);
	}

	@Override
	public int getCount() {
		// A null wrapper shows as empty; the wrapper's strategy list itself must not be null.
		return mIndexInfoListXML != null ? mIndexInfoListXML.getStrategyXMLs().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mIndexInfoListXML.getStrategyXMLs().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_travels_raiders, null);
			holder.instroView = (TextView) convertView.findViewById(R.id.instro);
			holder.imageView = (DynamicHeightImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Alpha 80 out of 255 leaves the title background about a third opaque; it is reapplied on
		// every bind, whether the row is recycled or new.
		holder.instroView.getBackground().setAlpha(80);// 背景透明度
		holder.imageView.setHeightRatio(0.5);
		// 加载图片
		imageLoader.displayImage(
				imageIp + mIndexInfoListXML.getStrategyXMLs().get(position).getImgUrl(),
				holder.imageView);

		holder.instroView.setText(mIndexInfoListXML.getStrategyXMLs().get(position)
				.getTitle());
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; getView fills imageView and instroView when
	 * a row is inflated.
	 */
	public static class ViewHolder {
		public DynamicHeightImageView imageView;
		public TextView instroView;
		public TextView date;
	}

}
