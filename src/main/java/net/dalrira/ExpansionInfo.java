/*
 * Holds a cell count and a gold cost as strings, so any check of the cost against a balance must
 * parse costgold first.
 */
package net.dalrira;

import java.io.Serializable;

public class ExpansionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cellnum;
	private String costgold;

	public String getCellnum() {
		return cellnum;
	}

	public void setCellnum(String cellnum) {
		this.cellnum = cellnum;
	}

	public String getCostgold() {
		return costgold;
	}

	public void setCostgold(String costgold) {
		this.costgold = costgold;
	}
}
