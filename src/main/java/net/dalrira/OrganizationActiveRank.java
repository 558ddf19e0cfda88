/*
 * Holds one organization's row in an activity ranking: level, organizationLog, name, member
 * counts, colour, activity value, a top-voice int and the id. It is a plain serializable holder,
 * listed in OrganizationAllRank's activeRankList, with no logic of its own.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationActiveRank implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * organizationLevel is a String here but an int in OrganizationWeiWangRank, so code that
	 * handles both rank types cannot share one level type.
	 */
	private String organizationLevel;
	private String organizationLog;
	private String organizationName;
	/**
	 * The current and maximum member counts are Strings, so comparing them needs parsing, and
	 * either may be null.
	 */
	private String organizationCurrentNum;
	private String organizationMaxNum;
	private String organizationColor;
	private String organizationActivep;
	/**
	 * organizationTopVoice is the only int field and reads 0 when never set.
	 */
	private int organizationTopVoice;
	private String organizationId;

	public String getOrganizationLevel() {
		return organizationLevel;
	}

	public void setOrganizationLevel(String organizationLevel) {
		this.organizationLevel = organizationLevel;
	}

	public String getOrganizationLog() {
		return organizationLog;
	}

	public void setOrganizationLog(String organizationLog) {
		this.organizationLog = organizationLog;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOrganizationCurrentNum() {
		return organizationCurrentNum;
	}

	public void setOrganizationCurrentNum(String organizationCurrentNum) {
		this.organizationCurrentNum = organizationCurrentNum;
	}

	public String getOrganizationMaxNum() {
		return organizationMaxNum;
	}

	public void setOrganizationMaxNum(String organizationMaxNum) {
		this.organizationMaxNum = organizationMaxNum;
	}

	public String getOrganizationColor() {
		return organizationColor;
	}

	public void setOrganizationColor(String organizationColor) {
		this.organizationColor = organizationColor;
	}

	public String getOrganizationActivep() {
		return organizationActivep;
	}

	public void setOrganizationActivep(String organizationActivep) {
		this.organizationActivep = organizationActivep;
	}

	public int getOrganizationTopVoice() {
		return organizationTopVoice;
	}

	public void setOrganizationTopVoice(int organizationTopVoice) {
		this.organizationTopVoice = organizationTopVoice;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
}
