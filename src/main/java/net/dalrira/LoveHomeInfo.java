/*
 * Collects a couple's details: husband and wife nicks and avatars, wedding day count and love
 * message count as strings, a list of LoveMsgDetails and a more flag. All members are plain
 * accessors with no logic.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class LoveHomeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, so it is non-null on a fresh object. The setter stores the caller's list as
	 * is, possibly null, and the getter returns that same list rather than a copy.
	 */
	private ArrayList<LoveMsgDetails> loveMsgDetailList = new ArrayList<LoveMsgDetails>();
	private boolean more;
	private String husbandNick;
	private String wifeNick;
	private String husbandAvatar;
	private String wifeAvatar;
	/**
	 * weddingDays and loveMsgNum are strings, so arithmetic or comparison on them needs parsing
	 * first, and parsing fails on null or non-digit text.
	 */
	private String weddingDays;
	private String loveMsgNum;

	public ArrayList<LoveMsgDetails> getLoveMsgDetailList() {
		return loveMsgDetailList;
	}

	public void setLoveMsgDetailList(ArrayList<LoveMsgDetails> loveMsgDetailList) {
		this.loveMsgDetailList = loveMsgDetailList;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public String getHusbandNick() {
		return husbandNick;
	}

	public void setHusbandNick(String husbandNick) {
		this.husbandNick = husbandNick;
	}

	public String getWifeNick() {
		return wifeNick;
	}

	public void setWifeNick(String wifeNick) {
		this.wifeNick = wifeNick;
	}

	public String getHusbandAvatar() {
		return husbandAvatar;
	}

	public void setHusbandAvatar(String husbandAvatar) {
		this.husbandAvatar = husbandAvatar;
	}

	public String getWifeAvatar() {
		return wifeAvatar;
	}

	public void setWifeAvatar(String wifeAvatar) {
		this.wifeAvatar = wifeAvatar;
	}

	public String getWeddingDays() {
		return weddingDays;
	}

	public void setWeddingDays(String weddingDays) {
		this.weddingDays = weddingDays;
	}

	public String getLoveMsgNum() {
		return loveMsgNum;
	}

	public void setLoveMsgNum(String loveMsgNum) {
		this.loveMsgNum = loveMsgNum;
	}
}
