/*
 * Shows scenic areas as image cards with a semi-transparent name label, and tapping a card opens a
 * new screen. Rows are recycled via a ViewHolder tag. Images load through the shared ImageLoader
 * from a base address string resource plus each item's relative image path. A fresh click listener
 * carrying the row's position is attached on each bind: onClick sends the first position to the
 * boutique screen with the mgk list and any other position to the detail screen with that item's
 * fields.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.BoutiqueActivity;
import com.belvenix.mgk.activity.ScenicDetails;
import com.belvenix.mgk.dto.PageAreaDetailList;
import com.belvenix.mgk.mresource.DynamicHeightImageView;

import java.io.Serializable;
import java.util.List;

public class ScenicResourcesAdapter extends BaseAdapter {
	private Context context;
	private List<PageAreaDetailList> list;
	private ImageLoader imageLoader;
	/**
	 * Passed whole to BoutiqueActivity when the first card is tapped; it is not used for display.
	 */
	private List<PageAreaDetailList> mgk;

	public ScenicResourcesAdapter(Context context,
			List<PageAreaDetailList> list, List<PageAreaDetailList> mgk) {
		super();
		this.context = context;
		this.list = list;
		this.mgk = mgk;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_adapter_scenic_resources, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView1 = (DynamicHeightImageView) convertView
					.findViewById(R.id.imageView1);
			viewHolder.textview1 = (TextView) convertView
					.findViewById(R.id.textview1);
			viewHolder.relative1 = (RelativeLayout) convertView
					.findViewById(R.id.relative1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textview1.setText(list.get(position).getAreaName());
		// Alpha runs from 0 to 255, so 80 leaves the label background about a third opaque.
		viewHolder.textview1.getBackground().setAlpha(80);// 背景透明度
		viewHolder.imageView1.setHeightRatio(0.5);
		// 加载图片
		String strUrl = context.getResources().getString(
				R.string.jiekou_image_ip);
		imageLoader.displayImage(strUrl + list.get(position).getImgUrl(),
				viewHolder.imageView1);
		// Replaced on every bind so that a recycled row opens the item now at this position, not
		// the one it first showed.
		viewHolder.relative1.setOnClickListener(new setClick(position));

		return convertView;
	}

	class ViewHolder {
		public TextView textview1;
		public RelativeLayout relative1;
		public DynamicHeightImageView imageView1;
	}

	class setClick implements View.OnClickListener {
		int position;

		public setClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.relative1:
				//跳转到精品游页面
				Intent intent = new Intent();
				// Position 0 is a fixed entry leading to the boutique list. The cast needs mgk's
				// List implementation to be Serializable, otherwise it throws ClassCastException.
				if (position == 0) {
					intent.setClass(context, BoutiqueActivity.class);
					intent.putExtra("mgk", (Serializable) mgk);

				} else {
					//跳转到景区详情页面
					intent.setClass(context, ScenicDetails.class);
					// Other positions hand the detail screen the image path, info and area name of
					// the tapped item under the keys shown.
					intent.putExtra("imgUrl", list.get(position).getImgUrl());
					intent.putExtra("info", list.get(position).getInfo());
					intent.putExtra("areaName",
							list.get(position).getAreaName());
				}
				context.startActivity(intent);
				break;
			}
		}
	}
}
