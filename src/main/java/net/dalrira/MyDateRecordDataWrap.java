/*
 * Result bean extending HttpResultWrap with a list of DateRecords. The list starts empty, but the
 * setter accepts null, and the getter returns the stored list itself.
 */
package net.dalrira;

import java.util.ArrayList;

public class MyDateRecordDataWrap extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private ArrayList<DateRecords> myDateRecordList = new ArrayList<DateRecords>();

	public ArrayList<DateRecords> getMyDateRecordList() {
		return myDateRecordList;
	}

	public void setMyDateRecordList(ArrayList<DateRecords> myDateRecordList) {
		this.myDateRecordList = myDateRecordList;
	}
}
