/*
 * Carries a topic and two sides, each an id plus a nick, and packs them into one separator-joined
 * string and back. getLongParam writes the five fields in a fixed order, and parseLongParam reads
 * them back by piece count, so both methods depend on that same order. isParamAvalidate always
 * returns true, so getLongParam never returns null and parseLongParam always reports success.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.TextDateUtils;

import java.io.Serializable;

public class TweetTruewords implements Serializable {

	private static final long serialVersionUID = 2517675092022198875L;

	/**
	 * Shared separator used both to join and to split; String.split treats it as a regular
	 * expression.
	 */
	private static String PARAM_SPLIT_TAG = "\u3049";

	public TweetTruewords() {
		q = "";
		attacker = "";
		attackernick = "";
		defenser = "";
		defensernick = "";
	}

	public TweetTruewords(String q, String attacker, String attackernick,
			String defenser, String defensernick) {
		this.q = q;
		this.attacker = attacker;
		this.attackernick = attackernick;
		this.defenser = defenser;
		this.defensernick = defensernick;
	}

	/**
	 * Always true, so the guards that call it never reject anything.
	 */
	public boolean isParamAvalidate() {
		boolean result = true;
		return result;
	}

	/**
	 * Joins in the order q, first id, first nick, second id, second nick, separated by
	 * PARAM_SPLIT_TAG; a null field is appended as the text "null".
	 */
	public String getLongParam() {

		if (!isParamAvalidate())
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append(q).append(PARAM_SPLIT_TAG).append(attacker)
				.append(PARAM_SPLIT_TAG).append(attackernick)
				.append(PARAM_SPLIT_TAG).append(defenser)
				.append(PARAM_SPLIT_TAG).append(defensernick);

		return sb.toString();
	}

	/**
	 * A blank input changes nothing. Otherwise the piece count picks what is assigned: 1 to 3
	 * pieces fill that many leading fields; 4 fill the first four; 5 or 6 set the last nick from
	 * piece five and then fall through to fill the first four. Any other count, 7 or more, leaves
	 * every field untouched. Since split drops trailing empty strings, text joined from "a", "b",
	 * "", "", "" yields 2 pieces, so only q and the first id are set and the other fields keep
	 * their old values.
	 */
	public boolean parseLongParam(String param) {
		if (TextDateUtils.isBlank(param))
			return isParamAvalidate();

		String[] items = param.split(PARAM_SPLIT_TAG);
		switch (items.length) {
		case 1:
			q = items[0];
			break;
		case 2:
			q = items[0];
			attacker = items[1];
			break;
		case 3:
			q = items[0];
			attacker = items[1];
			attackernick = items[2];
			break;
		case 6:
		// No break here: after the fifth piece is taken, control falls into case 4 to set the
		// first four fields.
		case 5:
			defensernick = items[4];
		case 4:
			q = items[0];
			attacker = items[1];
			attackernick = items[2];
			defenser = items[3];
			break;

		default:
			break;
		}

		return isParamAvalidate();
	}

	/**
	 * 主题
	 */
	private String q = "";

	/**
	 * 攻方
	 */
	private String attacker = "";
	/**
	 * 攻方昵称
	 */
	private String attackernick = "";
	/**
	 * 守方
	 */
	private String defenser = "";
	/**
	 * 守方昵称
	 */
	private String defensernick = "";

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public String getAttacker() {
		return attacker;
	}

	public void setAttacker(String attacker) {
		this.attacker = attacker;
	}

	public String getAttackernick() {
		return attackernick;
	}

	public void setAttackernick(String attackernick) {
		this.attackernick = attackernick;
	}

	public String getDefenser() {
		return defenser;
	}

	public void setDefenser(String defenser) {
		this.defenser = defenser;
	}

	public String getDefensernick() {
		return defensernick;
	}

	public void setDefensernick(String defensernick) {
		this.defensernick = defensernick;
	}

	@Override
	public String toString() {
		return "TweetTruewords [q=" + q + ", attacker=" + attacker
				+ ", attackernick=" + attackernick + ", defenser=" + defenser
				+ ", defensernick=" + defensernick + "]";
	}

}
