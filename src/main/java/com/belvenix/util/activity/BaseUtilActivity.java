/*
 * Fixes the setup order for subclasses on every onCreate. retain first receives what the previous
 * instance handed over across a configuration change (null on a fresh start), then initView builds
 * the layout, then initData loads data.
 */
package com.belvenix.util.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 子类在 initView 中自己设置窗口特性与布局
 */
public abstract class BaseUtilActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		retain(getLastNonConfigurationInstance());
		initView(savedInstanceState);
		initData();
	}

	protected abstract void retain(Object object);

	protected abstract void initData();

	protected abstract void initView(Bundle saveInstance);
}
