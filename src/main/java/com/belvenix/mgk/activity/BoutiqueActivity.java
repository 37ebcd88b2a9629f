/*
 * Fills a gallery that scrolls without end, either from the "mgk" list or, when that extra is
 * absent, from a boutique.htm request. Both paths append each cave's picture, name and text in the
 * same order, so a page position taken modulo the list size finds that page's name and text. The
 * start page is placed far into the middle of the page range, and autoplay pauses and resumes with
 * the activity.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.CaveInfoList;
import com.belvenix.mgk.dto.ImageDisplayDto;
import com.belvenix.mgk.dto.PageAreaDetailList;
import com.belvenix.mgk.task.BoutiqueTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.widget.TitleBar;
import com.belvenix.mgk.widget.viewpager.AutoScrollViewPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品窟: the pictures of a list of caves in the auto-scrolling gallery, with the name and text of
 * the one shown. "mgk" hands the list in; "tag" (a home carousel page) loads the caves and opens at
 * that one.
 */
public class BoutiqueActivity extends BaseActivity {

	private AutoScrollViewPagerView mGallery;
	private TextView tv_info, gallery_text;
	private List<PageAreaDetailList> mgk;
	private String tag;
	private BoutiqueTask mBoutiqueTask;
	/**
	 * names and infos run parallel to the gallery's picture list, and showText indexes them by the
	 * same position.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> infos = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	@Override
	protected int initArgs(Intent intent) {
		// Either extra may be missing: initData uses mgk when it is present, and uses tag only on
		// the loading path.
		mgk = (List<PageAreaDetailList>) intent.getSerializableExtra("mgk");
		tag = intent.getStringExtra("tag");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_boutique);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView("精品窟");
		Bitmap bitmap = LocalCacheFile.display(this, R.drawable.bg_home);
		if (bitmap != null) {
			((LinearLayout) findViewById(R.id.llbackground)).setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		mGallery = (AutoScrollViewPagerView) findViewById(R.id.gallery);
		tv_info = (TextView) findViewById(R.id.tv_info);
		// The caption view sits inside the gallery, so it is looked up from mGallery rather than
		// from the activity.
		gallery_text = (TextView) mGallery.findViewById(R.id.gallery_text);
		((ViewPager) mGallery.findViewById(R.id.view_pager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showText(position);
			}
		});
		return 1;
	}

	@Override
	protected int initData() {
		// A passed-in list always opens at the first picture, and tag is ignored on this path.
		if (mgk != null) {
			List<ImageDisplayDto> pictures = new ArrayList<ImageDisplayDto>();
			for (PageAreaDetailList p : mgk) {
				pictures.add(picture(p.getImgUrl()));
				names.add(p.getAreaName());
				infos.add(p.getInfo());
			}
			show(pictures, 0);
		} else {
			// The request has an empty dataInfo, and the reply arrives in mBoutiqueTaskListener.
			mBoutiqueTask = new BoutiqueTask(this, request(""), "boutique.htm");
			mBoutiqueTask.setListener(mBoutiqueTaskListener);
			mBoutiqueTask.execute(new TaskParams());
		}
		return 1;
	}

	private TaskAdapter mBoutiqueTaskListener = new TaskAdapter() {

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			disDialog();
			// A null cave list counts as a failure and shows the task's message.
			if (result == TaskResult.OK && mBoutiqueTask.getCaveInfoListXML() != null) {
				List<ImageDisplayDto> pictures = new ArrayList<ImageDisplayDto>();
				for (CaveInfoList c : mBoutiqueTask.getCaveInfoListXML().getCaveInfoList()) {
					pictures.add(picture(c.getImgUrl()));
					names.add(c.getAreaName());
					infos.add(c.getInfo());
				}
				// tag picks the starting cave, and show wraps it by the list size.
				show(pictures, tag == null ? 0 : Integer.parseInt(tag));
			} else {
				ShowToast(mBoutiqueTask.getMsg());
			}
		}
	};

	private static ImageDisplayDto picture(String imgUrl) {
		ImageDisplayDto dto = new ImageDisplayDto();
		dto.setPicture(imgUrl);
		return dto;
	}

	/**
	 * An empty list returns before the gallery is touched. Example: 5 pictures and tag "7" give
	 * start 5 * 1000 + 7 % 5 = 5002, and showText(5002) then shows entry 5002 % 5 = 2.
	 */
	private void show(List<ImageDisplayDto> pictures, int item) {
		if (pictures.isEmpty()) {
			return;
		}
		mGallery.setUrlList(pictures);
		// the gallery's pages go on for ever: start in the middle so it can be swiped either way
		int start = pictures.size() * 1000 + item % pictures.size();
		((ViewPager) mGallery.findViewById(R.id.view_pager)).setCurrentItem(start, false);
		// Autoplay starts only when the gallery reports that it needs it, which is the same test
		// onResume uses.
		if (mGallery.isNeedPlay()) {
			mGallery.autoPlay();
			mGallery.resume();
		}
	}

	private void showText(int position) {
		int i = position % names.size();
		gallery_text.setText(names.get(i));
		tv_info.setText(infos.get(i));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The gallery is always paused here, but onResume resumes it only when autoplay applies.
		mGallery.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGallery.isNeedPlay()) {
			mGallery.resume();
		}
	}
}
