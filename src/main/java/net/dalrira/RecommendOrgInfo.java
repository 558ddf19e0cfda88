/*
 * Holds one recommended organization's display data (id, name, member counts, logo, nick, level,
 * glory and labels) as a serializable bean filled through setters. The getters return the stored
 * values directly, and toString prints most of them for logging.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendOrgInfo  implements Serializable {

	/**
	 * Fixed so that serialized copies keep deserializing while the field set stays compatible.
	 */
	private static final long serialVersionUID = -1315668477986409795L;
	
	private String orgId;
	private String orgName;
	/**
	 * Starts as an empty string, while orgMaxNum starts as null, so a caller formatting "cur/max"
	 * before both are set gets "/null".
	 */
	private String orgCurNum = "";
	private String orgMaxNum;
	private String orgLogo = "";
	private String bzNick;
	private int orgLevel;
	private int glory;
	/**
	 * Null until setLabels is called; getter and setter hand back the same list reference, so
	 * changes a caller makes to it show up here.
	 */
	private ArrayList<OrgLabel> labels;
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
	public String getOrgCurNum() {
		return orgCurNum;
	}
	public void setOrgCurNum(String orgCurNum) {
		this.orgCurNum = orgCurNum;
	}
	public String getOrgMaxNum() {
		return orgMaxNum;
	}
	public void setOrgMaxNum(String orgMaxNum) {
		this.orgMaxNum = orgMaxNum;
	}
	public String getOrgLogo() {
		return orgLogo;
	}
	
	public void setOrgLogo(String orgLogo) {
		this.orgLogo = orgLogo;
	}
	
	public String getBzNick() {
		return bzNick;
	}
	public void setBzNick(String bzNick) {
		this.bzNick = bzNick;
	}
	public int getOrgLevel() {
		return orgLevel;
	}
	public void setOrgLevel(int orgLevel) {
		this.orgLevel = orgLevel;
	}
	public int getGlory() {
		return glory;
	}
	public void setGlory(int glory) {
		this.glory = glory;
	}
	
	public ArrayList<OrgLabel> getLabels() {
		return labels;
	}
	public void setLabels(ArrayList<OrgLabel> labels) {
		this.labels = labels;
	}
	/**
	 * Leaves out glory and labels.
	 */
	@Override
	public String toString() {
		return "RecommendOrgInfo [orgId=" + orgId + ", orgName=" + orgName
				+ ", orgCurNum=" + orgCurNum + ", orgMaxNum=" + orgMaxNum
				+ ", orgLogo=" + orgLogo + ", bzNick=" + bzNick
				+ ", orgLevel=" + orgLevel + "]";
	}
}
