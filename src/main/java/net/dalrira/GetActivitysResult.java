/*
 * Result wrapper holding a list of Activitys; the list is initialized empty, so the getter returns
 * a list rather than null until a setter passes null.
 */
package net.dalrira;

import java.util.ArrayList;

public class GetActivitysResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private ArrayList<Activitys> activitysList = new ArrayList<Activitys>();

	public ArrayList<Activitys> getActivitysList() {
		return activitysList;
	}

	public void setActivitysList(ArrayList<Activitys> activitysList) {
		this.activitysList = activitysList;
	}
}
