/*
 * Holds the current user's profile summary as a serializable bean: nickname, avatar, counts,
 * balances, level and status fields. It is a pure holder; each field stays null or 0 until set,
 * and nothing here converts between the String and int fields.
 */
package net.dalrira;

import java.io.Serializable;

public class NewMyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nick;
	/**
	 * Counts such as gift_count, honors_count and fans_count are kept as Strings, so callers must
	 * parse them and handle null or non-numeric values themselves.
	 */
	private String gift_count;
	private String honors_count;
	private String fans_count;
	/**
	 * is_cash_show is a String rather than a boolean, so any test of it depends on how the caller
	 * compares the text.
	 */
	private String is_cash_show;
	/**
	 * vauthed, viplevel and famouslevel are ints that read 0 when never set, and a caller cannot
	 * tell that apart from an explicit 0.
	 */
	private int vauthed;
	private String numOfPic;
	private String gold;
	private String jindou;
	private String avatar;
	private String vauthUrl;
	private int viplevel;
	/**
	 * cur, next and level are kept as unparsed Strings, and no relation between them is enforced
	 * here.
	 */
	private String cur;
	private String next;
	private String level;
	private int famouslevel;
	private String border;
	private String famname;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getGift_count() {
		return gift_count;
	}

	public void setGift_count(String gift_count) {
		this.gift_count = gift_count;
	}

	public String getHonors_count() {
		return honors_count;
	}

	public void setHonors_count(String honors_count) {
		this.honors_count = honors_count;
	}

	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getIs_cash_show() {
		return is_cash_show;
	}

	public void setIs_cash_show(String is_cash_show) {
		this.is_cash_show = is_cash_show;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public String getNumOfPic() {
		return numOfPic;
	}

	public void setNumOfPic(String numOfPic) {
		this.numOfPic = numOfPic;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getJindou() {
		return jindou;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVauthUrl() {
		return vauthUrl;
	}

	public void setVauthUrl(String vauthUrl) {
		this.vauthUrl = vauthUrl;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public String getCur() {
		return cur;
	}

	public void setCur(String cur) {
		this.cur = cur;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public String getFamname() {
		return famname;
	}

	public void setFamname(String famname) {
		this.famname = famname;
	}
}
