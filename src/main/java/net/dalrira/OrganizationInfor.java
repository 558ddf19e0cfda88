/*
 * Holds four organization values, all as Strings: normalpricejd, explevel, reqcnt and lastavatar.
 * None are parsed or checked here, so callers must handle null and any text format themselves.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationInfor implements Serializable {

	private static final long serialVersionUID = 1L;
	private String normalpricejd;
	private String explevel;
	private String reqcnt;
	private String lastavatar;

	public String getNormalpricejd() {
		return normalpricejd;
	}

	public void setNormalpricejd(String normalpricejd) {
		this.normalpricejd = normalpricejd;
	}

	public String getExplevel() {
		return explevel;
	}

	public void setExplevel(String explevel) {
		this.explevel = explevel;
	}

	public String getReqcnt() {
		return reqcnt;
	}

	public void setReqcnt(String reqcnt) {
		this.reqcnt = reqcnt;
	}

	public String getLastavatar() {
		return lastavatar;
	}

	public void setLastavatar(String lastavatar) {
		this.lastavatar = lastavatar;
	}
}
