/*
 * Event bean with unread_num and receive_num as Strings behind accessors, plus a public int code
 * that callers read and write directly and that defaults to 0.
 */
package net.dalrira;

import java.io.Serializable;

public class NewThrowBallNumEvent implements Serializable {

	private static final long serialVersionUID = 1L;
	private String unread_num;
	private String receive_num;
	public int code;

	public String getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(String unread_num) {
		this.unread_num = unread_num;
	}

	public String getReceive_num() {
		return receive_num;
	}

	public void setReceive_num(String receive_num) {
		this.receive_num = receive_num;
	}
}
