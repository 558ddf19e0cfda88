/*
 * Plain bean with a getter and setter for each field of the upload credential reply. Nothing is
 * checked here, so a caller must read code itself to tell success from failure.
 */
package com.talrera.lib.upload;

/**
 * 服务器返回的七牛上传凭证: {"code":…,"token":…,"msg":…}
 */
public class QiniuInfo {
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
