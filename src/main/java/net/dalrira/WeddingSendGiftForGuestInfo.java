/*
 * Serializable holder for one string, fromNick, set and read through a plain getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingSendGiftForGuestInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fromNick;

	public String getFromNick() {
		return fromNick;
	}

	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}
}
