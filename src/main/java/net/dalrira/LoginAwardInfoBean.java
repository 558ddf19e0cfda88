/*
 * Serializable snapshot of sign-in status: today's date and claimable beans, the consecutive-sign
 * count, the broken-sign descriptions and flag, a cost, three VIP descriptions, and a list of
 * per-day entries. Every scalar is a string, so callers must parse any numbers themselves.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginAwardInfoBean implements Serializable {
	private String today;
	private String today_jindou;// 今日可领
	private String continuity_sign;// 连续签到
	private String break_day_dsc;
	private String break_get_dsc;
	private String break_sign;// 断签
	private String cost_jindou;
	private String vip1Dsc;
	private String vip2Dsc;
	private String vip3Dsc;
	/**
	 * Starts as an empty list, so getDayList returns null only after setDayList is given null. The
	 * getter hands back this list itself, so changes made through it alter the bean.
	 */
	private ArrayList<LoginAwardMonthDay> dayList = new ArrayList<LoginAwardMonthDay>();

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getToday_jindou() {
		return today_jindou;
	}

	public void setToday_jindou(String today_jindou) {
		this.today_jindou = today_jindou;
	}

	public String getContinuity_sign() {
		return continuity_sign;
	}

	public void setContinuity_sign(String continuity_sign) {
		this.continuity_sign = continuity_sign;
	}

	public String getBreak_day_dsc() {
		return break_day_dsc;
	}

	public void setBreak_day_dsc(String break_day_dsc) {
		this.break_day_dsc = break_day_dsc;
	}

	public String getBreak_get_dsc() {
		return break_get_dsc;
	}

	public void setBreak_get_dsc(String break_get_dsc) {
		this.break_get_dsc = break_get_dsc;
	}

	public String getBreak_sign() {
		return break_sign;
	}

	public void setBreak_sign(String break_sign) {
		this.break_sign = break_sign;
	}

	public String getCost_jindou() {
		return cost_jindou;
	}

	public void setCost_jindou(String cost_jindou) {
		this.cost_jindou = cost_jindou;
	}

	public String getVip1Dsc() {
		return vip1Dsc;
	}

	public void setVip1Dsc(String vip1Dsc) {
		this.vip1Dsc = vip1Dsc;
	}

	public String getVip2Dsc() {
		return vip2Dsc;
	}

	public void setVip2Dsc(String vip2Dsc) {
		this.vip2Dsc = vip2Dsc;
	}

	public String getVip3Dsc() {
		return vip3Dsc;
	}

	public void setVip3Dsc(String vip3Dsc) {
		this.vip3Dsc = vip3Dsc;
	}

	public ArrayList<LoginAwardMonthDay> getDayList() {
		return dayList;
	}

	/**
	 * Replaces the list reference and stores a null argument as is, unlike setTimeLineList in
	 * MasterAndApprenticeInformation, which swaps null for an empty list.
	 */
	public void setDayList(ArrayList<LoginAwardMonthDay> dayList) {
		this.dayList = dayList;
	}
}
