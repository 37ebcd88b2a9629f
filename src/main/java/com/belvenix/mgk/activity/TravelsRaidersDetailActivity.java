/*
 * Shows one travel guide entry passed in as "data": its title, its image and its content, over a
 * locally cached background. FinalBitmap loads the image from the jiekou_image_ip base plus the
 * entry's imgUrl. The content is rendered twice: as HTML-converted text in a TextView and as raw
 * HTML in a transparent WebView. initArgs must read the entry first, initView binds the views and
 * the background, and initData fills them.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.StrategyXML;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.widget.TitleBar;

import net.tsz.afinal.FinalBitmap;

/**
 * 游记攻略详情
 * 
 */

public class TravelsRaidersDetailActivity extends BaseActivity {
	private TextView mTextView;
	private TextView tv_title;
	private StrategyXML mStrategyXML;
	private ImageView iv;
	private TitleBar mTitleBar;
	private WebView webview;
	private Bitmap bitmap;
	private LinearLayout llbackground;
	private FinalBitmap mFinalBitMap;
	private ScrollView scrollView;

	@Override
	protected int initArgs(Intent it) {
		mStrategyXML = (StrategyXML) it.getSerializableExtra("data");

		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.acticity_information_detail);
		mTextView = (TextView) findViewById(R.id.info);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv = (ImageView) findViewById(R.id.iv);
		webview = (WebView) findViewById(R.id.webview);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		llbackground = (LinearLayout) findViewById(R.id.llbackground);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);

		/**
		 * 获取本地背景图片
		 */
		bitmap = LocalCacheFile.display(TravelsRaidersDetailActivity.this, R.drawable.bg_home);

		// The background is applied only when the cached bitmap decodes; otherwise the layout's
		// own background stays.
		if (bitmap != null) {
			Drawable d2 = new BitmapDrawable(bitmap);
			llbackground.setBackgroundDrawable(d2);
		}

		return 1;
	}

	@Override
	protected int initData() {
		mTitleBar.setCenterView("游记攻略");
		
		// Html.fromHtml turns the markup into styled text, and tags the TextView cannot render are
		// dropped.
		mTextView.setText(Html.fromHtml(mStrategyXML.getContent()));
		
		tv_title.setText(mStrategyXML.getTitle());
		mFinalBitMap = FinalBitmap.create(this);
		/** 下载图片 */
		
		mFinalBitMap.display(iv, getString(R.string.jiekou_image_ip)+mStrategyXML.getImgUrl());
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setUseWideViewPort(false);
		webview.getSettings().setLoadWithOverviewMode(true);
		// A zero background colour and zero alpha make the WebView transparent, so the
		// llbackground image shows through behind the HTML.
		webview.setBackgroundColor(0);

		webview.getBackground().setAlpha(0);

		// With no base URL, relative links and image paths in the content have no server to
		// resolve against.
		webview.loadDataWithBaseURL(null, mStrategyXML.getContent(), "text/html", "UTF-8", null);
		// 获取HTML的内容高度
		webview.getContentHeight();
		
		webview.setVisibility(View.VISIBLE);
		
		return 1;
	}

}
