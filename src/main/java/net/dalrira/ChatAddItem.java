/*
 * Holds an id with a name and an icon; only id has a setter, so name and icon stay fixed once the
 * constructor has run.
 */
package net.dalrira;

import java.io.Serializable;

public class ChatAddItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** 名称和图标都是资源 id */
	private int name;
	private int icon;

	public ChatAddItem(int id, int name, int icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public int getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}
}
