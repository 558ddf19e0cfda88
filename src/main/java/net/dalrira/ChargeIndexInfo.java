/*
 * Holds a list of ad strings together with a VIP level and a VIP expiry value.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class ChargeIndexInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The list starts empty, so getAdInfos returns a list rather than null unless setAdInfos(null)
	 * is called.
	 */
	private ArrayList<String> adInfos = new ArrayList<String>();
	private int vipLevel;
	/**
	 * The expiry is kept as a long; this class does not fix its unit.
	 */
	private long vipExpired;

	public ArrayList<String> getAdInfos() {
		return adInfos;
	}

	public void setAdInfos(ArrayList<String> adInfos) {
		this.adInfos = adInfos;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public long getVipExpired() {
		return vipExpired;
	}

	public void setVipExpired(long vipExpired) {
		this.vipExpired = vipExpired;
	}
}
