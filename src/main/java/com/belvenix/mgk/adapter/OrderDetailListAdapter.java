/*
 * Binds a list of ticket order lines to rows that show the ticket type and a line total, and also
 * totals the whole list. setContentArray swaps in the caller's list and notifies the view. getView
 * recycles rows through a ViewHolder stored as the row's tag. getSumPrice and each row both parse
 * the amount and price strings and multiply them.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.CinemaOrderList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount works before setContentArray is called; after that call
	 * it is the caller's own list, not a copy.
	 */
	private List<CinemaOrderList> cinemaOrderLists = new ArrayList<CinemaOrderList>();
	private Context context;

	public OrderDetailListAdapter(Context context) {
		this.context = context;
	}

	// 填充订单明细列表的内容
	public void setContentArray(List<CinemaOrderList> cinemaOrderList,
			boolean refresh) {
		// With refresh set, the list held from the previous call is emptied in place before it is
		// replaced, so that earlier list object, owned by whoever passed it, is emptied as well.
		// The identity check stops a repeat call with the same list from wiping the data it is
		// about to show.
		if (refresh && cinemaOrderList != cinemaOrderLists) {
			// 需要刷新条目
			cinemaOrderLists.clear();
		}
		this.cinemaOrderLists = cinemaOrderList;
		notifyDataSetChanged();
	}

	/**
	 * Sums amount times price over every line. For example, lines (2, "35.5") and (1, "20") give
	 * 91.0, returned as "91.0"; an empty list gives "0.0". A non-numeric amount or price throws
	 * NumberFormatException.
	 */
	public String getSumPrice() {
		float sumprice = 0;
		for (int i = 0; i < cinemaOrderLists.size(); i++) {
			CinemaOrderList cinemaOrderList = cinemaOrderLists.get(i);
			int amount = Integer.parseInt(cinemaOrderList.getAmount());// 门票张数
			float price = Float.valueOf(cinemaOrderList.getPrice());
			sumprice += amount * price;
		}
		DecimalFormat fnum = new DecimalFormat("##0.0");
		// 保留一位小数
		return fnum.format(sumprice);
	}

	@Override
	public int getCount() {
		return cinemaOrderLists.size();
	}

	@Override
	public Object getItem(int position) {
		return cinemaOrderLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is none to recycle; the holder is kept as the tag
		// so later binds skip the view lookups.
		if (convertView == null) {
			convertView = inflate(R.layout.list_item_order_detail);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CinemaOrderList resource = cinemaOrderLists.get(position);
		holder.showResource(resource);

		return convertView;
	}

	protected View inflate(int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}

	class ViewHolder {
		// 种类
		public TextView kind;
		// 张数
		public TextView count;
		// 单价
		public TextView price;
		// 总价
		public TextView sumprice;

		public ViewHolder(View convertView) {
			kind = (TextView) convertView.findViewById(R.id.kind);
			sumprice = (TextView) convertView.findViewById(R.id.sumprice);
		}

		public void showResource(CinemaOrderList resource) {
			kind.setText(resource.getTicketName());// 票类型
			int amount = Integer.valueOf(resource.getAmount());// 门票张数
			float price = Float.valueOf(resource.getPrice());

			float scale = amount * price;
			DecimalFormat fnum = new DecimalFormat("##0.0");
			// 保留一位小数
			String formatted = fnum.format(scale);
			// Shows the line total followed by its factors, e.g. amount 2 and price 35.5 give
			// "￥71.0=2*35.5".
			sumprice.setText("￥" + formatted + "=" + amount + "*" + price);

		}

	}

}
