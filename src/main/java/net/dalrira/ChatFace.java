package net.dalrira;

import java.io.Serializable;

public class ChatFace implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fileid;
	private String name;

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
}
