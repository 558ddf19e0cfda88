/*
 * Groups an integer id and a subject text with a list of LookUser entries. The list starts null
 * until setUsers is called.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String subject;
	private ArrayList<LookUser> users;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList<LookUser> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<LookUser> users) {
		this.users = users;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

}
