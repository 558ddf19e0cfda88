/*
 * Holds a sender's nick, avatar and jid strings with plain accessors. All three are null until
 * set, and nothing checks that they belong together.
 */
package net.dalrira;

import java.io.Serializable;

public class MarrySendGiftInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userNick;
	private String userAvatar;
	private String userJid;

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getUserJid() {
		return userJid;
	}

	public void setUserJid(String userJid) {
		this.userJid = userJid;
	}
}
