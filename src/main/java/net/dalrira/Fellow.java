/*
 * Describes a listing entry with a type, two username and avatar pairs, a hot degree, a jid, a
 * seniority and an integer join flag. All text fields are null until set, and isJoin is an int
 * that is zero by default.
 */
package net.dalrira;

import java.io.Serializable;

public class Fellow implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String username;
	private String avatar;
	private String username2;
	private String avatar2;
	private String hotdegree;
	private String jid;
	private String seniority;
	/**
	 * The join flag is held as an int rather than a boolean.
	 */
	private int isJoin;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUsername2() {
		return username2;
	}

	public void setUsername2(String username2) {
		this.username2 = username2;
	}

	public String getAvatar2() {
		return avatar2;
	}

	public void setAvatar2(String avatar2) {
		this.avatar2 = avatar2;
	}

	public String getHotdegree() {
		return hotdegree;
	}

	public void setHotdegree(String hotdegree) {
		this.hotdegree = hotdegree;
	}

	/**
	 * Read with getJID; the matching setter is spelled setJid.
	 */
	public String getJID() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public int getIsJoin() {
		return isJoin;
	}

	public void setIsJoin(int isJoin) {
		this.isJoin = isJoin;
	}
}
