/*
 * Holds a label's name and id as Strings. Unlike OrgLabelBean, it has no type field, and its id is
 * named labelId.
 */
package net.dalrira;

import java.io.Serializable;

public class OrgLabel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String labelName;
	private String labelId;

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}
}
