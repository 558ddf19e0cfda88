/*
 * Holds one medal as plain, serializable fields with accessors, plus its list of levels.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class ALMedal implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String condition;
	/**
	 * Exp and curlevel are kept as text and never parsed here.
	 */
	private String exp;
	private String glmour;
	private String avatar;
	private boolean actived;
	private boolean canLight;
	private boolean update;
	private boolean conditionMet;
	/**
	 * Starts as an empty list, so getLevelList returns a list unless setLevelList was given null;
	 * the setter shares the list passed in.
	 */
	private ArrayList<MedalLevel> levelList = new ArrayList<MedalLevel>();
	private String avatar2;
	private String curfileid;
	private String curlevel;
	/**
	 * Public fields with no accessors, read and written directly; both default to 0.
	 */
	public int medalType;
	public int medalProcess;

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

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getGlmour() {
		return glmour;
	}

	public void setGlmour(String glmour) {
		this.glmour = glmour;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public boolean isActived() {
		return actived;
	}

	public void setActived(boolean actived) {
		this.actived = actived;
	}

	public boolean isCanLight() {
		return canLight;
	}

	public void setCanLight(boolean canLight) {
		this.canLight = canLight;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public boolean isConditionMet() {
		return conditionMet;
	}

	public void setConditionMet(boolean conditionMet) {
		this.conditionMet = conditionMet;
	}

	public ArrayList<MedalLevel> getLevelList() {
		return levelList;
	}

	public void setLevelList(ArrayList<MedalLevel> levelList) {
		this.levelList = levelList;
	}

	public String getAvatar2() {
		return avatar2;
	}

	public void setAvatar2(String avatar2) {
		this.avatar2 = avatar2;
	}

	public String getCurfileid() {
		return curfileid;
	}

	public void setCurfileid(String curfileid) {
		this.curfileid = curfileid;
	}

	public String getCurlevel() {
		return curlevel;
	}

	public void setCurlevel(String curlevel) {
		this.curlevel = curlevel;
	}
}
