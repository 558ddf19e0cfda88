/*
 * Holds one item's fileId, url, type, number, title and desc strings, each with a plain getter and
 * setter and no validation.
 */
package net.dalrira;

import java.io.Serializable;

public class MainPageActivityVote implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fileId;
	private String url;
	private String type;
	/**
	 * number is a string, not a numeric type, so comparing two of them is textual unless a caller
	 * parses it.
	 */
	private String number;
	private String title;
	private String desc;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
