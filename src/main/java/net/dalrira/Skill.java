/*
 * Describes one skill: an int type, desc, money type, price, a list of EffectPack entries, effect
 * id, pic and name. Price and money type are strings, so they must be parsed before any
 * arithmetic.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class Skill implements Serializable {

	private static final long serialVersionUID = 1L;
	private int type;
	private String desc;
	private String moneytype;
	private String price;
	/**
	 * effs starts as an empty list, and the getter returns the same list, so changes made through
	 * it reach the bean. setEffs replaces the whole list.
	 */
	private ArrayList<EffectPack> effs = new ArrayList<EffectPack>();
	private String effectId;
	private String pic;
	private String name;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public ArrayList<EffectPack> getEffs() {
		return effs;
	}

	public void setEffs(ArrayList<EffectPack> effs) {
		this.effs = effs;
	}

	public String getEffectId() {
		return effectId;
	}

	public void setEffectId(String effectId) {
		this.effectId = effectId;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
