/*
 * Lists the discount ticket rules passed as the "data" extra, one row per entry through
 * TicketInfoAdapter.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.TicketInfoAdapter;
import com.belvenix.mgk.dto.PageAreaDetailListXML1;
import com.belvenix.mgk.widget.TitleBar;

/**
 * 优惠票信息：BaseActivity.TicketInfoData取回的票价规则列表（extra "data"）
 */
public class YouHuiPiaoInfoActivity extends BaseActivity {
	private PageAreaDetailListXML1 mPageAreaDetailListXML1;
	private ListView listView;

	@Override
	protected int initArgs(Intent intent) {
		mPageAreaDetailListXML1 = (PageAreaDetailListXML1) intent.getSerializableExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_you_hui_piao_info);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView("优惠票信息");
		listView = (ListView) findViewById(R.id.list);
		return 1;
	}

	@Override
	protected int initData() {
		// The extra must be present: mPageAreaDetailListXML1 is used here without a null check and
		// would throw if absent.
		listView.setAdapter(new TicketInfoAdapter(mPageAreaDetailListXML1.getPageAreaDetailListXML(), this));
		return 1;
	}
}
