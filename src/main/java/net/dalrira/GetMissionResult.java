/*
 * Result wrapper holding the Mission list, which starts empty rather than null.
 */
package net.dalrira;

import java.util.ArrayList;

public class GetMissionResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private ArrayList<Mission> missionList = new ArrayList<Mission>();

	public ArrayList<Mission> getMissionList() {
		return missionList;
	}

	public void setMissionList(ArrayList<Mission> missionList) {
		this.missionList = missionList;
	}
}
