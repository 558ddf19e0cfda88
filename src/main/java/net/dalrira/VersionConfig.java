/*
 * Holds the app's fixed web page and endpoint addresses as public static strings, plus two
 * instance flags for logging and debug. Some entries are full addresses. Others, named with SUFIX,
 * are only paths that a caller joins to a host it chooses. The statics are shared by every reader
 * in the process, so changing one affects all later uses.
 */
package net.dalrira;

/**
 * 版本相关的配置: 日志开关和服务器没有下发的网页/接口地址.
 * 地址不是 final, 启动器和测试可以把它们指向本地的服务.
 */
public class VersionConfig {

	public static String MEACH_INFO = "https://portal.example/meachsetting/play/children/";
	public static String MEACH_BLOG = "https://portal.example/blog/";
	public static String MEACH_PROMOTION_ASSISTANT = "https://portal.example/promotion/";
	/**
	 * Ends with "lan=", so callers append a language value to complete the query.
	 */
	public static String USING_AGREEMENT = "https://portal.example/agreement/?lan=";
	public static String USING_AGREEMENT_YINGSI = "https://portal.example/agreement/privacy";
	public static String KGE_HELP = "https://portal.example/meachsetting/play/children/ksonghelp";
	public static String ABOUT_WEIXIN_GUANFANG_URL = "https://portal.example/weixin";
	public static String OPEN_HELP_VIDEO = "";
	/**
	 * A path, not a full address; it only works after it is joined to a host.
	 */
	public static String ORG_FULI_RUL_SUFIX = "/org/welfare";
	public static String CAR_H5_URL = "https://m.example/car/";
	public static String PET_H5_URL = "https://m.example/pet/";
	public static String CUTEPET_DATA_URL = "https://m.example/pet/data";
	public static String GOTO_CASH_WITHDRAW_URL = "https://m.example/cash/withdraw";
	/** 提现页在移动站点 (分发器的 mobiledomainEx) 下的路径 */
	public static String GOTO_CASH_WITHDRAW_URL_SUFIX = "/cash/withdraw";
	public static String GOTO_NEW_USER_GIFT_URL = "https://m.example/newuser/gift";
	public static String MISSION_API = "https://m.example/api";
	public static String REWARD_MISSION_URL = "https://m.example/task/mission";
	public static String REWARD_MISSION_DETAIL_URL = "https://m.example/task/mission/detail";
	public static String REWARD_ACTIVITY_URL = "https://m.example/task/activity";
	public static String REWARD_ACTIVITY_DETAIL_URL = "https://m.example/task/activity/detail";
	public static String ADVERTISEMENT_COVER_URL = "https://m.example/ad/cover";
	public static String RECOMMENDED_DOWNLOAD_RUL = "https://m.example/recommend/";
	public static String DUIMIAN_URL = "https://live.example/";
	public static String REQUEST_DUIMIAN_LIVE_URL = "https://live.example/api/live";
	/**
	 * A servlet path meant to follow a host, like the other SUFIX entries.
	 */
	public static String REQUEST_DUIMIAN_LIVE_URL_SUFIX = "/IMExtendWebService/servlet/LiveServlet";
	public static String VERIFICATION_URL = "https://captcha.example/code/main/getcode/";
	/**
	 * Ends with "?", so callers append query parameters directly, with no separator before the
	 * first one.
	 */
	public static String CHECKVERIFICATION_URL = "https://captcha.example/code/main/checkcode?";
	public static String STATISTICS_URL = "https://stats.example/count/statistics/index";
	public static String UNINSTALL_URL = "https://stats.example/count/uninstall/index";
	public static String REGISTER_STAT_URL = "https://stats.example/count/register/index";
	public static String clickPointUrl = "https://stats.example/count/click/index";
	/** 打点签名的密钥, 发布时填入 */
	public static String ATTENTION_MD5 = "YOUR_ATTENTION_MD5_KEY";

	/**
	 * Nothing in this class sets showLog or debugVersion, so a new instance reports false for
	 * both.
	 */
	private boolean showLog;
	private boolean debugVersion;

	/** 出错时是否弹出调试提示 */
	public boolean isShowLog() {
		return showLog;
	}

	public boolean getDebugVersion() {
		return debugVersion;
	}
}
