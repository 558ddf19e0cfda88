/*
 * Event bean carrying a list of PeopleNearbyBean entries together with a timeLimit, an int code, a
 * buyersCount and an errorMsg. The list starts empty, the setter may replace it with null, and the
 * getter returns the stored list itself. Nothing here links code to errorMsg, so callers decide
 * which to read.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class PeopleNearByEvent implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<PeopleNearbyBean> peopleNearbyBeans = new ArrayList<PeopleNearbyBean>();
	private String timeLimit;
	private int code;
	private String buyersCount;
	private String errorMsg;

	public ArrayList<PeopleNearbyBean> getPeopleNearbyBeans() {
		return peopleNearbyBeans;
	}

	public void setPeopleNearbyBeans(ArrayList<PeopleNearbyBean> peopleNearbyBeans) {
		this.peopleNearbyBeans = peopleNearbyBeans;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getBuyersCount() {
		return buyersCount;
	}

	public void setBuyersCount(String buyersCount) {
		this.buyersCount = buyersCount;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
