/*
 * Holds one mission's display data as a serializable bean: identifiers, icon and type-icon
 * strings, text fields, an int status, a stage counter with its total, and a redirect string.
 * Every field starts as null or 0 and changes only through its setter. Nothing is validated or
 * derived here, so the meaning of status or redirect belongs to the code that fills and reads the
 * bean.
 */
package net.dalrira;

import java.io.Serializable;

public class Mission implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String icon;
	private String name;
	private String typeicon;
	private String description;
	private int status;
	private String typeName;
	private String require;
	private String rewarddes;
	/**
	 * stage and stagetotal are independent ints, and no setter keeps stage within 0..stagetotal,
	 * so callers must not assume that range holds.
	 */
	private int stage;
	private int stagetotal;
	private String redirect;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeicon() {
		return typeicon;
	}

	public void setTypeicon(String typeicon) {
		this.typeicon = typeicon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getRequire() {
		return require;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	public String getRewarddes() {
		return rewarddes;
	}

	public void setRewarddes(String rewarddes) {
		this.rewarddes = rewarddes;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getStagetotal() {
		return stagetotal;
	}

	public void setStagetotal(int stagetotal) {
		this.stagetotal = stagetotal;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}
}
