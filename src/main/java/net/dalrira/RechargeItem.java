/*
 * Holds one recharge entry as string fields (gold, rmb, id, icon, awarddesc, favorable) with plain
 * accessors, plus a public chargeType.
 */
package net.dalrira;

import java.io.Serializable;

public class RechargeItem implements Serializable {

	private static final long serialVersionUID = 7405022598839676319L;
	private String gold;
	private String rmb;
	private String id;
	private String icon;
	private String awarddesc;
	private String favorable;
	/**
	 * Public with no accessor, and starts as "" rather than null, unlike the private fields, which
	 * start as null.
	 */
	public String chargeType = "";

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getRmb() {
		return rmb;
	}

	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAwarddesc() {
		return awarddesc;
	}

	public void setAwarddesc(String awarddesc) {
		this.awarddesc = awarddesc;
	}

	public String getFavorable() {
		return favorable;
	}

	public void setFavorable(String favorable) {
		this.favorable = favorable;
	}

}
