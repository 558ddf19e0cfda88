/*
 * Serializable holder for one plaza gift, so it can travel in an Intent or Bundle. Every value,
 * including the prices, points, experience and glamour, is kept as the String it was set with;
 * nothing is parsed or checked. isAvaliable is the only logic, and it decides only from the id.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;

import android.text.TextUtils;

/**
 * 广场上点开的一件礼物：编号、名称、图片，以及价格（金币、金豆）和赠送后加的积分、经验、魅力。
 */
public class PlazaGift implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable after compatible field
	 * changes; it must change if the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String fileid;
	private String gold;
	private String yuanbao;
	private String points;
	private String moneyType;
	private String exp;
	private String glamour;

	/** 有礼物编号才能弹出礼物窗 */
	public boolean isAvaliable() {
		// A null id and an empty id both count as unavailable; the other fields are not looked at.
		return !TextUtils.isEmpty(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getYuanbao() {
		return yuanbao;
	}

	public void setYuanbao(String yuanbao) {
		this.yuanbao = yuanbao;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}
}
