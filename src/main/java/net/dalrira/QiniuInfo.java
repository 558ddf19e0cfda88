/*
 * Holds an int code, a token string and a message in a serializable bean; the accessors store and
 * return each value as given.
 */
package net.dalrira;

import java.io.Serializable;

public class QiniuInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String token;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
