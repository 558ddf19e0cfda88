/*
 * Bundles a list of AdInfo entries with a list of RechargeItem options.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class ChargeAmoutItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty, so the getters return a list rather than null until a setter passes
	 * null; the getters return the stored list itself.
	 */
	private ArrayList<AdInfo> addInfos = new ArrayList<AdInfo>();
	private ArrayList<RechargeItem> crgItems = new ArrayList<RechargeItem>();

	public ArrayList<AdInfo> getAddInfos() {
		return addInfos;
	}

	public void setAddInfos(ArrayList<AdInfo> addInfos) {
		this.addInfos = addInfos;
	}

	public ArrayList<RechargeItem> getCrgItems() {
		return crgItems;
	}

	public void setCrgItems(ArrayList<RechargeItem> crgItems) {
		this.crgItems = crgItems;
	}
}
