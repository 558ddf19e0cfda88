/*
 * Collects one user's relation state in a serializable bean: marriage status and level, lover jid,
 * avatar and actor, marry id, applicant, desc and color, day counts, level, masternum, a list of
 * protector Users, two protect flags and a master jid. Every accessor stores or returns its field
 * as given. No values are derived here and no field is checked against another.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.util.ArrayList;
import java.io.Serializable;

public class Relation implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int status stored as given; it reads 0 until it is set.
	 */
	private int marStatus;
	private String loverJid;
	private String marryId;
	private String applicant;
	private int marryLevel;
	private String loverAvatar;
	private String loverActor;
	private String desc;
	private String color;
	/**
	 * days and protectDays are separate counters; setting one never changes the other.
	 */
	private int days;
	private int protectDays;
	private int level;
	private int masternum;
	/**
	 * protectorList starts empty, and the getter returns this same list, so callers that add to it
	 * change the bean directly.
	 */
	private ArrayList<User> protectorList = new ArrayList<User>();
	/**
	 * otherProtect and mineProtect are separate booleans, both false by default, and nothing here
	 * stops both from being true at once.
	 */
	private boolean otherProtect;
	private boolean mineProtect;
	private String masterJid;

	public int getMarStatus() {
		return marStatus;
	}

	public void setMarStatus(int marStatus) {
		this.marStatus = marStatus;
	}

	public String getLoverJid() {
		return loverJid;
	}

	public void setLoverJid(String loverJid) {
		this.loverJid = loverJid;
	}

	public String getMarryId() {
		return marryId;
	}

	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public int getMarryLevel() {
		return marryLevel;
	}

	public void setMarryLevel(int marryLevel) {
		this.marryLevel = marryLevel;
	}

	public String getLoverAvatar() {
		return loverAvatar;
	}

	public void setLoverAvatar(String loverAvatar) {
		this.loverAvatar = loverAvatar;
	}

	public String getLoverActor() {
		return loverActor;
	}

	public void setLoverActor(String loverActor) {
		this.loverActor = loverActor;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getProtectDays() {
		return protectDays;
	}

	public void setProtectDays(int protectDays) {
		this.protectDays = protectDays;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMasternum() {
		return masternum;
	}

	public void setMasternum(int masternum) {
		this.masternum = masternum;
	}

	public ArrayList<User> getProtectorList() {
		return protectorList;
	}

	public void setProtectorList(ArrayList<User> protectorList) {
		this.protectorList = protectorList;
	}

	public boolean isOtherProtect() {
		return otherProtect;
	}

	public void setOtherProtect(boolean otherProtect) {
		this.otherProtect = otherProtect;
	}

	public boolean isMineProtect() {
		return mineProtect;
	}

	public void setMineProtect(boolean mineProtect) {
		this.mineProtect = mineProtect;
	}

	public String getMasterJid() {
		return masterJid;
	}

	public void setMasterJid(String masterJid) {
		this.masterJid = masterJid;
	}
}
