/*
 * Lists cinema sessions found for a chosen date, with each row showing start time, remaining stock
 * and whether the session can be booked. The isChina flag, fixed at construction, picks whether
 * the Chinese or the foreign stock count is shown and tested. All data is read from the
 * CinemaSessionList wrapper passed to the constructor.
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
import com.belvenix.mgk.activity.SearchScreeningsActivity;
import com.belvenix.mgk.dto.CinemaSession;
import com.belvenix.mgk.dto.CinemaSessionList;
import com.belvenix.mgk.util.StringUtil;

/**
 * 搜索场次页面，当点击日历的时候搜索场次的页面显示的内容
 *
 */

public class TicketListAdapter extends BaseAdapter {

	public Context mcontext;
	public CinemaSessionList mRespones2;
	// 一个标志 用来判断是中文场次还是外文场次
	boolean isChina;

	public TicketListAdapter(SearchScreeningsActivity souSuoChangCiActivity,
			CinemaSessionList respones2, boolean isChina) {
		super();
		this.mcontext = souSuoChangCiActivity;
		this.mRespones2 = respones2;
		this.isChina = isChina;
	}

	@Override
	public int getCount() {
		return mRespones2.getCinemaSessionList().size();
	}

	/**
	 * Returns the position itself, not the session object, so callers of getItem get an Integer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no view state carries
		// over between bindings.
		View minflater = LayoutInflater.from(mcontext).inflate(
				R.layout.adapter_yupiao_list, null);
		// 预订场次
		TextView yudingchangci = (TextView) minflater
				.findViewById(R.id.yuyuechangci);
		// 预定的票
		TextView yupiao = (TextView) minflater.findViewById(R.id.yupiao);
		// 操作，这里显示是否能够预订
		TextView caozuo = (TextView) minflater.findViewById(R.id.caozuo);

		if (isChina) {
			yupiao.setText(Html
					.fromHtml("剩余票量：<font color='#6A3906'><big>"
							+ mRespones2.getCinemaSessionList().get(position)
									.getChineseStock() + "</big></font>"));
			// A blank stock leaves the booking label as the layout's default text. A non-blank
			// value must be an integer, or parseInt throws NumberFormatException. Stock "5" shows
			// 预约 and "0" shows 不可预约.
			if (!StringUtil.isBlank(mRespones2.getCinemaSessionList().get(
					position).getChineseStock())) {
				if (Integer.parseInt(mRespones2.getCinemaSessionList().get(
						position).getChineseStock()) > 0) {
					caozuo.setText("预约");
				} else {
					caozuo.setText("不可预约");
				}
			}

		} else {
			// The same rule applies to foreign sessions, but the count is wrapped in two big tags,
			// one more than in the Chinese branch.
			yupiao.setText(Html
					.fromHtml("剩余票量：<font color='#6A3906'><big><big>"
							+ mRespones2.getCinemaSessionList().get(position)
									.getForeignStock() + "</big></big></font>"));
			if (!StringUtil.isBlank(mRespones2.getCinemaSessionList().get(
					position).getForeignStock())) {
				if (Integer.parseInt(mRespones2.getCinemaSessionList().get(
						position).getForeignStock()) > 0) {
					caozuo.setText("预约");
				} else {
					caozuo.setText("不可预约");
				}
			}
		}
		// 开场时间字体加大并改变颜色
		yudingchangci
				.setText(Html
						.fromHtml("<font color='#6A3906'><big><big>"
								+ mRespones2.getCinemaSessionList().get(
										position).getBeginTime() + "</big></big></font>场"));

		return minflater;
	}

}
