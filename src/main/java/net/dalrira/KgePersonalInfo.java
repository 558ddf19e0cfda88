/*
 * Groups one user's profile strings with a list of KgePersonalForSongInfo entries and a more flag.
 * The profile strings are jid, avatar, rank, nick, org name and id, sign and score. Rank and score
 * are kept as strings, so any numeric use has to parse them first and would fail on null.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class KgePersonalInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userJid;
	private String userAvatar;
	private String userRank;
	private String userNick;
	private String userOrgName;
	private String userSign;
	private String userScore;
	private String userOrgId;
	/**
	 * Initialised empty, so a fresh instance never returns null here. setForSongInfoList stores
	 * the given list itself, possibly null. The getter returns that same list, so changes made
	 * through it show up in this object.
	 */
	private ArrayList<KgePersonalForSongInfo> forSongInfoList = new ArrayList<KgePersonalForSongInfo>();
	/**
	 * Defaults to false until setMore is called.
	 */
	private boolean more;

	public String getUserJid() {
		return userJid;
	}

	public void setUserJid(String userJid) {
		this.userJid = userJid;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getUserRank() {
		return userRank;
	}

	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getUserOrgName() {
		return userOrgName;
	}

	public void setUserOrgName(String userOrgName) {
		this.userOrgName = userOrgName;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getUserOrgId() {
		return userOrgId;
	}

	public void setUserOrgId(String userOrgId) {
		this.userOrgId = userOrgId;
	}

	public ArrayList<KgePersonalForSongInfo> getForSongInfoList() {
		return forSongInfoList;
	}

	public void setForSongInfoList(ArrayList<KgePersonalForSongInfo> forSongInfoList) {
		this.forSongInfoList = forSongInfoList;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}
}
