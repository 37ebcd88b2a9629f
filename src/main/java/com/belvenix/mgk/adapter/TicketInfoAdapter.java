/*
 * Lists ticket entries from a fixed list, with each row showing an area name as title and its info
 * as body; rows are recycled through a ViewHolder tag.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.YouHuiPiaoInfoActivity;
import com.belvenix.mgk.dto.PageAreaDetailXML1;

import java.util.List;

public class TicketInfoAdapter extends BaseAdapter {

	private List<PageAreaDetailXML1> pageAreaDetailListXML;

	private Context mContext;

	/**
	 * The activity serves as the context for inflating rows. The list is kept as given and must
	 * not be null, since getCount reads its size directly.
	 */
	public TicketInfoAdapter(List<PageAreaDetailXML1> pageAreaDetailListXML, YouHuiPiaoInfoActivity youHuiPiaoInfoActivity) {
		super();
		this.pageAreaDetailListXML=pageAreaDetailListXML;
		mContext = youHuiPiaoInfoActivity;
	}

	@Override
	public int getCount() {
		// Always equals the list size, since a size is never negative; an empty list gives 0.
		return pageAreaDetailListXML.size() > 0 ? pageAreaDetailListXML.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return pageAreaDetailListXML.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_ticket_info, null);
			mHolder = new ViewHolder();
			mHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			mHolder.contextView = (TextView) convertView
					.findViewById(R.id.context);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind so a recycled row never shows the previous entry.
		mHolder.titleView.setText(pageAreaDetailListXML.get(position).getAreaName());
		mHolder.contextView.setText(pageAreaDetailListXML.get(position).getInfo());

		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		TextView contextView;
	}

}
