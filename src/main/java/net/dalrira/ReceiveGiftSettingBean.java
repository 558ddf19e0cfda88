/*
 * Holds one gift setting as eight string fields: id, is_set, prop name, money, money type, dsc,
 * file id and prop id. Every value, including is_set and money, is a string, so code that branches
 * or computes on them must parse first. The accessors pass null through unchanged.
 */
package net.dalrira;

import java.io.Serializable;

public class ReceiveGiftSettingBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * is_set is a string rather than a boolean, so its meaning depends on the text the caller
	 * compares it against.
	 */
	private String is_set;
	private String prop_name;
	private String money;
	private String money_type;
	private String dsc;
	private String fileid;
	private String prop_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_set() {
		return is_set;
	}

	public void setIs_set(String is_set) {
		this.is_set = is_set;
	}

	public String getProp_name() {
		return prop_name;
	}

	public void setProp_name(String prop_name) {
		this.prop_name = prop_name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney_type() {
		return money_type;
	}

	public void setMoney_type(String money_type) {
		this.money_type = money_type;
	}

	public String getDsc() {
		return dsc;
	}

	public void setDsc(String dsc) {
		this.dsc = dsc;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getProp_id() {
		return prop_id;
	}

	public void setProp_id(String prop_id) {
		this.prop_id = prop_id;
	}
}
