/*
 * Shows a title, an image and HTML content. initArgs reads them and initData lays them out.
 * Subclasses override initArgs to fill these fields from other extras.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.NewsInfoXML;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.widget.TitleBar;

import net.tsz.afinal.FinalBitmap;

/**
 * 景区资讯详情: title, image (jiekou_image_ip + imgUrl) and the HTML content, laid out as
 * TravelsRaidersDetailActivity lays out a travel note. The institute pages reuse it with their
 * own extras.
 */
public class InformationDetailActivity extends BaseActivity {
	/**
	 * Default title for the title bar; subclasses replace it in initArgs.
	 */
	protected String mTitleString = "景区资讯";
	protected String mName;
	protected String mImgUrl;
	protected String mContent;
	private TextView tv_title;
	private ImageView iv;
	private WebView webview;
	private TitleBar mTitleBar;

	@Override
	protected int initArgs(Intent it) {
		// Requires a NewsInfoXML under "data".
		NewsInfoXML news = (NewsInfoXML) it.getSerializableExtra("data");
		mName = news.getTitle();
		mImgUrl = news.getImgUrl();
		mContent = news.getContent();
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.acticity_information_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv = (ImageView) findViewById(R.id.iv);
		webview = (WebView) findViewById(R.id.webview);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		// Without a cached bitmap, the layout keeps its own background.
		Bitmap bitmap = LocalCacheFile.display(this, R.drawable.bg_home);
		if (bitmap != null) {
			((LinearLayout) findViewById(R.id.llbackground)).setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		return 1;
	}

	@Override
	protected int initData() {
		mTitleBar.setCenterView(mTitleString);
		tv_title.setText(mName);
		// The image URL is the jiekou_image_ip string with imgUrl appended and no separator added.
		FinalBitmap.create(this).display(iv, getString(R.string.jiekou_image_ip) + mImgUrl);
		// Colour 0 is fully transparent, so the page background shows through the WebView.
		webview.setBackgroundColor(0);
		// The content is loaded as UTF-8 HTML with no base URL.
		webview.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
		webview.setVisibility(View.VISIBLE);
		return 1;
	}
}
