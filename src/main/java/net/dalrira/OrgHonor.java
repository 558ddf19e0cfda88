/*
 * Describes one honor with an id, a name, a description and two file ids, plus lighten kept as a
 * String. Nothing here reads lighten or chooses between fileid and fileid2; that choice belongs to
 * the code that consumes the bean.
 */
package net.dalrira;

import java.io.Serializable;

public class OrgHonor implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String fileid;
	private String desc;
	private String lighten;
	private String fileid2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLighten() {
		return lighten;
	}

	public void setLighten(String lighten) {
		this.lighten = lighten;
	}

	public String getFileid2() {
		return fileid2;
	}

	public void setFileid2(String fileid2) {
		this.fileid2 = fileid2;
	}
}
