/*
 * Bundles three ranking lists, one per rank type, each starting as an empty ArrayList. The setters
 * replace a list wholesale and accept null, and the getters return the live list, so appending
 * through a getter changes this object's contents.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class OrganizationAllRank implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<OrganizationWeiWangRank> weiWangRankList = new ArrayList<OrganizationWeiWangRank>();
	private ArrayList<OrganizationKGeRank> kGeRankList = new ArrayList<OrganizationKGeRank>();
	private ArrayList<OrganizationActiveRank> activeRankList = new ArrayList<OrganizationActiveRank>();

	public ArrayList<OrganizationWeiWangRank> getWeiWangRankList() {
		return weiWangRankList;
	}

	public void setWeiWangRankList(ArrayList<OrganizationWeiWangRank> weiWangRankList) {
		this.weiWangRankList = weiWangRankList;
	}

	/**
	 * The accessors are named getkGeRankList and setkGeRankList with a lowercase k to match the
	 * field kGeRankList; renaming them changes the JavaBeans property name.
	 */
	public ArrayList<OrganizationKGeRank> getkGeRankList() {
		return kGeRankList;
	}

	public void setkGeRankList(ArrayList<OrganizationKGeRank> kGeRankList) {
		this.kGeRankList = kGeRankList;
	}

	public ArrayList<OrganizationActiveRank> getActiveRankList() {
		return activeRankList;
	}

	public void setActiveRankList(ArrayList<OrganizationActiveRank> activeRankList) {
		this.activeRankList = activeRankList;
	}
}
