/*
 * Serializable bean for one entry of the flowers ranking; OrgRankAllParser fills it from an <org/>
 * inside <flowers> and keeps level and score as the raw attribute strings, unparsed.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationKGeRank implements Serializable {

	private static final long serialVersionUID = 1L;
	private String organizationLevel;
	private String organizationScore;
	private String organizationName;
	/**
	 * Holds the org's logo attribute, as set by OrgRankAllParser.
	 */
	private String organizationLog;

	public String getOrganizationLevel() {
		return organizationLevel;
	}

	public void setOrganizationLevel(String organizationLevel) {
		this.organizationLevel = organizationLevel;
	}

	public String getOrganizationScore() {
		return organizationScore;
	}

	public void setOrganizationScore(String organizationScore) {
		this.organizationScore = organizationScore;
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
