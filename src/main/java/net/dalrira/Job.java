/*
 * Pairs an id with a name. The accessors are spelled getid, setid, getname and setname, lowercase
 * after the prefix.
 */
package net.dalrira;

import java.io.Serializable;

public class Job implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getid() {
		return id;
	}

	public void setid(String id) {
		this.id = id;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}
}
