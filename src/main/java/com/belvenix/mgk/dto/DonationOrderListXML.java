/*
 * Holds the DonationOrderXML entries of a donationOrderList element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("donationOrderList")
public class DonationOrderListXML implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 4508311421271422253L;
	
	/**
	 * Implicit, so entries are direct children with no wrapper. The fixed serialVersionUID means
	 * Java serialization checks this number rather than a computed one.
	 */
	@XStreamImplicit
	private List<DonationOrderXML> donationOrder=new ArrayList<DonationOrderXML>();

	public List<DonationOrderXML> getDonationOrder() {
		return donationOrder;
	}

	public void setDonationOrder(List<DonationOrderXML> donationOrder) {
		this.donationOrder = donationOrder;
	}
	
	

}
