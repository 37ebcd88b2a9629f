/*
 * Session list for the change-ticket screen, reusing TicketListAdapter rows with a list that can
 * be set later or replaced.
 */
package com.belvenix.mgk.adapter;

import com.belvenix.mgk.activity.ChangeTicketsActivity;
import com.belvenix.mgk.dto.CinemaSessionList;

/**
 * 改签页面的场次列表：行与TicketListAdapter相同，列表可替换或清空
 */
public class ChangeTicketAdapter extends TicketListAdapter {

	public ChangeTicketAdapter(ChangeTicketsActivity changeTicketsActivity) {
		// Built with no data; the context is taken from the activity afterwards.
		super(null, null, true);
		this.mcontext = changeTicketsActivity;
	}

	public void setContentArray(CinemaSessionList cinemaSessionList, boolean isChina, boolean refresh) {
		this.mRespones2 = cinemaSessionList;
		this.isChina = isChina;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports no rows until a session list is set.
		return mRespones2 == null ? 0 : super.getCount();
	}
}
