/*
 * Groups the flag list and the label list. Both start as empty lists, but the setters store any
 * reference, null included, and the getters return the stored lists directly.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class OrgConfigInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<OrgFlagBean> flagList = new ArrayList<OrgFlagBean>();
	private ArrayList<OrgLabelBean> labelList = new ArrayList<OrgLabelBean>();

	public ArrayList<OrgFlagBean> getFlagList() {
		return flagList;
	}

	public void setFlagList(ArrayList<OrgFlagBean> flagList) {
		this.flagList = flagList;
	}

	public ArrayList<OrgLabelBean> getLabelList() {
		return labelList;
	}

	public void setLabelList(ArrayList<OrgLabelBean> labelList) {
		this.labelList = labelList;
	}
}
