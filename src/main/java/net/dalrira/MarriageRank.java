/*
 * Holds a myRankData entry, a hasMore flag and a list of MarriageRankData entries.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class MarriageRank implements Serializable {

	private static final long serialVersionUID = 1L;
	private MarriageRankData myRankData;
	private boolean hasMore;
	/**
	 * Initialised empty, while myRankData stays null until set. getRankDatas returns the stored
	 * list itself rather than a copy.
	 */
	private ArrayList<MarriageRankData> rankDatas = new ArrayList<MarriageRankData>();

	public MarriageRankData getMyRankData() {
		return myRankData;
	}

	public void setMyRankData(MarriageRankData myRankData) {
		this.myRankData = myRankData;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public ArrayList<MarriageRankData> getRankDatas() {
		return rankDatas;
	}

	public void setRankDatas(ArrayList<MarriageRankData> rankDatas) {
		this.rankDatas = rankDatas;
	}
}
