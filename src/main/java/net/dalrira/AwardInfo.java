/*
 * Collects reward figures as plain integers: a keep-days count, base, grade, limit and today
 * values for both silver and glamour, plus a VIP percent, a VIP level and a VIP flag. Everything
 * is set field by field, so a new object reads as zero and false until it is filled.
 */
package net.dalrira;

import java.io.Serializable;

public class AwardInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int keepDays;
	/**
	 * Silver and glamour each have the same base, grade and limit triple, plus a today value
	 * declared below.
	 */
	private int baseSeliver;
	private int gradeSeliver;
	private int limitSeliver;
	private int baseGlamour;
	private int gradeGlamour;
	private int limitGlamour;
	private int todaySeliver;
	private int todayGlamour;
	private int vipPercent;
	private int vipLevel;
	/**
	 * This is a boolean, so its getter is isVip rather than getVip.
	 */
	private boolean vip;
	/**
	 * Unlike the other fields, this one is public and has no accessors, so it is read and written
	 * directly on the instance; it still serializes with the rest.
	 */
	public int meiLiPercent;

	public int getKeepDays() {
		return keepDays;
	}

	public void setKeepDays(int keepDays) {
		this.keepDays = keepDays;
	}

	public int getBaseSeliver() {
		return baseSeliver;
	}

	public void setBaseSeliver(int baseSeliver) {
		this.baseSeliver = baseSeliver;
	}

	public int getGradeSeliver() {
		return gradeSeliver;
	}

	public void setGradeSeliver(int gradeSeliver) {
		this.gradeSeliver = gradeSeliver;
	}

	public int getLimitSeliver() {
		return limitSeliver;
	}

	public void setLimitSeliver(int limitSeliver) {
		this.limitSeliver = limitSeliver;
	}

	public int getBaseGlamour() {
		return baseGlamour;
	}

	public void setBaseGlamour(int baseGlamour) {
		this.baseGlamour = baseGlamour;
	}

	public int getGradeGlamour() {
		return gradeGlamour;
	}

	public void setGradeGlamour(int gradeGlamour) {
		this.gradeGlamour = gradeGlamour;
	}

	public int getLimitGlamour() {
		return limitGlamour;
	}

	public void setLimitGlamour(int limitGlamour) {
		this.limitGlamour = limitGlamour;
	}

	public int getTodaySeliver() {
		return todaySeliver;
	}

	public void setTodaySeliver(int todaySeliver) {
		this.todaySeliver = todaySeliver;
	}

	public int getTodayGlamour() {
		return todayGlamour;
	}

	public void setTodayGlamour(int todayGlamour) {
		this.todayGlamour = todayGlamour;
	}

	public int getVipPercent() {
		return vipPercent;
	}

	public void setVipPercent(int vipPercent) {
		this.vipPercent = vipPercent;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
