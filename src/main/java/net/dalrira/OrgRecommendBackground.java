/*
 * Only getters and setters are defined. Both ids are null until set, they are independent, and
 * nothing here falls back from one to the other when one of them is null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A background the server recommends for organizations: its small and large file ids.
 */
public class OrgRecommendBackground implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fileid;
	private String largefileid;

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getLargefileid() {
		return largefileid;
	}

	public void setLargefileid(String largefileid) {
		this.largefileid = largefileid;
	}
}
