/*
 * Describes one listed user: jid, a numeric goodUserId, avatar, sex, age, city, level and other
 * profile strings, and a Saddle. Most fields are plain accessor pairs. The saddle differs: its
 * setter takes a String rather than a Saddle and builds the object itself, so callers can fill it
 * from a bare identifier.
 */
package net.dalrira;

import java.io.Serializable;

public class LookUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String jid;
	/**
	 * The only int among the fields; it reads 0 until set, so an unset value cannot be told apart
	 * from a real 0.
	 */
	private int goodUserId;
	private String avatar;
	private String sex;
	private String age;
	private String curcity;
	private String vauthed;
	private String vipLevel;
	private String car_minifileid;
	private String subject;
	private String nick;
	private String zodiac;
	private String shenLevel;
	private String starLevel;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public int getGoodUserId() {
		return goodUserId;
	}

	public void setGoodUserId(int goodUserId) {
		this.goodUserId = goodUserId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCurcity() {
		return curcity;
	}

	public void setCurcity(String curcity) {
		this.curcity = curcity;
	}

	public String getVauthed() {
		return vauthed;
	}

	public void setVauthed(String vauthed) {
		this.vauthed = vauthed;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getCar_minifileid() {
		return car_minifileid;
	}

	public void setCar_minifileid(String car_minifileid) {
		this.car_minifileid = car_minifileid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getZodiac() {
		return zodiac;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

	public String getShenLevel() {
		return shenLevel;
	}

	public void setShenLevel(String shenLevel) {
		this.shenLevel = shenLevel;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	/**
	 * Null until setSaddle is called; no setter here accepts a ready-made Saddle instance.
	 */
	private Saddle saddle;

	public Saddle getSaddle() {
		return saddle;
	}

	/** 列表接口只给座驾标识 */
	public void setSaddle(String saddleId) {
		// Each call builds a fresh Saddle, so a Saddle obtained earlier from getSaddle is left
		// detached and keeps the old identifier. Passing null still creates a Saddle and hands
		// null to its setSaddle.
		saddle = new Saddle();
		saddle.setSaddle(saddleId);
	}
}
