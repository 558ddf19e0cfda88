/*
 * Describes one medal level: lighten and canlight flags, plus name, desc, exp, glamour and fileid
 * strings, all through plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class MedalLevel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both flags default to false and are set independently, so nothing stops lighten being true
	 * while canlight is false.
	 */
	private boolean lighten;
	private boolean canlight;
	private String name;
	private String lv;
	private String desc;
	/**
	 * exp and glamour are strings, so numeric comparisons need parsing first.
	 */
	private String exp;
	private String glamour;
	private String fileid;

	public boolean isLighten() {
		return lighten;
	}

	public void setLighten(boolean lighten) {
		this.lighten = lighten;
	}

	public boolean isCanlight() {
		return canlight;
	}

	public void setCanlight(boolean canlight) {
		this.canlight = canlight;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLv() {
		return lv;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
}
