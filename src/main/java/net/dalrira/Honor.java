/*
 * Holds a light string and a fileid string. They are set only through the two-argument
 * constructor, and the no-argument constructor leaves both null.
 */
package net.dalrira;

import java.io.Serializable;

public class Honor implements Serializable {

	private static final long serialVersionUID = 1L;


	private String light;
	private String fileid;

	public Honor() {
	}

	public Honor(String light, String fileid) {
		this.light = light;
		this.fileid = fileid;
	}

	public String getLight() {
		return light;
	}

	public String getFileid() {
		return fileid;
	}
}
