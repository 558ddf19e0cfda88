/*
 * Holds praise text, a sid, a halloffame string and a praiseSecond value; the accessors store each
 * one as given.
 */
package net.dalrira;

import java.io.Serializable;

public class UserPraise implements Serializable {

	private static final long serialVersionUID = 1L;
	private String text;
	private String sid;
	private String halloffame;
	/**
	 * praiseSecond is a long, so it can hold values beyond the int range; it reads 0 until set.
	 */
	private long praiseSecond;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getHalloffame() {
		return halloffame;
	}

	public void setHalloffame(String halloffame) {
		this.halloffame = halloffame;
	}

	public long getPraiseSecond() {
		return praiseSecond;
	}

	public void setPraiseSecond(long praiseSecond) {
		this.praiseSecond = praiseSecond;
	}
}
