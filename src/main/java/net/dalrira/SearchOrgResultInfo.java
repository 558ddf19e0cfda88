/*
 * Holds one org search result: orgSmallLog, id, name, level, current and max numbers, name color
 * and orgWeekGp, all as strings. Because the numbers are text, a plain string comparison orders
 * "9" after "10", so they must be parsed before they are compared.
 */
package net.dalrira;

import java.io.Serializable;

public class SearchOrgResultInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orgSmallLog;
	private String orgId;
	private String orgName;
	private String orgLevel;
	/**
	 * orgCurnum and orgMaxNum are strings, so any check of one against the other must parse both
	 * first. A null in either is passed through unchanged by the accessors.
	 */
	private String orgCurnum;
	private String orgMaxNum;
	private String orgNameColor;
	private String orgWeekGp;

	public String getOrgSmallLog() {
		return orgSmallLog;
	}

	public void setOrgSmallLog(String orgSmallLog) {
		this.orgSmallLog = orgSmallLog;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgLevel() {
		return orgLevel;
	}

	public void setOrgLevel(String orgLevel) {
		this.orgLevel = orgLevel;
	}

	public String getOrgCurnum() {
		return orgCurnum;
	}

	public void setOrgCurnum(String orgCurnum) {
		this.orgCurnum = orgCurnum;
	}

	public String getOrgMaxNum() {
		return orgMaxNum;
	}

	public void setOrgMaxNum(String orgMaxNum) {
		this.orgMaxNum = orgMaxNum;
	}

	public String getOrgNameColor() {
		return orgNameColor;
	}

	public void setOrgNameColor(String orgNameColor) {
		this.orgNameColor = orgNameColor;
	}

	public String getOrgWeekGp() {
		return orgWeekGp;
	}

	public void setOrgWeekGp(String orgWeekGp) {
		this.orgWeekGp = orgWeekGp;
	}
}
