/*
 * Describes one nearby person by avatar, nick, sex, age, distance and jid, all kept as Strings.
 * Because age and distance are not numbers here, sorting or comparing them requires parsing by the
 * caller, and either may be null.
 */
package net.dalrira;

import java.io.Serializable;

public class PeopleNearbyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String avatar;
	private String nick;
	private String sex;
	private String age;
	private String distance;
	private String jid;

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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
}
