/*
 * Serializable bean for one message text, filled per <item> from its msg attribute by the
 * love-zone parser.
 */
package net.dalrira;

import java.io.Serializable;

public class LoveMsgDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
