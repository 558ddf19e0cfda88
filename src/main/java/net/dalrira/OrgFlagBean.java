/*
 * Pairs an id with a fileid, both Strings that stay null until set; no lookup or validation
 * happens here.
 */
package net.dalrira;

import java.io.Serializable;

public class OrgFlagBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String fileid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
}
