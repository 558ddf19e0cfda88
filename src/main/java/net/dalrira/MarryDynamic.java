/*
 * Holds one entry: a loveSummary, a loveBefore Date, the loveSendby string and a loveAvatar, all
 * through plain accessors.
 */
package net.dalrira;

import java.util.Date;
import java.io.Serializable;

public class MarryDynamic implements Serializable {

	private static final long serialVersionUID = 1L;
	private String loveSummary;
	/**
	 * The Date is stored and returned as the same reference. Calling setTime on the returned
	 * object therefore changes this entry as well.
	 */
	private Date loveBefore;
	private String loveSendby;
	private String loveAvatar;

	public String getLoveSummary() {
		return loveSummary;
	}

	public void setLoveSummary(String loveSummary) {
		this.loveSummary = loveSummary;
	}

	public Date getLoveBefore() {
		return loveBefore;
	}

	public void setLoveBefore(Date loveBefore) {
		this.loveBefore = loveBefore;
	}

	public String getLoveSendby() {
		return loveSendby;
	}

	public void setLoveSendby(String loveSendby) {
		this.loveSendby = loveSendby;
	}

	public String getLoveAvatar() {
		return loveAvatar;
	}

	public void setLoveAvatar(String loveAvatar) {
		this.loveAvatar = loveAvatar;
	}
}
