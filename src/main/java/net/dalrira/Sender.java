/*
 * Holds one sender's jid, avatar and nick, an int time and a count.
 */
package net.dalrira;

import java.io.Serializable;

public class Sender implements Serializable {

	private static final long serialVersionUID = 1L;
	private String jid;
	private String avatar;
	private String nick;
	/**
	 * time is an int while count is a string, so count must be parsed before any arithmetic; an
	 * unset time reads 0.
	 */
	private int time;
	private String count;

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

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
