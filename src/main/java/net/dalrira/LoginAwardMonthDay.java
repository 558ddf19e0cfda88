/*
 * Holds day, status, fileid and box for one entry, all as strings with no parsing or checks; each
 * stays null until its setter runs.
 */
package net.dalrira;

import java.io.Serializable;

public class LoginAwardMonthDay implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Day is a string, so sorting entries by it gives textual order unless it is parsed first.
	 */
	private String day;
	private String status;
	private String fileid;
	private String box;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getBox() {
		return box;
	}

	public void setBox(String box) {
		this.box = box;
	}
}
