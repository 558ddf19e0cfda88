/*
 * Holds one wedding list entry. Every field but invited is public and is read or written directly;
 * invited alone goes through isInvited and setInvited, and it starts false.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean invited;
	public String marryId;
	public String husJid;
	public String husNick;
	public String husAvatar;
	public String wifeJid;
	public String wifeNick;
	public String wifeAvatar;
	public String index;
	public String wedLevel;
	public String color;
	public String days;
	public int husFamLev;
	public int wifeFamLev;
	public boolean husIsVath;
	public boolean wifeIsVath;
	public int status;
	public String requestJid;
	public String loverJid;
	public String wedDate;

	public boolean isInvited() {
		return invited;
	}

	public void setInvited(boolean invited) {
		this.invited = invited;
	}
}
