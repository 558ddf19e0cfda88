/*
 * One label entry with a name, an int type that defaults to 0, and an id String; OrgConfigInfoBean
 * keeps a list of these.
 */
package net.dalrira;

import java.io.Serializable;

public class OrgLabelBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int type;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
