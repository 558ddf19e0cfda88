/*
 * Holds one organization's row in the weiwang ranking: an int level, weekly gp and activity values
 * as Strings, the name, and organizationLog. OrganizationAllRank keeps these in weiWangRankList,
 * and the class has no logic beyond its accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationWeiWangRank implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * organizationLevel is an int that defaults to 0, unlike the String level in
	 * OrganizationActiveRank.
	 */
	private int organizationLevel;
	private String organizationWeekGp;
	private String organizationActivep;
	private String organizationName;
	private String organizationLog;

	public int getOrganizationLevel() {
		return organizationLevel;
	}

	public void setOrganizationLevel(int organizationLevel) {
		this.organizationLevel = organizationLevel;
	}

	public String getOrganizationWeekGp() {
		return organizationWeekGp;
	}

	public void setOrganizationWeekGp(String organizationWeekGp) {
		this.organizationWeekGp = organizationWeekGp;
	}

	public String getOrganizationActivep() {
		return organizationActivep;
	}

	public void setOrganizationActivep(String organizationActivep) {
		this.organizationActivep = organizationActivep;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOrganizationLog() {
		return organizationLog;
	}

	public void setOrganizationLog(String organizationLog) {
		this.organizationLog = organizationLog;
	}
}
