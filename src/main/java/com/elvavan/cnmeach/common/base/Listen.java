/*
 * Mutable record for one AlarmManager registration, holding a time value, the class to check,
 * three flags and a notify string. startTime is set when the object is built, which register does
 * at the moment of registration.
 */
package com.elvavan.cnmeach.common.base;

public class Listen {
	public boolean isUseOnlineTotalTime;

	public boolean isCompile = false;
	public boolean isOnlyNewUserReceive;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public Class getCheck() {
		return check;
	}

	public void setCheck(Class check) {
		this.check = check;
	}

	public Class check;

	public String getNotify() {
		return notify;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public int time = 0;
	public Long startTime = System.currentTimeMillis();// 注册时的系统时间

	public String notify = "";

}
