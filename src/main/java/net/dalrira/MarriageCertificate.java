/*
 * Links three User references: owner, wife and husband. The setters store the given User objects
 * directly without checks, so nothing stops owner being the same instance as wife or husband.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.io.Serializable;

public class MarriageCertificate implements Serializable {

	private static final long serialVersionUID = 1L;
	private User owner;
	private User wife;
	private User husband;

	public User getOwner() {
		return owner;
	}

	public void setOwner(User owner) {
		this.owner = owner;
	}

	public User getWife() {
		return wife;
	}

	public void setWife(User wife) {
		this.wife = wife;
	}

	public User getHusband() {
		return husband;
	}

	public void setHusband(User husband) {
		this.husband = husband;
	}
}
