/*
 * Holds one organization member's profile: jid, nick, sex, avatar, verification and VIP values,
 * and totalgp as Strings, several int level fields, and a public shen string. It is a plain
 * serializable holder with no logic.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationMember implements Serializable {

	private static final long serialVersionUID = 1L;
	private String jid;
	private String nick;
	private String sex;
	private String avatar;
	/**
	 * vauthed and viplevel are Strings here, while NewMyInfo keeps the same-named values as ints,
	 * so moving data between the two needs parsing.
	 */
	private String vauthed;
	private String viplevel;
	private String totalgp;
	/**
	 * The int fields from starState to level all default to 0, so an unset level and a level of 0
	 * look the same.
	 */
	private int starState;
	private int famouslevel;
	private int nvshenlevel;
	private int areaNvshenLevel;
	private int meililevel;
	private int areameililevel;
	private int level;
	/**
	 * shen is public and has no accessor, so it is read and written directly, unlike every other
	 * field.
	 */
	public String shen;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVauthed() {
		return vauthed;
	}

	public void setVauthed(String vauthed) {
		this.vauthed = vauthed;
	}

	public String getViplevel() {
		return viplevel;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public String getTotalgp() {
		return totalgp;
	}

	public void setTotalgp(String totalgp) {
		this.totalgp = totalgp;
	}

	public int getStarState() {
		return starState;
	}

	public void setStarState(int starState) {
		this.starState = starState;
	}

	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	public int getNvshenlevel() {
		return nvshenlevel;
	}

	public void setNvshenlevel(int nvshenlevel) {
		this.nvshenlevel = nvshenlevel;
	}

	public int getAreaNvshenLevel() {
		return areaNvshenLevel;
	}

	public void setAreaNvshenLevel(int areaNvshenLevel) {
		this.areaNvshenLevel = areaNvshenLevel;
	}

	public int getMeililevel() {
		return meililevel;
	}

	public void setMeililevel(int meililevel) {
		this.meililevel = meililevel;
	}

	public int getAreameililevel() {
		return areameililevel;
	}

	public void setAreameililevel(int areameililevel) {
		this.areameililevel = areameililevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
