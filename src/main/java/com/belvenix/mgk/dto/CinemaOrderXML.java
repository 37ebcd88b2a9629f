/*
 * The ticket code and count for one order line, written to XML and also passed between screens as
 * a Parcelable.
 */
package com.belvenix.mgk.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 下单的票种和张数，以 Parcelable 列表传给优惠票页面
 */
@XStreamAlias("cinemaOrder")
public class CinemaOrderXML implements Parcelable {
	private String amount;
	private String ticketCode;
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel, amount first and then
		// ticketCode; changing only one side would put the code into amount.
		dest.writeString(amount);
		dest.writeString(ticketCode);
	}
	public static final Creator<CinemaOrderXML> CREATOR = new Creator<CinemaOrderXML>() {
		@Override
		public CinemaOrderXML createFromParcel(Parcel source) {
			CinemaOrderXML order = new CinemaOrderXML();
			order.setAmount(source.readString());
			order.setTicketCode(source.readString());
			return order;
		}
		@Override
		public CinemaOrderXML[] newArray(int size) {
			return new CinemaOrderXML[size];
		}
	};
}
