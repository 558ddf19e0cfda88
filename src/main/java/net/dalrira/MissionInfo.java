/*
 * Carries one task entry with its reward amounts, step details and two status strings, and turns
 * those strings into button text, text colour and a background drawable. Every status lookup goes
 * through getIntStatus(String), which parses the trimmed string and maps null, blank or
 * non-numeric input to 0. Two parallel getter groups exist: the Step ones read status and the
 * NormalMission ones read task_status. Both feed the same private statusText and statusBgRes
 * mappers, so a change there affects both groups. The nested TaskBox is a separate holder with
 * public fields.
 */
package net.dalrira;

import com.elvavan.cnmeach.R;
import java.util.ArrayList;
import java.io.Serializable;

public class MissionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String taskIcon;
	private String addgold;
	private String addjindou;
	private String addglamour;
	private String addexp;
	private String task_name;
	private String task_status;
	private String status;
	private String taskLevel;
	private String task_detail;
	private String step_title;
	private String redirect;
	private String task_step_id;
	private String task_id;
	private String step_task_detail;
	private String task_require;
	private boolean step_activity;
	private String addpoints;
	private int step_difficulty;
	/**
	 * Starts as an empty list, so getInviteList never returns null on a fresh object;
	 * setInviteList stores whatever it receives, null included, and the getter returns the stored
	 * list itself.
	 */
	private ArrayList<String> inviteList = new ArrayList<String>();
	private String desc;
	public String share;
	public String button;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTaskIcon() {
		return taskIcon;
	}

	public void setTaskIcon(String taskIcon) {
		this.taskIcon = taskIcon;
	}

	public String getAddgold() {
		return addgold;
	}

	public void setAddgold(String addgold) {
		this.addgold = addgold;
	}

	public String getAddjindou() {
		return addjindou;
	}

	public void setAddjindou(String addjindou) {
		this.addjindou = addjindou;
	}

	public String getAddglamour() {
		return addglamour;
	}

	public void setAddglamour(String addglamour) {
		this.addglamour = addglamour;
	}

	public String getAddexp() {
		return addexp;
	}

	public void setAddexp(String addexp) {
		this.addexp = addexp;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getTask_status() {
		return task_status;
	}

	public void setTask_status(String task_status) {
		this.task_status = task_status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTaskLevel() {
		return taskLevel;
	}

	public void setTaskLevel(String taskLevel) {
		this.taskLevel = taskLevel;
	}

	public String getTask_detail() {
		return task_detail;
	}

	public void setTask_detail(String task_detail) {
		this.task_detail = task_detail;
	}

	public String getStep_title() {
		return step_title;
	}

	public void setStep_title(String step_title) {
		this.step_title = step_title;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public String getTask_step_id() {
		return task_step_id;
	}

	public void setTask_step_id(String task_step_id) {
		this.task_step_id = task_step_id;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getStep_task_detail() {
		return step_task_detail;
	}

	public void setStep_task_detail(String step_task_detail) {
		this.step_task_detail = step_task_detail;
	}

	public String getTask_require() {
		return task_require;
	}

	public void setTask_require(String task_require) {
		this.task_require = task_require;
	}

	public boolean isStep_activity() {
		return step_activity;
	}

	public void setStep_activity(boolean step_activity) {
		this.step_activity = step_activity;
	}

	public String getAddpoints() {
		return addpoints;
	}

	public void setAddpoints(String addpoints) {
		this.addpoints = addpoints;
	}

	public int getStep_difficulty() {
		return step_difficulty;
	}

	public void setStep_difficulty(int step_difficulty) {
		this.step_difficulty = step_difficulty;
	}

	public ArrayList<String> getInviteList() {
		return inviteList;
	}

	public void setInviteList(ArrayList<String> inviteList) {
		this.inviteList = inviteList;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** 分阶段任务的任务盒 */
	public static class TaskBox implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 任务盒的说明、状态("1" = 已领取)和两张图 */
		public String boxDesc;
		public String state;
		public String getBoxImg;
		public String unGetBoxImg;
	}

	/** 1 = 已完成可领取, 2 = 未完成(前往), 3 = 已领取 */
	public int getIntStatus() {
		return getIntStatus(status);
	}

	/**
	 * Parses any status string to an int without checking the range, so "7" returns 7 and is then
	 * treated downstream like any value other than 1 or 2.
	 */
	public int getIntStatus(String status) {
		try {
			// Null becomes the empty string and surrounding whitespace is dropped, so " 2 " parses
			// to 2, while null and "" throw and fall to the catch, which returns 0.
			return Integer.parseInt(status == null ? "" : status.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 奖励值为空或为 0 时不显示 */
	public boolean showReward(String reward) {
		// Rejects null, blank and a literal 0 after trimming, so " 0 " and "" hide the reward;
		// "00" and "0.0" are not equal to "0" and still show.
		return reward != null && reward.trim().length() > 0 && !"0".equals(reward.trim());
	}

	/**
	 * Only 1 and 2 are matched explicitly, so every other value, including 0 from a failed parse,
	 * gets the status-3 text.
	 */
	private static String statusText(int status) {
		return status == 1 ? "领取" : status == 2 ? "前往" : "已领取";
	}

	/**
	 * Mirrors statusText branch for branch so that text and background always agree; adding a new
	 * code means changing both methods.
	 */
	private static int statusBgRes(int status) {
		return status == 1 ? R.drawable.task_button_lingqu : status == 2 ? R.drawable.task_button_qianwang : R.drawable.task_button_yilingqu;
	}

	public String getStepStatusText() {
		return statusText(getIntStatus());
	}

	/**
	 * Only status 3 gets the grey #999999; 1, 2 and unparseable values all get white.
	 */
	public String getStatusColor() {
		return getIntStatus() == 3 ? "#999999" : "#ffffff";
	}

	public int getStepStatusBgRes() {
		return statusBgRes(getIntStatus());
	}

	/**
	 * Uses the same mapping as getStepStatusText but reads task_status, so the two texts differ
	 * whenever the two fields disagree.
	 */
	public String getNormalMissionStatusText() {
		return statusText(getIntStatus(task_status));
	}

	public String getNormalMissionStatusColor() {
		return getIntStatus(task_status) == 3 ? "#999999" : "#ffffff";
	}

	public int getNormalMissionStatusBgRes() {
		return statusBgRes(getIntStatus(task_status));
	}
}
