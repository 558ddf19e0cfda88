/*
 * Carries one wedding record for serialization: two lists of WeddingTime, an id string, three user
 * strings, a time string and four ints, all set and read through plain accessors with no checks.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class WeddingCer implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty rather than null, so a reader can iterate them before any setter
	 * runs. The getters hand out the live list, so adding to it changes this object. The setters
	 * keep whatever reference they get, so passing null makes the getter return null.
	 */
	private ArrayList<WeddingTime> invilidTime = new ArrayList<WeddingTime>();
	private ArrayList<WeddingTime> section = new ArrayList<WeddingTime>();
	private String marryId;
	private int lave;
	private int send;
	private String jid;
	private String nick;
	private String avatar;
	private String defineTime;
	private int timeId;
	private int style;

	public ArrayList<WeddingTime> getInvilidTime() {
		return invilidTime;
	}

	public void setInvilidTime(ArrayList<WeddingTime> invilidTime) {
		this.invilidTime = invilidTime;
	}

	public ArrayList<WeddingTime> getSection() {
		return section;
	}

	public void setSection(ArrayList<WeddingTime> section) {
		this.section = section;
	}

	public String getMarryId() {
		return marryId;
	}

	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}

	public int getLave() {
		return lave;
	}

	public void setLave(int lave) {
		this.lave = lave;
	}

	public int getSend() {
		return send;
	}

	public void setSend(int send) {
		this.send = send;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDefineTime() {
		return defineTime;
	}

	public void setDefineTime(String defineTime) {
		this.defineTime = defineTime;
	}

	public int getTimeId() {
		return timeId;
	}

	public void setTimeId(int timeId) {
		this.timeId = timeId;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}
}
