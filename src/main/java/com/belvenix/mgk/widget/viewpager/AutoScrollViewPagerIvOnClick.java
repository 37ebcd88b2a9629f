/*
 * Click listener for carousel images: it reads the list index stored on the tapped view under the
 * R.id.position tag and opens ShowImageViewActivity with that entry's picture as the imgUrl extra.
 */
package com.belvenix.mgk.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ShowImageViewActivity;
import com.belvenix.mgk.dto.ImageDisplayDto;

import java.util.List;

public class AutoScrollViewPagerIvOnClick implements View.OnClickListener {
	private Context context;
	/**
	 * One Intent is reused for every click, and only its class and extra are set each time.
	 */
	private Intent it = new Intent();
	private List<ImageDisplayDto> mLstImgUrls;

	public AutoScrollViewPagerIvOnClick(Context context,
			List<ImageDisplayDto> imageIdList) {
		this.context = context;
		this.mLstImgUrls = imageIdList;
	}

	@Override
	public void onClick(View v) {
		// Any exception, such as a position outside the list, is swallowed, so the tap does
		// nothing.
		try {
			if (v.getTag(R.id.position) != null) {
				int position = (Integer) v.getTag(R.id.position);
				it.setClass(context, ShowImageViewActivity.class);
				it.putExtra("imgUrl", mLstImgUrls.get(position).getPicture());
				context.startActivity(it);
			}
		} catch (Exception ex) {
		}

	}
}
