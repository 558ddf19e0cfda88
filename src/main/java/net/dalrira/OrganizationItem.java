/*
 * Summarises one organization for a list: id, logo, name, level, current and maximum member
 * numbers, name colour, weekgp and leveltitle. Every field is a String with a getter and setter,
 * and no parsing or formatting is done, so values reach the caller exactly as they were set.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String logo;
	private String name;
	private String level;
	/**
	 * curNum and maxNum are separate Strings, and nothing keeps curNum at or below maxNum.
	 */
	private String curNum;
	private String maxNum;
	/**
	 * namecolor is stored as raw text, in whatever format the setter received.
	 */
	private String namecolor;
	private String weekgp;
	private String leveltitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCurNum() {
		return curNum;
	}

	public void setCurNum(String curNum) {
		this.curNum = curNum;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public String getNamecolor() {
		return namecolor;
	}

	public void setNamecolor(String namecolor) {
		this.namecolor = namecolor;
	}

	public String getWeekgp() {
		return weekgp;
	}

	public void setWeekgp(String weekgp) {
		this.weekgp = weekgp;
	}

	public String getLeveltitle() {
		return leveltitle;
	}

	public void setLeveltitle(String leveltitle) {
		this.leveltitle = leveltitle;
	}
}
