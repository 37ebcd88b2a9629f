/*
 * Shows a user's orders as rows with price, order number, a trimmed session description, a status
 * label and language. setContentArray takes the list out of an OrderInfoList wrapper and notifies
 * the view, and clear empties it. getView recycles rows via a ViewHolder tag and derives the
 * status label from the pay, order and check status codes.
 */
package com.belvenix.mgk.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.OrderInfo;
import com.belvenix.mgk.dto.OrderInfoList;
import com.belvenix.mgk.widget.autofitTextView.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoListAdapter extends BaseAdapter {
	private List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
	private Context context;

	public OrderInfoListAdapter(Context context) {
		this.context = context;
	}

	public void setContentArray(OrderInfoList orderInfos, boolean refresh) {
		if (refresh) {
			// 需要刷新条目
			orderInfoList.clear();
		}
		// The adapter then holds the wrapper's own list, so a later clear() empties that list too.
		this.orderInfoList = orderInfos.getOrderInfoList();
		notifyDataSetChanged();
	}

	public void clear() {
		orderInfoList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.list_item_order);
			holder = new ViewHolder();
			// 语言
			holder.languageView = (TextView) convertView
					.findViewById(R.id.order_language);
			// 价格
			holder.price = (TextView) convertView
					.findViewById(R.id.order_item_price);
			// 订单号
			holder.orderid = (TextView) convertView
					.findViewById(R.id.order_item_orderid);
			// 门票具体信息
			holder.count = (TextView) convertView
					.findViewById(R.id.order_item_count);
			// 状态
			holder.type = (AutofitTextView) convertView
					.findViewById(R.id.order_item_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrderInfo resource = orderInfoList.get(position);
		// Every field is rewritten on each bind because a recycled row still holds the previous
		// order's text.
		holder.price.setText("￥" + resource.getFinalSum());
		holder.orderid.setText("订单编号：" + resource.getOrderNo());
		// 只显示信息的前16个字符，后接“场”
		holder.count.setText(TextUtils.concat(resource.getInfo().substring(0, 16),
				Html.fromHtml("<font color='#6A3906'><big><big>场</big></big></font>")));
		// payStatus, orderStatus and checkStatus must be non-null. A combination not matched below
		// shows no status.
		holder.type.setText("");
		// For paid orders, order status 1 or 4 shows the check state (2 checked, 0 waiting, 3
		// expired), and order status 3 with check status 0 or 3 shows refunded. For example,
		// payStatus "1", orderStatus "4", checkStatus "0" shows 待检票.
		if (resource.getPayStatus().equals("1")) {
			if (resource.getOrderStatus().equals("1")
					|| resource.getOrderStatus().equals("4")) {
				if (resource.checkStatus.equals("2")) {
					holder.type.setText("已检票");
				} else if (resource.checkStatus.equals("0")) {
					holder.type.setText("待检票");
				} else if (resource.checkStatus.equals("3")) {
					// 3代表门票过期
					holder.type.setText("已过期");

				}
			} else if (resource.getOrderStatus().equals("3")) {
				if (resource.checkStatus.equals("0")
						|| resource.checkStatus.equals("3")) {
					holder.type.setText("已退单");
				}
			}
		} else {
			// Any pay status other than "1" is treated as unpaid: order status 0 awaits payment, 3
			// is cancelled and 2 is expired.
			if (resource.getOrderStatus().equals("0")) {
				holder.type.setText("待付款");
			} else if (resource.getOrderStatus().equals("3")) {
				holder.type.setText("已取消");
			} else if (resource.getOrderStatus().equals("2")) {
				holder.type.setText("已过期");
			}
		}
		holder.languageView.setText("语种：" + resource.getStringLangType());

		return convertView;
	}

	protected View inflate(int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}

	/**
	 * Filled once in getView when the row is inflated; its fields are read back on every later
	 * bind of that row.
	 */
	class ViewHolder {
		public TextView count;
		public TextView languageView;
		public TextView price;
		public TextView orderid;
		public AutofitTextView type;
	}

}
