/*
 * Describes one prop: id, name and pic, the price, curprice and discount strings, an int moneyType
 * and a privilege string, all through plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class MarryProps implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String pic;
	/**
	 * curprice, price and discount are held as strings with no computation between them. Nothing
	 * derives curprice from price and discount, so each must be set on its own.
	 */
	private String curprice;
	private String discount;
	/**
	 * moneyType is an int here, 0 until set, whereas HttpSendGiftResult keeps its moneyType as a
	 * string.
	 */
	private int moneyType;
	private String price;
	private String privilege;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCurprice() {
		return curprice;
	}

	public void setCurprice(String curprice) {
		this.curprice = curprice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
}
