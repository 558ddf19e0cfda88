/*
 * Holds one activity as plain, serializable fields with a getter and setter each, with no logic
 * between them.
 */
package net.dalrira;

import java.io.Serializable;

public class Activitys implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String icon;
	private String name;
	private String description;
	/**
	 * Status, stage and stagetotal default to 0 until set.
	 */
	private int status;
	private String redirect;
	/**
	 * Dates are kept as strings and never parsed or checked here.
	 */
	private String begindate;
	private String deadline;
	private String typeName;
	private String condition;
	private String content;
	private String rewarddes;
	private String now;
	private String dateline;
	private int stage;
	private int stagetotal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public String getBegindate() {
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRewarddes() {
		return rewarddes;
	}

	public void setRewarddes(String rewarddes) {
		this.rewarddes = rewarddes;
	}

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getStagetotal() {
		return stagetotal;
	}

	public void setStagetotal(int stagetotal) {
		this.stagetotal = stagetotal;
	}
}
