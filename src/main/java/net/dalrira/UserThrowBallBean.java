/*
 * Holds the user side of a ball throw, as carried by PickThrowBallBean. It has username, nick,
 * avatar, age and sex; famous level, name and file id; a Voiceintro; vauthed and viplevel ints;
 * and address, car mini file id, car name and zodiac. Every field passes through plain accessors
 * with no checks.
 */
package net.dalrira;

import java.io.Serializable;

public class UserThrowBallBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String username;
	/**
	 * famousLevel is a string while viplevel and vauthed are ints, so comparing values across them
	 * needs a conversion first.
	 */
	private String famousLevel;
	private String famousName;
	private String famousFileid;
	/**
	 * voiceintro starts as a new Voiceintro rather than null, so getVoiceintro returns an object
	 * whose fields stay null or 0 until filled. Calling setVoiceintro(null) would replace it with
	 * null.
	 */
	private Voiceintro voiceintro = new Voiceintro();
	private String nick;
	private String avatar;
	private int age;
	/**
	 * sex is a string and age is an int defaulting to 0, so an unset age reads as 0.
	 */
	private String sex;
	private int vauthed;
	private int viplevel;
	private String address;
	private String car_minifileid;
	private String carName;
	private String zodiac;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFamousLevel() {
		return famousLevel;
	}

	public void setFamousLevel(String famousLevel) {
		this.famousLevel = famousLevel;
	}

	public String getFamousName() {
		return famousName;
	}

	public void setFamousName(String famousName) {
		this.famousName = famousName;
	}

	public String getFamousFileid() {
		return famousFileid;
	}

	public void setFamousFileid(String famousFileid) {
		this.famousFileid = famousFileid;
	}

	public Voiceintro getVoiceintro() {
		return voiceintro;
	}

	public void setVoiceintro(Voiceintro voiceintro) {
		this.voiceintro = voiceintro;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCar_minifileid() {
		return car_minifileid;
	}

	public void setCar_minifileid(String car_minifileid) {
		this.car_minifileid = car_minifileid;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getZodiac() {
		return zodiac;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}
}
