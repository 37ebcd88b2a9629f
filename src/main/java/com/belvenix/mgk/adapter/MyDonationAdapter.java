/*
 * Shows one donation order per row: a labelled order number, a labelled creation time and the
 * amount after a yuan sign. It reads straight from the list given to the constructor and holds it
 * by reference, so changes to that list appear after notifyDataSetChanged.
 */
package com.belvenix.mgk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.MyDonationActivity;
import com.belvenix.mgk.dto.DonationOrderXML;

import java.util.List;

/**
 * 我的捐款列表：订单编号、捐款时间、金额
 */
public class MyDonationAdapter extends BaseAdapter {
	private MyDonationActivity context;
	private List<DonationOrderXML> donationOrders;

	public MyDonationAdapter(MyDonationActivity context, List<DonationOrderXML> donationOrders) {
		this.context = context;
		this.donationOrders = donationOrders;
	}

	@Override
	public int getCount() {
		return donationOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return donationOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_donation, null);
		}
		// All three texts are set on every call because a recycled convertView still shows the
		// previous order's values; a null field prints as the text null after its label.
		DonationOrderXML donationOrder = donationOrders.get(position);
		((TextView) convertView.findViewById(R.id.donation_order_no)).setText("订单编号：" + donationOrder.getOrderNo());
		((TextView) convertView.findViewById(R.id.donation_time)).setText("捐款时间：" + donationOrder.getCreateTime());
		((TextView) convertView.findViewById(R.id.donation_sum)).setText("￥" + donationOrder.getPaySum());
		return convertView;
	}
}
