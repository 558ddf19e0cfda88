/*
 * Describes one custom title: file id, name, url, number, plaza and id, all strings set and read
 * through accessors. Unlike AreaTitle, plaza is text here rather than an int, so moving values
 * between the two needs conversion.
 */
package net.dalrira;

import java.io.Serializable;

public class CustTitles implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fileid;
	private String name;
	private String url;
	private String number;
	private String plaza;
	private String id;

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPlaza() {
		return plaza;
	}

	public void setPlaza(String plaza) {
		this.plaza = plaza;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
