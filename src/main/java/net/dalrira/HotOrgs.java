/*
 * Holds four separate lists of RecommendOrgInfo, named games, fris, fans and interest, each set
 * and read on its own through plain accessors. The class adds no logic beyond storage and
 * implements Serializable.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class HotOrgs implements Serializable {

	/**
	 * All four lists start null, so each getter returns null until its setter has been called.
	 */
	private ArrayList<RecommendOrgInfo> games;
	private ArrayList<RecommendOrgInfo> fris;
	private ArrayList<RecommendOrgInfo> fans;
	private ArrayList<RecommendOrgInfo> interest;
	public ArrayList<RecommendOrgInfo> getGames() {
		return games;
	}
	public void setGames(ArrayList<RecommendOrgInfo> games) {
		this.games = games;
	}
	public ArrayList<RecommendOrgInfo> getFans() {
		return fans;
	}
	public void setFans(ArrayList<RecommendOrgInfo> fans) {
		this.fans = fans;
	}
	public ArrayList<RecommendOrgInfo> getFris() {
		return fris;
	}
	public void setFris(ArrayList<RecommendOrgInfo> fris) {
		this.fris = fris;
	}
	public ArrayList<RecommendOrgInfo> getInterest() {
		return interest;
	}
	public void setInterest(ArrayList<RecommendOrgInfo> interest) {
		this.interest = interest;
	}

}
