/*
 * Holds one invitation's data: an enter flag, an integer wedstyle, and content, privilege, date
 * and place strings, each with a plain accessor pair.
 */
package net.dalrira;

import java.io.Serializable;

public class Invication implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The boolean is read through isEnter and defaults to false; wedstyle likewise reads 0 until
	 * set.
	 */
	private boolean enter;
	private int wedstyle;
	private String content;
	private String privilege;
	/**
	 * The date is kept as an unparsed string; nothing here checks its format or converts it.
	 */
	private String date;
	private String place;

	public boolean isEnter() {
		return enter;
	}

	public void setEnter(boolean enter) {
		this.enter = enter;
	}

	public int getWedstyle() {
		return wedstyle;
	}

	public void setWedstyle(int wedstyle) {
		this.wedstyle = wedstyle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
