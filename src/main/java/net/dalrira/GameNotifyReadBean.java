/*
 * Wraps a reply code together with a GameNotifyReadStatusBean that holds the read status; data
 * stays null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class GameNotifyReadBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private GameNotifyReadStatusBean data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public GameNotifyReadStatusBean getData() {
		return data;
	}

	public void setData(GameNotifyReadStatusBean data) {
		this.data = data;
	}
}
