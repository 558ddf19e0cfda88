/*
 * Groups one ranking result: type, ranking, area and scope strings, a more flag and the list of
 * RankingUser entries, all exposed through plain accessors.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class RankData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String ranking;
	private String area;
	/**
	 * Defaults to false until it is set.
	 */
	private boolean more;
	/**
	 * Starts as an empty list, and getRankUsers hands back this same list, so adding to the result
	 * changes the bean.
	 */
	private ArrayList<RankingUser> rankUsers = new ArrayList<RankingUser>();
	private String scope;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public ArrayList<RankingUser> getRankUsers() {
		return rankUsers;
	}

	public void setRankUsers(ArrayList<RankingUser> rankUsers) {
		this.rankUsers = rankUsers;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
