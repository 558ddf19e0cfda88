/*
 * Describes one ranked couple: rank and marryid, husband and wife jid, nick and avatar, integer
 * gold, jindou and participant counts, and a gift string. All fields use plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class MarriageRankData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Rank is a string, so sorting entries by it gives textual order, where "10" comes before "9",
	 * unless it is parsed.
	 */
	private String rank;
	private String marryid;
	private String husjid;
	private String husnick;
	private String husavatar;
	private String wifejid;
	private String wifenick;
	private String wifeavatar;
	/**
	 * gold, jindou and participant are ints that read 0 until set, so a real zero cannot be told
	 * apart from an unset value.
	 */
	private int gold;
	private int jindou;
	private int participant;
	private String gift;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getMarryid() {
		return marryid;
	}

	public void setMarryid(String marryid) {
		this.marryid = marryid;
	}

	public String getHusjid() {
		return husjid;
	}

	public void setHusjid(String husjid) {
		this.husjid = husjid;
	}

	public String getHusnick() {
		return husnick;
	}

	public void setHusnick(String husnick) {
		this.husnick = husnick;
	}

	public String getHusavatar() {
		return husavatar;
	}

	public void setHusavatar(String husavatar) {
		this.husavatar = husavatar;
	}

	public String getWifejid() {
		return wifejid;
	}

	public void setWifejid(String wifejid) {
		this.wifejid = wifejid;
	}

	public String getWifenick() {
		return wifenick;
	}

	public void setWifenick(String wifenick) {
		this.wifenick = wifenick;
	}

	public String getWifeavatar() {
		return wifeavatar;
	}

	public void setWifeavatar(String wifeavatar) {
		this.wifeavatar = wifeavatar;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getJindou() {
		return jindou;
	}

	public void setJindou(int jindou) {
		this.jindou = jindou;
	}

	public int getParticipant() {
		return participant;
	}

	public void setParticipant(int participant) {
		this.participant = participant;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}
}
