/*
 * Extends HttpRqWrap with the fields of an award request: a username kept in this class's own
 * field, a type code string built from the AWARD_ constants, an index, a minute count, a lottery
 * token and a praise id. All of these are plain stored values. The only logic is type2Int, which
 * turns the type code into a separate integer code.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.TextDateUtils;

public class GoldAwardHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 265366778141166595L;

	private String username = "";
	private String type = "";
	/**
	 * index starts at -1 and minute at 0 until their setters are called.
	 */
	private int index = -1;
	private int minute = 0;
	private String lotteryToken = "";
	private String praiseid = "";

	/**
	 * Type codes are five-digit strings from "10001" to "10017"; type2Int maps every one of them
	 * to an int except "10017".
	 */
	public static final String AWARD_LOGIN_TODAY = "10001";
	public static final String AWARD_UPLOAD_PHOTO = "10002";
	public static final String AWARD_LOGIN_5_DAY = "10003";
	public static final String AWARD_BE_PRAISE = "10004";
	public static final String AWARD_SINA_FRIEND = "10005";
	public static final String AWARD_SINA_SHARE = "10006";
	public static final String AWARD_FACEBOOK_FRIEND = "10007";
	public static final String AWARD_FACEBOOK_SHARE = "10008";
	public static final String AWARD_TWITTER_FRIEND = "10009";
	public static final String AWARD_TWITTER_SHARE = "10010";
	public static final String AWARD_DATE_FOR_TIME = "10011";
	public static final String AWARD_TENCENT_FRIEND = "10012";
	public static final String AWARD_TENCENT_SHARE = "10013";
	public static final String AWARD_SCORE_MEACH = "10014";
	public static final String AWARD_RECORD_VOICE = "10015";
	public static final String AWARD_QQ_ZONE_SHARE = "10016";
	public static final String AWARD_LOTERRY_CHANCE = "10017";

	/**
	 * Overrides the parent accessor and stores the name in this class's username field, which
	 * starts as "".
	 */
	@Override
	public void setUsername(String origin) {
		this.username = origin;
	}

	@Override
	public String getUsername() {
		return this.username;
	}
	
	public void setPraiseid(String praiseid) {
		this.praiseid = praiseid;
	}

	public String getPraiseid() {
		return this.praiseid;
	}

	public void setType(String origin) {
		this.type = origin;
	}

	public String getType() {
		return this.type;
	}

	public void setIndex(int origin) {
		this.index = origin;
	}

	public int getIndex() {
		return this.index;
	}

	public void setMinute(int origin) {
		this.minute = origin;
	}

	public int getMinute() {
		return this.minute;
	}

	public void setLotteryToken(String origin) {
		this.lotteryToken = origin;
	}

	public String getLotteryToken() {
		return this.lotteryToken;
	}

	/**
	 * Branches are tested top to bottom and the first matching string decides. So "10001" returns
	 * 0, "10002" returns 2 and "10004" returns 30000, while "10003", matched only further down,
	 * returns 10003. The bare strings "10000", "20000" and "30000" map to the same numbers. Any
	 * other text, "10017" included, falls through to -1.
	 */
	public int type2Int() {
		// When TextDateUtils reports the type as null or blank, -1 is returned before any equals
		// call runs on it.
		if (TextDateUtils.isNullOrBlankString(this.type)) {
			return -1;
		}
		if (this.type.equals(AWARD_LOGIN_TODAY)) {
			return 0;
		} else if (this.type.equals(AWARD_UPLOAD_PHOTO)) {
			return 2;
		} else if (this.type.equals(AWARD_BE_PRAISE)) {
			return 30000;
		} else if (this.type.equals(AWARD_SINA_FRIEND)) {
			return 40001;
		} else if (this.type.equals(AWARD_SINA_SHARE)) {
			return 40002;
		} else if (this.type.equals(AWARD_FACEBOOK_FRIEND)) {
			return 40003;
		} else if (this.type.equals(AWARD_FACEBOOK_SHARE)) {
			return 40004;
		} else if (this.type.equals(AWARD_TWITTER_FRIEND)) {
			return 40005;
		} else if (this.type.equals(AWARD_TWITTER_SHARE)) {
			return 40006;
		} else if (this.type.equals(AWARD_DATE_FOR_TIME)) {
			return 40007;
		} else if (this.type.equals(AWARD_RECORD_VOICE)) {
			return 40011;
		} else if (this.type.equals(AWARD_TENCENT_FRIEND)) {
			return 40012;
		} else if (this.type.equals(AWARD_TENCENT_SHARE)) {
			return 40013;
		} else if (this.type.equals(AWARD_SCORE_MEACH)) {
			return 40014;
		} else if (this.type.equals(AWARD_QQ_ZONE_SHARE)) {
			return 40015;
		} else if (this.type.equals("10000")) {
			return 10000;
		} else if (this.type.equals(AWARD_LOGIN_TODAY)) {
			return 10001;
		} else if (this.type.equals(AWARD_UPLOAD_PHOTO)) {
			return 10002;
		} else if (this.type.equals(AWARD_LOGIN_5_DAY)) {
			return 10003;
		} else if (this.type.equals(AWARD_BE_PRAISE)) {
			return 10004;
		} else if (this.type.equals(AWARD_SINA_FRIEND)) {
			return 10005;
		} else if (this.type.equals("20000")) {
			return 20000;
		} else if (this.type.equals("30000")) {
			return 30000;
		}
		return -1;
	}
}
