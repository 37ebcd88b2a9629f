/*
 * One ticket-type row from widget_ticket_type. The - button lowers count only while it is above 0,
 * and the + button raises it without limit. Every change, including calls from code, updates the
 * label and notifies the ReturnInterfaces listener.
 */
package com.belvenix.mgk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.interfaces.ReturnInterfaces;

/**
 * 一种票型：名称、单价和用-/+调整的张数（不小于0）
 */
public class WidgetTicketTypeView extends LinearLayout {
	private TextView nameView;
	private TextView priceView;
	private TextView countView;
	private String price;
	private int count;
	private ReturnInterfaces mReturnInterfaces;

	public WidgetTicketTypeView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_ticket_type, this);
		nameView = (TextView) findViewById(R.id.ticket_name);
		priceView = (TextView) findViewById(R.id.ticket_price);
		countView = (TextView) findViewById(R.id.ticket_count);
		findViewById(R.id.ticket_reduce).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (count > 0) {
					setCustomNumberCount(count - 1);
				}
			}
		});
		findViewById(R.id.ticket_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCustomNumberCount(count + 1);
			}
		});
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setPriceView(String price) {
		// The plain text is kept for arithmetic, while the label adds the ￥ sign.
		this.price = price;
		priceView.setText("￥" + price);
	}

	public String getPriceView() {
		return price;
	}

	public void setAddReduceOnClicklistener(ReturnInterfaces returnInterfaces) {
		mReturnInterfaces = returnInterfaces;
	}

	public int getCustomNumberCount() {
		return count;
	}

	/**
	 * Callers that set count directly skip the 0 floor that the - button keeps.
	 */
	public void setCustomNumberCount(int count) {
		this.count = count;
		countView.setText(count + "");
		if (mReturnInterfaces != null) {
			mReturnInterfaces.returnString();
		}
	}

	public String getSumPriceString() {
		// Needs setPriceView first: count 3 at "45.5" gives "136.5", and count 2 at "30" gives
		// "60.0".
		return count * Double.parseDouble(price) + "";
	}
}
