package com.belvenix.mgk.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of PageAreaDetailList entries that starts empty; it has no XStream alias and no
 * serialVersionUID.
 */
public class PageAreaDetailInfo implements Serializable {

	private List<PageAreaDetailList> mRespones = new ArrayList<PageAreaDetailList>();

	public List<PageAreaDetailList> getmRespones() {
		return mRespones;
	}

	public void setmRespones(List<PageAreaDetailList> mRespones) {
		this.mRespones = mRespones;
	}

}
