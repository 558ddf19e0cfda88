/*
 * A serializable summary of a user: jid, nick, avatar, several int levels and flags, organization
 * name and birthday. It is used as the element type in SwornInfo fellows and as the master and
 * apprentices in User. Nothing is checked or derived; ints read 0 and strings read null until set.
 */
package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;

public class SimpleUser implements Serializable {

	/**
	 * Serialization checks this value, so changing it makes streams written with the old value
	 * fail to read with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String jid;
	private String avatar;
	private int famlevel;
	private String nick;
	private int viplevel;
	private int halloffame;
	private int star;
	private String organizationname;
	private String birthday;
	private int vauthed;
	/**
	 * Stored as an int, with 0 when it was never set.
	 */
	private int isjoin;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getFamlevel() {
		return famlevel;
	}

	public void setFamlevel(int famlevel) {
		this.famlevel = famlevel;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public int getHalloffame() {
		return halloffame;
	}

	public void setHalloffame(int halloffame) {
		this.halloffame = halloffame;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getOrganizationname() {
		return organizationname;
	}

	public void setOrganizationname(String organizationname) {
		this.organizationname = organizationname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(int isjoin) {
		this.isjoin = isjoin;
	}
}
