/*
 * Describes one wedding time as a Serializable bean: an int list, an expired flag, a date string,
 * an id and a style string, all with plain accessors.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class WeddingTime implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, not null. The getter returns the live list, and the setter keeps whatever
	 * reference it gets, null included.
	 */
	private ArrayList<Integer> defineIds = new ArrayList<Integer>();
	private boolean expired;
	private String date;
	private int id;
	private String style;

	public ArrayList<Integer> getDefineIds() {
		return defineIds;
	}

	public void setDefineIds(ArrayList<Integer> defineIds) {
		this.defineIds = defineIds;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
