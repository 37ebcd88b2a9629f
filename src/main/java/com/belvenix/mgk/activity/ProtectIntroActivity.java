/*
 * Same image-and-text page as InstituteIntroActivity, with 关于敦煌研究院 as the default title.
 */
package com.belvenix.mgk.activity;

/**
 * The other entries of 关于敦煌研究院 (protection and research): image and text as InstituteIntroActivity.
 */
public class ProtectIntroActivity extends InstituteIntroActivity {

	@Override
	protected String defaultTitle() {
		return "关于敦煌研究院";
	}
}
