/*
 * Shows area entries as tappable rows, each labelled with the area name, and opens a screen chosen
 * from that name. getView tags each row with its name, and the listener built for that row reads
 * the tag back to pick the target activity. Image URL and info come from the same list entry, or
 * from the separate detail object given to the constructor.
 */
package com.belvenix.mgk.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ComplainActivity;
import com.belvenix.mgk.activity.InstituteIntroActivity;
import com.belvenix.mgk.activity.InstituteManagerActivity;
import com.belvenix.mgk.activity.ProtectIntroActivity;
import com.belvenix.mgk.dto.PageAreaDetailInfo;
import com.belvenix.mgk.dto.PageAreaDetailList;

import java.util.List;

public class AboutInstituteAdapter extends BaseAdapter{

	Context mContext;
	List<PageAreaDetailList> mRespones;
	PageAreaDetailInfo mRespones1;

	public AboutInstituteAdapter(Context mContext, List<PageAreaDetailList> pListData, PageAreaDetailInfo pListData1) {
		super();
		this.mContext = mContext;
		this.mRespones = pListData;
		this.mRespones1 = pListData1;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return mRespones!=null?mRespones.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list entry, so callers get no data from it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is never reused, so each row's views
		// and listener are always new.
		View minflater = LayoutInflater.from(mContext).inflate(R.layout.list_item_about_institute, null);
		
		TextView title = (TextView) minflater.findViewById(R.id.tv_title);
		LinearLayout ll_item = (LinearLayout) minflater.findViewById(R.id.ll_item);
		
		// The tag carries the area name so that onClick can choose the target from it.
		ll_item.setTag(mRespones.get(position).getAreaName());
		title.setText(mRespones.get(position).getAreaName());

		ll_item.setOnClickListener(new setClick(position));
		
		return minflater;
	}

	class setClick implements View.OnClickListener{
		int position;
		public setClick(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Branches are tested in order by substring, so a name holding several keywords goes
			// to the first match, and a name matching none falls to the last branch.
			if (v.getTag().toString().contains("研究院简介")) {
				Intent intent = new Intent(mContext, InstituteIntroActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("imgUrl", mRespones.get(position).getImgUrl());
				intent.putExtra("info", mRespones.get(position).getInfo());
				mContext.startActivity(intent);
			}else if (v.getTag().toString().contains("景区管理与质量")) {
				Intent intent = new Intent(mContext, InstituteManagerActivity.class);
				// This branch sends the constructor's detail object rather than the list entry, so
				// it does not depend on position.
				intent.putExtra("mRespones", mRespones1);
				mContext.startActivity(intent);
			}else if (v.getTag().toString().contains("投诉")) {
				Intent intent = new Intent(mContext, ComplainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}else {
				Intent intent = new Intent(mContext, ProtectIntroActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("imgUrl", mRespones.get(position).getImgUrl());
				intent.putExtra("info", mRespones.get(position).getInfo());
				mContext.startActivity(intent);
			}
		}
	}

}
