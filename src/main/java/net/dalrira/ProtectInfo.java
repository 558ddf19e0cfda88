/*
 * Extends User with extra fields: days, rank and gap ints, a money type, total and average prices
 * and a duration held as longs, a save int, a prop file id and a list of description strings.
 * Because it is a User, it can be passed wherever a User is expected while carrying these
 * additions.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.util.ArrayList;

public class ProtectInfo extends User {

	/**
	 * This id versions only this subclass's own serialized fields; the User part is governed by
	 * its own class.
	 */
	private static final long serialVersionUID = 1L;
	private int days;
	private int rank;
	private int gap;
	private int moneyType;
	private long totalPrice;
	private long averagePrice;
	private long duration;
	private int save;
	private String propFileId;
	/**
	 * desc starts as an empty list, so a fresh instance never returns null here unless
	 * setDesc(null) is called.
	 */
	private ArrayList<String> desc = new ArrayList<String>();

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public int getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public long getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(long totalPrice) {
		this.totalPrice = totalPrice;
	}

	public long getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(long averagePrice) {
		this.averagePrice = averagePrice;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getSave() {
		return save;
	}

	public void setSave(int save) {
		this.save = save;
	}

	public String getPropFileId() {
		return propFileId;
	}

	public void setPropFileId(String propFileId) {
		this.propFileId = propFileId;
	}

	public ArrayList<String> getDesc() {
		return desc;
	}

	public void setDesc(ArrayList<String> desc) {
		this.desc = desc;
	}
}
