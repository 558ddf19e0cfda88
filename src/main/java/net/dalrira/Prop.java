/*
 * Describes one prop as a flat set of fields: names and descriptions, several prices kept as
 * strings, times and a duration kept as longs that start at 0, counters and indexes as ints, and
 * flags for effectiveness, permanence and purchase. moneyType starts empty and can be compared
 * with the three MONEY_TYPE strings. Each accessor reads or writes exactly one field and none
 * derives or checks values, so keeping related fields consistent, such as start and end times, is
 * up to the caller.
 */
package net.dalrira;

import java.io.Serializable;

public class Prop implements Serializable {

	/**
	 * moneyType starts as "" and so matches none of these values until setMoneyType is called.
	 */
	public static String MONEY_TYPE_YUANBAO = "jindou";
	public static String MONEY_TYPE_GOLD = "gold";
	public static String MONEY_TYPE_RMB = "rmb";

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getMoneyType() {
		return moneyType;
	}

	private String moneyType = "";

	/**
	 * Fixed at 1L; serialized Prop data stays readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String prop;
	private String propRemain;
	private String forevereffect;
	private String propName;
	private String propFileId;
	/**
	 * propGold, propVipGold, propRmb and propDollar are strings, so any arithmetic on prices needs
	 * the caller to parse them first.
	 */
	private String propGold;
	private String propVipGold;
	private String propItunesid;
	private String propRmb;
	private String propDollar;
	/**
	 * propDuration, propStartTime, propEndTime and propBuyTime read 0 until set, and the class
	 * attaches no unit to them.
	 */
	private long propDuration = 0;
	private String propPeople;
	private String propType;
	private String propTypeName;
	private long propStartTime = 0;
	private long propEndTime = 0;
	private boolean propeffective = false;
	private long propBuyTime = 0;
	private String propDesc;
	private int propLevel = 0;
	private int propSave = 0;
	private int propBuyCount = 0;
	private String displayDateText = null;
	/**
	 * propIndex and propsIndex are separate ints, both starting at 0; setting one leaves the other
	 * unchanged.
	 */
	private int propIndex = 0;
	private int propsIndex = 0;
	private String propAvgDesc;
	private String propPriceDesc;
	private String propSaveDesc;
	private int propsSubscribeCount;
	private String jindou;
	/**
	 * Independent of the forevereffect string; neither accessor pair updates the other.
	 */
	private boolean isForever = false;

	/**
	 * A primitive boolean that defaults to false, exposed through Boolean-typed accessors.
	 */
	private boolean isBuy;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getPropRemain() {
		return propRemain;
	}

	public void setPropRemain(String propRemain) {
		this.propRemain = propRemain;
	}

	public String getForevereffect() {
		return forevereffect;
	}

	public void setForevereffect(String forevereffect) {
		this.forevereffect = forevereffect;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getPropFileId() {
		return propFileId;
	}

	public void setPropFileId(String propFileId) {
		this.propFileId = propFileId;
	}

	public String getPropGold() {
		return propGold;
	}

	public void setPropGold(String propGold) {
		this.propGold = propGold;
	}

	public String getPropVipGold() {
		return propVipGold;
	}

	public void setPropVipGold(String propVipGold) {
		this.propVipGold = propVipGold;
	}

	public String getPropItunesid() {
		return propItunesid;
	}

	public void setPropItunesid(String propItunesid) {
		this.propItunesid = propItunesid;
	}

	public String getPropRmb() {
		return propRmb;
	}

	public void setPropRmb(String propRmb) {
		this.propRmb = propRmb;
	}

	public String getPropDollar() {
		return propDollar;
	}

	public void setPropDollar(String propDollar) {
		this.propDollar = propDollar;
	}

	public long getPropDuration() {
		return propDuration;
	}

	public void setPropDuration(long propDuration) {
		this.propDuration = propDuration;
	}

	public String getPropPeople() {
		return propPeople;
	}

	public void setPropPeople(String propPeople) {
		this.propPeople = propPeople;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public String getPropTypeName() {
		return propTypeName;
	}

	public void setPropTypeName(String propTypeName) {
		this.propTypeName = propTypeName;
	}

	public long getPropStartTime() {
		return propStartTime;
	}

	public void setPropStartTime(long propStartTime) {
		this.propStartTime = propStartTime;
	}

	public long getPropEndTime() {
		return propEndTime;
	}

	public void setPropEndTime(long propEndTime) {
		this.propEndTime = propEndTime;
	}

	public boolean isPropeffective() {
		return propeffective;
	}

	public void setPropeffective(boolean propeffective) {
		this.propeffective = propeffective;
	}

	public long getPropBuyTime() {
		return propBuyTime;
	}

	public void setPropBuyTime(long propBuyTime) {
		this.propBuyTime = propBuyTime;
	}

	public String getPropDesc() {
		return propDesc;
	}

	public void setPropDesc(String propDesc) {
		this.propDesc = propDesc;
	}

	public String getDisplayDateText() {
		return displayDateText;
	}

	public void setDisplayDateText(String displayDateText) {
		this.displayDateText = displayDateText;
	}

	public String getPropAvgDesc() {
		return propAvgDesc;
	}

	public void setPropAvgDesc(String propAvgDesc) {
		this.propAvgDesc = propAvgDesc;
	}

	public String getPropPriceDesc() {
		return propPriceDesc;
	}

	public void setPropPriceDesc(String propPriceDesc) {
		this.propPriceDesc = propPriceDesc;
	}

	public String getPropSaveDesc() {
		return propSaveDesc;
	}

	public void setPropSaveDesc(String propSaveDesc) {
		this.propSaveDesc = propSaveDesc;
	}

	public int getPropLevel() {
		return propLevel;
	}

	public void setPropLevel(int propLevel) {
		this.propLevel = propLevel;
	}

	public int getPropSave() {
		return propSave;
	}

	public void setPropSave(int propSave) {
		this.propSave = propSave;
	}

	public int getPropBuyCount() {
		return propBuyCount;
	}

	public void setPropBuyCount(int propBuyCount) {
		this.propBuyCount = propBuyCount;
	}

	public int getPropIndex() {
		return propIndex;
	}

	public void setPropIndex(int propIndex) {
		this.propIndex = propIndex;
	}

	public int getPropsIndex() {
		return propsIndex;
	}

	public void setPropsIndex(int propsIndex) {
		this.propsIndex = propsIndex;
	}

	public int getPropsSubscribeCount() {
		return propsSubscribeCount;
	}

	public void setPropsSubscribeCount(int propsSubscribeCount) {
		this.propsSubscribeCount = propsSubscribeCount;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getJindou() {
		return jindou;
	}

	/**
	 * Under JavaBeans naming, isForever and setForever expose a property called forever, not
	 * isForever.
	 */
	public boolean isForever() {
		return isForever;
	}

	public void setForever(boolean isForever) {
		this.isForever = isForever;
	}
	
	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Boolean getIsBuy() {
		return isBuy;
	}

	/**
	 * b is unboxed into the primitive field, so passing null throws NullPointerException.
	 */
	public void setIsBuy(Boolean b) {
		this.isBuy = b;
	}
	
}
