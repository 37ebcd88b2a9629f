/*
 * Describes one order awaiting a check: its code, buyer, project, goods, quantities, prices,
 * checker contact, order time and payment method. Every value is a String, stored as given, and
 * nothing is checked. The public constants spell field names as string keys, so callers can look
 * values up by name rather than through the getters.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * 
 * ClassName: Order Function: 待核查订单
 * 
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each constant's value repeats the name of the field it labels.
	 */
	public static final String ORDERCODE = "orderCode";
	public static final String BUYCORPNAME = "buyCorpName";
	public static final String BUILDNAME = "buildName";
	public static final String GOODSNAME = "goodsName";
	public static final String TOTALCOUNT = "totalCount";
	public static final String CANCHECKNUM = "canCheckNum";
	public static final String CHECKINGNUM = "checkingNum";
	public static final String CLOSEPRICE = "closePrice";
	public static final String CLOSETOTALPRICE = "closeTotalPrice";
	public static final String PRICE = "price";
	public static final String TOTALPRICE = "totalPrice";
	public static final String NAME = "name";
	public static final String TEL = "tel";
	public static final String TIME = "time";
	/**
	 * Unlike the other constants, this value does not match its field name's case (payMethod), so
	 * a case-sensitive lookup by the field name will not find it.
	 */
	public static final String PAYMETHOD = "paymethod";
	private String orderCode;// 运单号
	private String buyCorpName;// 购买单位名字
	private String buildName;// 销售楼盘名字
	private String goodsName;// 商品名字
	/**
	 * The three counts are Strings and no relation between them is enforced here; callers must
	 * parse them before doing arithmetic.
	 */
	private String totalCount;// 总销售数量
	private String canCheckNum;// 可核查数量
	private String checkingNum;// 核查中的数量
	/**
	 * Prices are Strings too, so no rounding or currency handling happens in this class.
	 */
	private String closePrice;// 剩余成交价格
	private String closeTotalPrice;// 剩余成交总价
	private String price;// 开票价格
	private String totalPrice;// 总价
	/**
	 * name and tel identify the checker, not the buyer, who is held only as buyCorpName.
	 */
	private String name;// 核查人
	private String tel;// 电话号
	/**
	 * Kept as the raw String, with no date parsing or format check.
	 */
	private String time;// 下订单时间
	private String payMethod;// 支付方式
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getBuyCorpName() {
		return buyCorpName;
	}
	public void setBuyCorpName(String buyCorpName) {
		this.buyCorpName = buyCorpName;
	}
	public String getBuildName() {
		return buildName;
	}
	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getCanCheckNum() {
		return canCheckNum;
	}
	public void setCanCheckNum(String canCheckNum) {
		this.canCheckNum = canCheckNum;
	}
	public String getCheckingNum() {
		return checkingNum;
	}
	public void setCheckingNum(String checkingNum) {
		this.checkingNum = checkingNum;
	}
	public String getClosePrice() {
		return closePrice;
	}
	public void setClosePrice(String closePrice) {
		this.closePrice = closePrice;
	}
	public String getCloseTotalPrice() {
		return closeTotalPrice;
	}
	public void setCloseTotalPrice(String closeTotalPrice) {
		this.closeTotalPrice = closeTotalPrice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	/**
	 * Prints every field, including the checker's name and phone number, and prints null for unset
	 * ones.
	 */
	@Override
	public String toString() {
		return "Order [orderCode=" + orderCode + ", buyCorpName=" + buyCorpName
				+ ", buildName=" + buildName + ", goodsName=" + goodsName
				+ ", totalCount=" + totalCount + ", canCheckNum=" + canCheckNum
				+ ", checkingNum=" + checkingNum + ", closePrice=" + closePrice
				+ ", closeTotalPrice=" + closeTotalPrice + ", price=" + price
				+ ", totalPrice=" + totalPrice + ", name=" + name + ", tel="
				+ tel + ", time=" + time + ", payMethod=" + payMethod + "]";
	}
	
}
