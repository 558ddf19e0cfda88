/*
 * Result wrapper for a mission award that holds gold, exp, glamour and jindou amounts as strings,
 * plus a list of User.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.util.ArrayList;

public class GetMissionAwardResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private String gold;
	private String exp;
	private String glamour;
	private String jindou;
	/**
	 * This field is public and uninitialized, so it is null until assigned directly; unlike the
	 * fields above, it has no accessors.
	 */
	public ArrayList<User> userList;

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public String getJindou() {
		return jindou;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}
}
