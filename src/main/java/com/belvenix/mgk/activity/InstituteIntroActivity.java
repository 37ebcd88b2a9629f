/*
 * Reuses the detail layout, but fills the title, image and text from plain string extras instead
 * of a NewsInfoXML.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;

/**
 * 研究院简介: image (extra "imgUrl") and text (extra "info"); the title is extra "areaName" when
 * given (an entry of the management list).
 */
public class InstituteIntroActivity extends InformationDetailActivity {

	@Override
	protected int initArgs(Intent it) {
		mTitleString = it.hasExtra("areaName") ? it.getStringExtra("areaName") : defaultTitle();
		mImgUrl = it.getStringExtra("imgUrl");
		mContent = it.getStringExtra("info");
		return 1;
	}

	/**
	 * Title used when no "areaName" extra is given.
	 */
	protected String defaultTitle() {
		return "研究院简介";
	}
}
