/*
 * Carries one ball item with a gift attached: the gift id, name and image URL, currency amounts,
 * experience and glamour values, the sender's jid and nick, a ball id, a type, a target jid and a
 * thrown-out flag. It is a serializable value holder whose fields are filled through setters and
 * read back unchanged.
 */
package net.dalrira;

import java.io.Serializable;

public class Ball implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * yuanbao is an integer while gold is text, so the two currency fields need different handling
	 * when compared or summed.
	 */
	private int yuanbao;
	private String giftUrl;
	private String gold;
	private String giftid;
	private String giftName;
	private int experience;
	private int glamour;
	private String fromJid;
	/**
	 * This is a boolean read with isThrowOut; it is false until setThrowOut(true) is called.
	 */
	private boolean throwOut;
	private String fromNick;
	private String ballid;
	private String type;
	/**
	 * jid and fromJid are separate fields, and fromJid goes with fromNick.
	 */
	private String jid;

	public int getYuanbao() {
		return yuanbao;
	}

	public void setYuanbao(int yuanbao) {
		this.yuanbao = yuanbao;
	}

	public String getGiftUrl() {
		return giftUrl;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getGiftid() {
		return giftid;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getGlamour() {
		return glamour;
	}

	public void setGlamour(int glamour) {
		this.glamour = glamour;
	}

	public String getFromJid() {
		return fromJid;
	}

	public void setFromJid(String fromJid) {
		this.fromJid = fromJid;
	}

	public boolean isThrowOut() {
		return throwOut;
	}

	public void setThrowOut(boolean throwOut) {
		this.throwOut = throwOut;
	}

	public String getFromNick() {
		return fromNick;
	}

	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}

	public String getBallid() {
		return ballid;
	}

	public void setBallid(String ballid) {
		this.ballid = ballid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
}
