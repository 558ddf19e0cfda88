/*
 * Describes a purchased consumable package: price, people and day values, effective, expiry and
 * buy times, a double-car id, and a jid, nick and id. Every value is stored as a string exactly as
 * set, so numeric or time comparisons need parsing first.
 */
package net.dalrira;

import java.io.Serializable;

public class ConsumePackage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String price;
	private String people;
	private String day;
	/**
	 * The three time fields use different spellings, effecTime, expiredtime and buytime, and each
	 * accessor name follows its field's spelling exactly.
	 */
	private String effecTime;
	private String expiredtime;
	private String buytime;
	private String doubleCarId;
	private String jid;
	private String nick;
	private String id;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getEffecTime() {
		return effecTime;
	}

	public void setEffecTime(String effecTime) {
		this.effecTime = effecTime;
	}

	public String getExpiredtime() {
		return expiredtime;
	}

	public void setExpiredtime(String expiredtime) {
		this.expiredtime = expiredtime;
	}

	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	public String getDoubleCarId() {
		return doubleCarId;
	}

	public void setDoubleCarId(String doubleCarId) {
		this.doubleCarId = doubleCarId;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
