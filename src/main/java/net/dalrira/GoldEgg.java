/*
 * Describes one egg item: an animation string, an EGGTYPE, a group number, an id, a goingUp flag
 * and a public isForShow flag.
 */
package net.dalrira;

import java.io.Serializable;

public class GoldEgg implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ani;
	private EGGTYPE type;
	private int group;
	/**
	 * This public field is read and written directly, since it has no accessors.
	 */
	public boolean isForShow;

	public String getAni() {
		return ani;
	}

	public void setAni(String ani) {
		this.ani = ani;
	}

	public EGGTYPE getType() {
		return type;
	}

	public void setType(EGGTYPE type) {
		this.type = type;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	/** 蛋的种类(金蛋/红包)和砸出的奖品种类 */
	public enum EGGTYPE {
		GOLDEGG, REDPACKET, GOLDEGG_GOLD, GOLDEGG_JINDOU, GOLDEGG_GIFT, GOLDEGG_EXP, GOLDEGG_GLAMOUR, GOLDEGG_BADGE
	}

	private String id;
	/**
	 * These fields are declared after the enum but are ordinary instance fields like the ones
	 * above.
	 */
	private boolean goingUp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isGoingUp() {
		return goingUp;
	}

	public void setGoingUp(boolean goingUp) {
		this.goingUp = goingUp;
	}
}
