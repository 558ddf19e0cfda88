/*
 * Carries an id, an action, a list of Fellow entries, an error code and description, a launch
 * string and a name, all through plain getters and setters.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class Intimate implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String action;
	/**
	 * Starts as an empty list, so getFellows is non-null on a fresh object. setFellows replaces it
	 * with the caller's own list, which may be null. getFellows hands out the stored list itself,
	 * so edits made through it change this object.
	 */
	private ArrayList<Fellow> fellows = new ArrayList<Fellow>();
	private String errorCode;
	private String errorDesc;
	private String launch;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public ArrayList<Fellow> getFellows() {
		return fellows;
	}

	public void setFellows(ArrayList<Fellow> fellows) {
		this.fellows = fellows;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getLaunch() {
		return launch;
	}

	public void setLaunch(String launch) {
		this.launch = launch;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
