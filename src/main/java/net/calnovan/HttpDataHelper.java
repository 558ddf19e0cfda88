/*
 * Wraps each backend call the client makes over HttpURLConnection as one blocking static method.
 * The calls cover the password mail, home-page and nearby user lists, gift, privilege and gold
 * purchases, charge-order uploads, location upload, missions, activities, ranking, roster and
 * statistics pings. Almost every method takes its host from App.serverInfo when that holds a
 * non-empty base, and otherwise falls back to a fixed URL constant. It then builds a URL-encoded
 * query, sets headers and reads either response headers or an XML body, which it walks with
 * XmlReader and readElementText. Many purchase and charge calls let a numeric "code" header
 * replace the HTTP status in their result. The only shared mutable state is lastLat, lastLng and
 * lastLbsUrl, which requestUploadLbsInfo uses to refuse repeated uploads.
 */
package net.calnovan;

import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.android.HttpConnectionUtils;
import com.elvavan.cnmeach.common.util.roster.RosterListener;
import com.elvavan.cnmeach.common.util.roster.RosterParser;
import com.elvavan.cnmeach.common.view.cacheimage.CloseUtils;
import com.elvavan.cnmeach.common.view.cacheimage.Md5Util;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import net.dalrira.Activitys;
import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.BuyPrivilegeResult;
import net.dalrira.ConsumePackage;
import net.dalrira.DateRecords;
import net.dalrira.GetActivitysResult;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.GetMissionResult;
import net.dalrira.GetSystemAwardResult;
import net.dalrira.Gifts;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpRqWrap;
import net.dalrira.HttpSendGiftResult;
import net.dalrira.HttpSendPlazaResult;
import net.dalrira.Mission;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.MissionHttpRqWrap;
import net.dalrira.MyDateRecordDataWrap;
import net.dalrira.RankData;
import net.dalrira.RankingUser;
import net.dalrira.RecdownloadAppInfo;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.SendPlazaHttpRqWrap;
import net.dalrira.UPPayInfo;
import net.dalrira.UploadLbsInfoHttpWrap;
import net.dalrira.UploadLbsInfoResult;
import net.dalrira.VersionConfig;

/**
 * Static-only helper: the private fields are the host fallbacks plus the three location-upload
 * memories, so calls are independent except for requestUploadLbsInfo, whose outcome depends on
 * what earlier calls stored.
 */
public final class HttpDataHelper {

	/**
	 * Log tag passed to Log.e by updateRegisterStep when it prints the register-statistics URL.
	 */
	private static String TAG = "HttpDataHelper";

	public static final String DES_KEY = "YOUR_DES_KEY";

	/**
	 * The suffix and the full fallback URL carry the same two placeholders, a %d count and a %s
	 * sex. requestHomePageUsers can therefore pass the same arguments to String.format whichever
	 * of the two it picked.
	 */
	private static String HOME_PAGE_USERS_SUFIX = "/IMExtendWebService/servlet/HomePageUsersServlet?count=%d&sex=%s";
	public static final String GET_HOME_PAGE_USERS_URL = "http://203.0.113.68:8080/IMExtendWebService/servlet/HomePageUsersServlet?count=%d&sex=%s";
	/**
	 * Four placeholders in order: username, begin, end and sex. requestNearbyUsers fills end with
	 * maxCount + 1, so asking for 20 from begin 0 sends begin=0&end=21.
	 */
	private static String NEARBY_USERS_SUFIX = "/IMExtendWebService/servlet/NearbyUsersServlet?username=%s&begin=%d&end=%d&sex=%s";
	public static final String GET_NEARBY_USERS_URL = "http://203.0.113.68:8080/IMExtendWebService/servlet/NearbyUsersServlet?username=%s&begin=%d&end=%d&sex=%s";
	/**
	 * From here on, a *_SUFIX constant is appended to a base taken from App.serverInfo, and the
	 * matching *_URL constant is the complete address used when that base is null or empty.
	 */
	private static String GIFT_SEND_SUFIX = "/Charge/giftsend.action";
	public static final String SEND_GIFT_URL = "http://203.0.113.69:8280/Charge/giftsend.action";
	private static String BAG_SUFIX = "/Charge/bag.action";
	public static final String BUY_GIFT_TO_PACKAGE_URL = "http://203.0.113.69:8280/Charge/bag.action";

	private static String PROPS_BUY_SUFIX = "/Charge/propsbuy.action";
	public static final String BUY_PRIVILEGE_URL = "http://203.0.113.69:8280/Charge/propsbuy.action";
	/**
	 * Used by requestGoogleCharge, which appends it to getExtendChargeUrl() or falls back to
	 * GOOGLE_CHARGE_URL.
	 */
	private static String GOOGLE_CHARGE_SUFIX = "/IMExtendWebService/servlet/GoogleChargeServlet";
	public static final String GOOGLE_CHARGE_URL = "https://charge.example/IMExtendWebService/servlet/GoogleChargeServlet";
	/**
	 * Used by requestGoldAward with the charge base, or GOLD_AWARD_URL as the fallback.
	 */
	private static String AWARD_SUFIX = "/IMExtendWebService/servlet/AwardServlet";
	public static final String GOLD_AWARD_URL = "https://charge.example/IMExtendWebService/servlet/AwardServlet";
	/**
	 * Used by requestUploadLbsInfo, whose base comes from getExtendLbs() rather than the charge or
	 * "other" base the other calls use.
	 */
	private static String LBS_SUFIX = "/IMExtendWebService/servlet/LbsServlet";
	public static final String LBS_SERVERLET_URL = "http://203.0.113.68:28080/IMExtendWebService/servlet/LbsServlet";
	/**
	 * requestUploadYeepayOrder falls back to YEE_PAY_SERVERLET_URL, but a configured
	 * getChargeCallbackUrl() is used as-is, with nothing appended.
	 */
	public static final String YEE_PAY_SERVERLET_SUFIX = "/Charge/yeepay.action";
	public static final String YEE_PAY_SERVERLET_URL = "http://203.0.113.69:8280/Charge/yeepay.action";
	/**
	 * requestUploadChinaMobileOrder falls back to CHINA_MOBILE_SERVERLET_URL, and
	 * requestUploadChinaUnicomOrder to CHINA_UNICOM_SERVERLET_URL. Configured chinaMobileUrl and
	 * chinaUnicomUrl values are used whole.
	 */
	public static final String CHINA_MOBILE_SUFIX = "/Charge/chinamoblie.action";
	public static final String CHINA_MOBILE_SERVERLET_URL = "http://203.0.113.69:8280/Charge/unioncom.action";
	public static final String CHINA_UNICOM_SUFIX = "/Charge/unioncom.action";
	public static final String CHINA_UNICOM_SERVERLET_URL = "http://203.0.113.69:8280/Charge/chinamoblie.action";
	public static final String WEIXIN_SERVERLET_SUFIX = "/Charge/weixin.action";
	public static final String WEIXIN_SERVERLET_URL = "http://203.0.113.69:8280/Charge/weixin.action";
	
	/**
	 * requestUploadWeixinOrder picks this URL only when the app package name equals
	 * R.string.package_google. It picks WEIXIN_SERVERLET_URL when the name equals
	 * R.string.package_website.
	 */
	public static final String WEIXIN_SERVERLET_SUFIX_GOOGLE = "/Charge/weixin2.action";
	public static final String WEIXIN_SERVERLET_URL_GOOGLE = "http://203.0.113.69:8280/Charge/weixin2.action";

	/**
	 * ALIPAY_SERVERLET_URL is the fallback for both Alipay calls, and also for
	 * requestUPPayUploadUPPayOrder when getUppayUrl() is empty.
	 */
	public static final String ALIPAY_SERVERLET_SUFIX = "/Charge/alipaynew.action";
	public static final String ALIPAY_SERVERLET_URL = "http://203.0.113.69:8280/Charge/alipaynew.action";
	public static final String UPPAY_SERVERLET_SUFIX = "/pay/unionpay/action/purchase.php";
	/**
	 * Fallback for requestSendPlaza; with a configured charge base, the same servlet path is
	 * appended to it literally.
	 */
	public static final String TAKEOFF_GOLD_URL = "https://charge.example/IMExtendWebService/servlet/GoldServlet";

	/**
	 * Fallback for transDataRequest, which otherwise appends the same action path to
	 * getExtendChargeUrl().
	 */
	public static final String TRANS_DATA_URL = "http://203.0.113.68:8280/Charge/yuanbao.action";
	/**
	 * Fallback for transIntimateFriendRequest; a configured getInithotusers() value replaces it
	 * entirely.
	 */
	public static final String INTIMATE_FRIEND_URL = "http://203.0.113.68:8080/IMExtendWebService/servlet/InitHotFriendServlet";
	/**
	 * Fallback for requestMyDateRecords; APPOINT_SUFIX below is the same path, used with
	 * getExtendOther().
	 */
	public static final String DATE_RECORD_URL = "http://203.0.113.68:8080/IMExtendWebService/servlet/AppointServlet";
	private static String APPOINT_SUFIX = "/IMExtendWebService/servlet/AppointServlet";

	private static String ACTIVITY_INDEX_URL = "https://m.example/meachsetting/activity/index/android/";
	/**
	 * Full query URL of the last location upload that got past the movement check.
	 * requestUploadLbsInfo refuses a call whose URL is identical and otherwise overwrites this
	 * value before connecting.
	 */
	private static String lastLbsUrl = null;

	public static String GET_MISSION_AWARDS_SUFIX = "/Charge/task.action";
	public static String GET_MISSION_AWARDS_URL = "http://203.0.113.69:8280/Charge/task.action";

	/**
	 * Used by newFinishTaskRequest with getNewTaskUrl(), or with the full NEW_FINISH_SHARE_TASK as
	 * fallback.
	 */
	public static String NEW_FINISH_SHARE_TASK_SUFIX = "/Task/share.action";
	public static String NEW_FINISH_SHARE_TASK = "http://203.0.113.69:8480/Task/share.action";

	/**
	 * Shared by requestMissonAward, newTaskGetRewardRequest and requestNewMissonAward; the first
	 * two choose it by testing getExtendChargeUrl() but prefix getNewTaskUrl().
	 */
	public static String NEW_GET_REWARD_TASK_SUFIX = "/Task/reward.action";
	public static String NEW_GET_REWARD_TASK = "http://203.0.113.69:8480/Task/reward.action";

	/**
	 * Values meant for the channel argument of newFinishTaskRequest, which places it in the query
	 * without URL-encoding.
	 */
	public static final String TASK_SHARE_WEIBO = "WEIBO";
	public static final String TASK_SHARE_QQ = "QQ";
	public static final String TASK_SHARE_WEIXIN = "WEIXIN";

	/**
	 * Fallback host for requestRankList. The query built there already starts with "/ranking", so
	 * this base is used without GET_RANK_LIST_SUFIX.
	 */
	public static String GET_RANK_LIST_URL = "http://203.0.113.62:5759";

	public static String GET_RANK_LIST_SUFIX = "/ranking";

	/**
	 * -1 in both coordinates means no location has been recorded yet. requestUploadLbsInfo then
	 * stores the new position instead of comparing distances. Unparsable coordinates also parse to
	 * -1, which keeps this state.
	 */
	private static double lastLat = -1;
	private static double lastLng = -1;

    /**
     * Fallback for requestRoster when App.serverInfo.getRosterUrl() is empty.
     */
    public static String BASE_ROST_URL = "http://203.0.113.62:5759/roster";

	/**
	 * Result of requestNearbyUsers. begin and end come from response headers of the same names,
	 * hasMore from the "more" attribute of the nearbyusers element, and users holds one
	 * DateRecords per user element. A failed request leaves 0, 0, false and an empty list.
	 */
	public static class NearbyUserDataWrap {
		public int begin;
		public int end;
		public boolean hasMore;
		public ArrayList<DateRecords> users;

		public NearbyUserDataWrap() {
			this.users = new ArrayList<DateRecords>();
			this.begin = 0;
			this.end = 0;
			this.hasMore = false;
		}
	}

	/**
	 * Holder for a list of ranking users; requestRankList returns a RankData instead and does not
	 * build this class.
	 */
	public static class RankUserListDataWrap {
		public ArrayList<RankingUser> rankUsers;

		public RankUserListDataWrap() {
			rankUsers = new ArrayList<RankingUser>();
		}
	}

	/**
	 * Only null and "" count as missing; a string of spaces passes. The request methods use this
	 * for their argument checks, and for deciding whether a server-supplied base URL is usable.
	 */
	private static boolean isNullOrEmpty(String str) {
		return null == str || "".equals(str);
	}

	/* --------------------------------------------------忘记密码 邮箱 --------------------------------------------------- */
	public static boolean forgotPasswordMail(String emailAddress) {
		// Returns true only when the HTTP status is 200 and the "code" response header also parses
		// to 200. Any other status, a code of 201 or any other value, or an IO or URL error all
		// yield false.
		boolean ret = false;
		String hostUrl = "";
		// A non-empty getExtendOther() base wins; otherwise the fixed FindPasswordServlet address
		// is used.
		if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendOther())) {
			hostUrl = App.serverInfo.getExtendOther() + "/IMExtendWebService/servlet/FindPasswordServlet";
		} else {
			hostUrl = "http://203.0.113.68:8080/IMExtendWebService/servlet/FindPasswordServlet";
		}
		HttpURLConnection connection = null;

		try {
			String queryFormatString = "?email=%s";
			// The address is URL-encoded into the query, so "a+b@x" becomes "a%2Bb%40x". The same
			// address is also sent unencoded in a "body" request header.
			String queryParam = String.format(queryFormatString, URLEncoder.encode(emailAddress, "UTF-8"));
			String postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("body", emailAddress);

			// getResponseCode() is what actually sends the GET; nothing is written to the
			// connection.
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				String statusCode = connection.getHeaderField("code");
				// The header is parsed without a check. A missing or non-numeric "code" throws
				// NumberFormatException, which is neither of the two caught types, so it reaches
				// the caller.
				int rCode = Integer.parseInt(statusCode);
				if (HttpURLConnection.HTTP_OK == rCode) {
					ret = true;
				} else if (201 == rCode) {
					ret = false;
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/* ---------------------------------------申请积分墙------------------ */
	public static ArrayList<RecdownloadAppInfo> requestRecdownloadAppInfoList() {

		// Fetches the recommended-download list as XML and returns one RecdownloadAppInfo per item
		// element. Every exception is swallowed, so the result may be empty or hold only the items
		// read before the failure.
		ArrayList<RecdownloadAppInfo> list = new ArrayList<RecdownloadAppInfo>();
		RecdownloadAppInfo re_item = null;
		HttpURLConnection connection = null;
		String currLocateString = App.getCurrentLanguage();
		// The URL is the configured RECOMMENDED_DOWNLOAD_RUL prefix, then the current language,
		// then "/android/", then App.serverVersion, with no encoding of either value.
		String RECOMMENDED_DOWNLOAD_URL = App.mVersionConfig.RECOMMENDED_DOWNLOAD_RUL + currLocateString + "/android/" + App.serverVersion;
		try {
			URL url = new URL(RECOMMENDED_DOWNLOAD_URL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				// The body is walked event by event. Names are compared for each event, and the
				// code checks event type 2 before taking a name as an element to read.
				XmlReader reader = new XmlReader(connection.getInputStream());
				// The labelled outer loop has one exit, the break below. Otherwise it ends only
				// when the reader throws, which the catch swallows, and the list gathered so far
				// is returned.
				loop:
				while (true) {
					reader.next();
					String name = reader.getName();
					// Events before the recdownload element are skipped; once it is seen, the
					// inner loop takes over and never returns to this scan.
					if (null != name && 2 == reader.getType() && name.equals("recdownload")) {
						do {
							reader.next();
							name = reader.getName();
							// Events with no name are skipped. continue in a do-while(true)
							// re-tests the constant condition, so it simply reads the next event.
							if (null == name) {
								continue;
							}
							// Each item element starts a fresh RecdownloadAppInfo; the field
							// elements inside it fill it through readElementText, which also
							// consumes their closing events.
							if ((2 == reader.getType()) && name.equals("item")) {
								re_item = new RecdownloadAppInfo();

								do {
									reader.next();
									name = reader.getName();
									if (null == name) {
										continue;
									}
									if ((2 == reader.getType()) && name.equals("imgurl")) {
										re_item.setRe_app_icon_url(readElementText(reader));
									} else if ((2 == reader.getType()) && name.equals("name")) {
										re_item.setRe_app_name(readElementText(reader));
									} else if ((2 == reader.getType()) && name.equals("description")) {
										re_item.setRe_description(readElementText(reader));
									} else if ((2 == reader.getType()) && name.equals("downurl")) {
										re_item.setRe_download_url(readElementText(reader));
									} else if (name.equals("item")) {
										list.add(re_item);
										re_item = null;
										break;
									}
								} while (true);
							} else {
								// any other named element ends the list
								reader.buf.setLength(0);
								// Any named event that is not an item start ends parsing,
								// including the closing recdownload element. The reader reference
								// is dropped and the labelled loop exits.
								reader = null;
								break loop;
							}
						} while (true);
					}
				}
			}
		} catch (Exception e) {
			// The catch and the finally both disconnect. The error itself is discarded, so callers
			// cannot tell a failure from an empty list.
			if (connection != null) {
				connection.disconnect();
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return list;
	}

	/**
	 * Issues two separate requests, first for "male" and then for "female", each asking for size /
	 * 2 users, and appends both answers to one list. With size 7 each request asks for 3, so at
	 * most 6 users come back.
	 */
	public static ArrayList<User> requestHomePageUsers(int size) {

		ArrayList<User> users = new ArrayList<User>();
		User user = null;
		HttpURLConnection connection = null;
		int[] counts = new int[] { size / 2, size / 2 };
		String[] genders = new String[] { "male", "female" };
		int count = 0;
		String hostUrl = "";
		// The host is chosen once and reused for both gender requests.
		if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendOther())) {
			hostUrl = App.serverInfo.getExtendOther() + HOME_PAGE_USERS_SUFIX;
		} else {
			hostUrl = GET_HOME_PAGE_USERS_URL;
		}
		// count indexes counts and genders in step, so the arrays must stay the same length as the
		// loop bound of 2.
		while (count < 2) {
			try {
				String postUrl = String.format(hostUrl, counts[count], genders[count]);
				URL url = new URL(postUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setConnectTimeout(30 * 1000);
				connection.setReadTimeout(30 * 1000);
				connection.setRequestProperty("keepAlive", "false");
				connection.setRequestProperty("content-type", "application/octet-stream");
				connection.setRequestProperty("Connection", "close");

				int responseCode = connection.getResponseCode();
				if (HttpURLConnection.HTTP_OK == responseCode) {
					XmlReader reader = new XmlReader(connection.getInputStream());
					loop:
					while (true) {
						reader.next();
						// Attributes are read only on events of type 2 named "user"; each such
						// event becomes one User, with absent attributes left at the User
						// defaults.
						if ((2 == reader.getType()) && reader.getName().equals("user")) {
							String jid = reader.getAttribute("jid");
							String nick = reader.getAttribute("nick");
							String sex = reader.getAttribute("sex");
							String avatar = reader.getAttribute("avatar");
							String distance = reader.getAttribute("distance");
							String distanceText = "";
							user = new User();
							if (null != jid) {
								user.setJid(jid);
							}
							if (null != nick) {
								user.setNick(nick);
							}
							if (null != sex) {
								user.setSex(sex);
							}
							if (null != avatar) {
								user.setImageFileId(avatar);
							}
							// distance is read as an integer and divided by 1000 before "km" is
							// appended. Values under 100 become "0.1km", 1530 becomes "1.5km" and
							// 2000 becomes "2.0km". A non-numeric value leaves distanceText empty,
							// and that empty text is still set on the user.
							if (null != distance) {
								try {
									int distanceInt = Integer.parseInt(distance);
									if (distanceInt < 100) {
										distanceText = "0.1km";
									} else {
										NumberFormat nf = new DecimalFormat("0.0");
										distanceText = nf.format(distanceInt / 1000d) + "km";
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								user.setDistance(distanceText);
							}
							users.add(user);
						} else if (((3 == reader.getType()) && reader.getName().equals("homepageusers"))) {
							reader.buf.setLength(0);
							break loop;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}

			}
			count += 1;
		}

		return users;
	}

	/**
	 * Fetches one page of nearby users for a username, sending the token as a header. Every
	 * exception is logged and swallowed, so the caller always gets a wrap, possibly with begin/end
	 * of 0 and no users.
	 */
	public static NearbyUserDataWrap requestNearbyUsers(String username, String token, int begin, int maxCount, String gender) {
		NearbyUserDataWrap wrap = new NearbyUserDataWrap();
		DateRecords user = null;
		String distance;
		HttpURLConnection connection = null;
		String postUrl = "";
		String hostUrl = "";
		if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendOther())) {
			hostUrl = App.serverInfo.getExtendOther() + NEARBY_USERS_SUFIX;
		} else {
			hostUrl = GET_NEARBY_USERS_URL;
		}
		// end is sent as maxCount + 1, so begin 40 with maxCount 20 asks for begin=40&end=21.
		// username and gender are placed into the URL without URL-encoding.
		postUrl = String.format(hostUrl, username, begin, maxCount + 1, gender);
		try {
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			// "needurl" is sent as the string "false" with the token.
			connection.setRequestProperty("token", token);
			connection.setRequestProperty("needurl", "false");
			int responseCode = connection.getResponseCode();

			if (HttpURLConnection.HTTP_OK == responseCode) {
				// The page bounds come from the begin and end response headers. If either is
				// missing, Integer.parseInt throws before the body is read, and the catch leaves
				// the wrap empty.
				String beginString = connection.getHeaderField("begin");
				String endString = connection.getHeaderField("end");
				wrap.begin = Integer.parseInt(beginString);
				wrap.end = Integer.parseInt(endString);
				XmlReader reader = new XmlReader(connection.getInputStream());
				loop:
				while (true) {
					reader.next();
					String type = "";
					if (reader.getType() == 2) {
						type = reader.getName();
						if (type.equals("user")) {
							String jid = reader.getAttribute("jid");
							String nick = reader.getAttribute("nick");
							String sex = reader.getAttribute("sex");
							String avatar = reader.getAttribute("avatar");
							distance = reader.getAttribute("distance");
							user = new DateRecords();
							if (null != jid) {
								user.setJid(jid);
							}
							if (null != nick) {
								user.setNick(nick);
							}
							if (null != sex) {
								user.setSex(sex);
							}
							if (null != avatar) {
								user.setImageFileId(avatar);
							}
							// Only the exact attribute value "1" sets VIP to true; any other
							// present value sets false, and an absent attribute leaves the
							// default.
							String isVip = reader.getAttribute("vip");
							if (isVip != null) {
								user.setIsVip(isVip.equals("1"));
							}
							String viplevel = reader.getAttribute("viplevel");
							if (viplevel != null) {
								user.setViplevel(viplevel);
							}
							// Same distance rule as requestHomePageUsers: under 100 shows "0.1km",
							// otherwise the value divided by 1000 to one decimal, e.g. 870 gives
							// "0.9km".
							if (null != distance) {
								String distanceText = "";
								try {
									int distanceInt = Integer.parseInt(distance);
									if (distanceInt < 100) {
										distanceText = "0.1km";
									} else {
										NumberFormat nf = new DecimalFormat("0.0");
										distanceText = nf.format(distanceInt / 1000d) + "km";
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								user.setDistance(distanceText);
							}

							wrap.users.add(user);

						} else if (type.equals("nearbyusers")) {
							wrap.hasMore = Boolean.parseBoolean(reader.getAttribute("more"));
						}
					} else if (reader.getType() == 3 && reader.getName().equals("nearbyusers")) {
						reader.buf.setLength(0);
						break loop;

					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return wrap;
	}

	/**
	 * Accepts only the ASCII digits '0' to '9', scanning from the last character, so "123" is true
	 * and "-5" or "1.0" is false. An empty string returns true, which is why callers also check
	 * length > 0. A null argument throws NullPointerException.
	 */
	public static boolean isNumeric(String str) {
		// --i >= 0 starting from length() visits indexes length-1 down to 0.
		for (int i = str.length(); --i >= 0;) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57)
				return false;
		}
		return true;
	}

	/**
	 * Must be called while the reader sits on a start event. It advances until an event carries
	 * the same name, normally the matching close, and concatenates the text events in between. For
	 * <name>Bob</name> the result is "Bob". A nested child with the same name would end the read
	 * early.
	 */
	private static String readElementText(XmlReader reader) throws IOException {
		String startNodeName = reader.getName();
		StringBuffer text = new StringBuffer("");
		// op keeps the event type returned by next(), so only type 4 events contribute text and
		// child element names are skipped.
		int op = reader.next();
		while (!startNodeName.equals(reader.getName())) {
			// 4 is a text event
			if (op == 4) {
				text.append(reader.getText());
			}
			op = reader.next();
		}
		return text.toString();
	}

	/**
	 * Buys and sends a gift. An empty token, from, to or prop id throws IllegalArgumentException
	 * before any network use. Network or parse errors are logged and rethrown. The returned result
	 * holds the server's code, balance, money type, request id and error message when the HTTP
	 * status is 200.
	 */
	public static HttpSendGiftResult requestSendGift(SendGiftHttpRqWrap requestWrap) throws Exception {

		if (isNullOrEmpty(requestWrap.getToken()) || isNullOrEmpty(requestWrap.getFrom()) || isNullOrEmpty(requestWrap.getTo())
				|| isNullOrEmpty(requestWrap.getPropId())) {
			throw new IllegalArgumentException();
		}
		
		HttpSendGiftResult result = new HttpSendGiftResult();
		HttpURLConnection connection = null;
		try {
			// Booleans become the literal strings "true"/"false". The unlock-chat flag is sent as
			// "unlockchat" or "other".
			String notify = requestWrap.isNotice() ? "true" : "false";
			String free = requestWrap.isFree() ? "true" : "false";
			String flag = requestWrap.isUnLockChat() ? "unlockchat" : "other";
			String queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&roomid=%s&giftcount=%s&timeline=%s&token2=%s&flag=%s&appname=%s";

			// timeline is Unix time in whole seconds. It goes into the query and into the token2
			// hash, so both describe the same second.
			long timeline = System.currentTimeMillis() / 1000;

			// token2 is the MD5 of recipient + fixed salt string + prop id + the same salt +
			// timeline. The server can recompute it from query values it already receives, plus
			// the salt.
			String token2StrBeforeEncryption = requestWrap.getTo() + "YOUR_TOKEN2_SALT" + requestWrap.getPropId() + "YOUR_TOKEN2_SALT" + timeline;
			String token2 = Md5Util.md5(token2StrBeforeEncryption);
			String queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),
					URLEncoder.encode(requestWrap.getTo(), "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"), URLEncoder.encode(
							requestWrap.getPropId(), "UTF-8"), URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"), URLEncoder.encode(notify, "UTF-8"),
					URLEncoder.encode(requestWrap.roomId, "UTF-8"), URLEncoder.encode(requestWrap.giftNum, "UTF-8"),

					URLEncoder.encode(String.valueOf(timeline), "UTF-8"), URLEncoder.encode(token2, "UTF-8"), URLEncoder.encode(flag, "UTF-8"), URLEncoder.encode(
							App.ctx.getString(R.string.app_name_eng), "UTF-8"));
			
			// With both roomId and giftNum empty, the query is rebuilt without roomid and
			// giftcount and sends free instead. If only one of them is empty, the first form, with
			// roomid and giftcount, is kept.
			if (TextUtils.isEmpty(requestWrap.roomId) && TextUtils.isEmpty(requestWrap.giftNum)) {
				queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&free=%s&timeline=%s&token2=%s&flag=%s&appname=%s";

				queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),
						URLEncoder.encode(requestWrap.getTo(), "UTF-8"), 
						URLEncoder.encode(requestWrap.getToken(), "UTF-8"), 
						URLEncoder.encode(requestWrap.getPropId(), "UTF-8"), 
						URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"), 
						URLEncoder.encode(notify, "UTF-8"), 
						URLEncoder.encode(free, "UTF-8"), 
						URLEncoder.encode(String.valueOf(timeline), "UTF-8"), 
						URLEncoder.encode(token2, "UTF-8"), 
						URLEncoder.encode(flag, "UTF-8"), 
						URLEncoder.encode(App.ctx.getString(R.string.app_name_eng), "UTF-8"));
			}

			String postUrl = "";
			String hostUrl = "";
			// Purchases use the charge base getExtendChargeUrl(), not the "other" base used by the
			// user-list calls.
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				hostUrl = App.serverInfo.getExtendChargeUrl() + GIFT_SEND_SUFIX;
			} else {
				hostUrl = SEND_GIFT_URL;
			}
			postUrl = hostUrl + queryParam;

			Mylog2.logError("购买礼物URL" + hostUrl);
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			// Optional content rides in headers, not in the query. Text, voice file id and voice
			// length are URL-encoded and sent only when non-empty.
			connection.setRequestProperty("token", requestWrap.getToken());
			connection.setRequestProperty("marryid", requestWrap.getMarryId());
			if (!TextUtils.isEmpty(requestWrap.getTxt())) {
				connection.setRequestProperty("gifttext", URLEncoder.encode(requestWrap.getTxt(), "UTF-8"));
			}
			if (!TextUtils.isEmpty(requestWrap.getFileid())) {
				connection.setRequestProperty("giftvoice", URLEncoder.encode(requestWrap.getFileid(), "UTF-8"));
			}
			if (!TextUtils.isEmpty(requestWrap.getVoclen())) {
				connection.setRequestProperty("voclen", URLEncoder.encode(requestWrap.getVoclen(), "UTF-8"));
			}
			// The HTTP status is stored first and then replaced by the "code" header when that is
			// non-blank. HTTP 200 with code "403" ends as 403, while an HTTP 500 stays 500 and
			// leaves every other field unset.
			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				String gold = connection.getHeaderField("gold");
				String moneyType = connection.getHeaderField("moneytype");
				// When moneytype equals Gifts.MONEY_TYPE_YUANBAO, the balance is read from the
				// "jindou" header instead of "gold", and both cases store it with setGold.
				if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
					gold = connection.getHeaderField("jindou");
				}
				Mylog2.logError("购买礼物 code" + code);
				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
				result.setMoneyType(moneyType);
				result.setGold(gold);
				// The caller's request id is copied into the result so that it can match responses
				// to the requests it issued.
				result.setRequestId(requestWrap.getRequestId());
				result.setErrMsg(connection.getHeaderField("errormsg"));
			}

		} catch (Exception e) {
			// Exceptions are logged and rethrown; the finally still disconnects, so no connection
			// outlives the call.
			e.printStackTrace();
			throw e;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Buys a gift into a bag instead of sending it, against BAG_SUFIX, with the same argument
	 * checks and rethrow behaviour as requestSendGift. The query form is chosen by several checks
	 * in sequence, and each later match overwrites the earlier one.
	 */
	public static HttpSendGiftResult requestBuyGiftToPackage(SendGiftHttpRqWrap requestWrap) throws Exception {

		if (isNullOrEmpty(requestWrap.getToken()) || isNullOrEmpty(requestWrap.getFrom()) || isNullOrEmpty(requestWrap.getTo())
				|| isNullOrEmpty(requestWrap.getPropId())) {
			throw new IllegalArgumentException();
		}
		HttpSendGiftResult result = new HttpSendGiftResult();
		HttpURLConnection connection = null;

		try {
			String notify = requestWrap.isNotice() ? "true" : "false";
			String free = requestWrap.isFree() ? "true" : "false";
			// This base form, with room id and gift count, is kept when neither bag field is set
			// and room id or gift count is present.
			String queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&roomid=%s&giftcount=%s";
			
			String queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),	URLEncoder.encode(requestWrap.getTo(), "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"), URLEncoder.encode(
							requestWrap.getPropId(), "UTF-8"), URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"), URLEncoder.encode(notify, "UTF-8"),
					URLEncoder.encode(requestWrap.roomId, "UTF-8"), URLEncoder.encode(requestWrap.giftNum, "UTF-8"));

			// 个人空间 背包 功能。
			if (!TextUtils.isEmpty(requestWrap.getBagtype())) {
				// A non-empty bag type adds bagtype.
				queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&roomid=%s&giftcount=%s&bagtype=%s";
				queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),
						URLEncoder.encode(requestWrap.getTo(), "UTF-8"), 
						URLEncoder.encode(requestWrap.getToken(), "UTF-8"), 
						URLEncoder.encode(requestWrap.getPropId(), "UTF-8"), 
						URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"), 
						URLEncoder.encode(notify, "UTF-8"),
						URLEncoder.encode(requestWrap.roomId, "UTF-8"), 
						URLEncoder.encode(requestWrap.giftNum, "UTF-8"),
						URLEncoder.encode(requestWrap.getBagtype(), "UTF-8"));
			}
			// 仓库功能
			if (!TextUtils.isEmpty(requestWrap.getBagid())) {
				// A non-empty bag id overrides the bagtype-only form and adds both bagtype and
				// bagid. With bag type "a" and bag id "7" the query ends with bagtype=a&bagid=7.
				queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&roomid=%s&giftcount=%s&bagtype=%s&bagid=%s";
				queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),
						URLEncoder.encode(requestWrap.getTo(), "UTF-8"),
						URLEncoder.encode(requestWrap.getToken(), "UTF-8"), 
						URLEncoder.encode(requestWrap.getPropId(), "UTF-8"),
						URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"), 
						URLEncoder.encode(notify, "UTF-8"),
						URLEncoder.encode(requestWrap.roomId, "UTF-8"), 
						URLEncoder.encode(requestWrap.giftNum, "UTF-8"),
						URLEncoder.encode(requestWrap.getBagtype(), "UTF-8"),
						URLEncoder.encode(requestWrap.getBagid(), "UTF-8"));
			}
		
			
			
			// When roomId and giftNum are both empty, the whole choice is redone using free in
			// place of room and count. The same bagtype, then bagid, overrides follow, so any
			// earlier query is discarded.
			if (TextUtils.isEmpty(requestWrap.roomId) && TextUtils.isEmpty(requestWrap.giftNum)) {
				queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&free=%s";
				queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),
						URLEncoder.encode(requestWrap.getTo(), "UTF-8"),
						URLEncoder.encode(requestWrap.getToken(), "UTF-8"),
						URLEncoder.encode(requestWrap.getPropId(), "UTF-8"),
						URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"),
						URLEncoder.encode(notify, "UTF-8"),
						URLEncoder.encode(free, "UTF-8"));
				// 个人空间 背包 功能。
				if (!TextUtils.isEmpty(requestWrap.getBagtype())) {
					// Same bag-type addition as above, but on the free form.
					queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&free=%s&bagtype=%s";
					queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),
							URLEncoder.encode(requestWrap.getTo(), "UTF-8"),
							URLEncoder.encode(requestWrap.getToken(), "UTF-8"),
							URLEncoder.encode(requestWrap.getPropId(), "UTF-8"), 
							URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"), 
							URLEncoder.encode(notify, "UTF-8"),
							URLEncoder.encode(free, "UTF-8"), 
							URLEncoder.encode(requestWrap.getBagtype(), "UTF-8"));
					
				}
				// 仓库功能
				if (!TextUtils.isEmpty(requestWrap.getBagid())) {
					queryFormatString = "?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&free=%s&bagtype=%s&bagid=%s";
					queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getFrom(), "UTF-8"),
							URLEncoder.encode(requestWrap.getTo(), "UTF-8"),
							URLEncoder.encode(requestWrap.getToken(), "UTF-8"), 
							URLEncoder.encode(requestWrap.getPropId(), "UTF-8"),
							URLEncoder.encode(requestWrap.getIntimate(), "UTF-8"), 
							URLEncoder.encode(notify, "UTF-8"),
							URLEncoder.encode(free, "UTF-8"), 
							URLEncoder.encode(requestWrap.getBagtype(), "UTF-8"),
							URLEncoder.encode(requestWrap.getBagid(), "UTF-8"));
				}
			}

			String postUrl = "";
			String hostUrl = "";
			// The host comes from the charge base plus BAG_SUFIX, or BUY_GIFT_TO_PACKAGE_URL.
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				hostUrl = App.serverInfo.getExtendChargeUrl() + BAG_SUFIX;
			} else {
				hostUrl = BUY_GIFT_TO_PACKAGE_URL;
			}
			postUrl = hostUrl + queryParam;

			Mylog2.logError("购买礼物到背包的URL" + hostUrl);
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestWrap.getToken());
			connection.setRequestProperty("marryid", requestWrap.getMarryId());
			if (!TextUtils.isEmpty(requestWrap.getTxt())) {
				connection.setRequestProperty("gifttext", URLEncoder.encode(requestWrap.getTxt(), "UTF-8"));
			}
			if (!TextUtils.isEmpty(requestWrap.getFileid())) {
				connection.setRequestProperty("giftvoice", URLEncoder.encode(requestWrap.getFileid(), "UTF-8"));
			}
			if (!TextUtils.isEmpty(requestWrap.getVoclen())) {
				connection.setRequestProperty("voclen", URLEncoder.encode(requestWrap.getVoclen(), "UTF-8"));
			}

			// Status handling matches requestSendGift: HTTP 200 lets a non-blank "code" header
			// replace the status, and the yuanbao money type reads the balance from "jindou".
			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				String gold = connection.getHeaderField("gold");
				String moneyType = connection.getHeaderField("moneytype");
				if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
					gold = connection.getHeaderField("jindou");
				}

				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
				result.setMoneyType(moneyType);
				result.setGold(gold);
				result.setRequestId(requestWrap.getRequestId());
				// The bag type is echoed from the request, while the bag id comes from the
				// server's "bagid" header.
				result.setBagtype(requestWrap.getBagtype()); // 类型
				result.setBagid(connection.getHeaderField("bagid")); // 仓库ID
				// The error text here comes from the "desc" header, whereas requestSendGift reads
				// "errormsg".
				result.setErrMsg(connection.getHeaderField("desc"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Posts to the GoldServlet path with username and type in the query and the token in a header.
	 * The result gets the HTTP status, replaced by a non-blank "code" header on 200, and the
	 * "gold" header. Missing arguments throw IllegalArgumentException; other errors are logged and
	 * rethrown.
	 */
	public static HttpSendPlazaResult requestSendPlaza(SendPlazaHttpRqWrap requestWrap) throws Exception {

		if (isNullOrEmpty(requestWrap.getUsername()) || isNullOrEmpty(requestWrap.getToken()) || isNullOrEmpty(requestWrap.getType())) {
			throw new IllegalArgumentException();
		}
		HttpSendPlazaResult result = new HttpSendPlazaResult();
		HttpURLConnection connection = null;
		try {
			
			String postUrl = "";
			String hostUrl = "";
			// A configured charge base gets the GoldServlet path appended; without one,
			// TAKEOFF_GOLD_URL is used.
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				hostUrl = App.serverInfo.getExtendChargeUrl() + "/IMExtendWebService/servlet/GoldServlet";
			} else {
				hostUrl = TAKEOFF_GOLD_URL;
			}
			String queryFormatString = "?username=%s&type=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getUsername(), "UTF-8"), URLEncoder.encode(requestWrap.getType(), "UTF-8"));
			postUrl = hostUrl + queryParam;
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestWrap.getToken());
			// The method is set after the headers but before getResponseCode(). HttpURLConnection
			// only accepts a method change before it connects, and getResponseCode() is what
			// connects.
			connection.setRequestMethod("POST");
			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				String gold = connection.getHeaderField("gold");
				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
				// The gold header is stored as text, exactly as received, including null when
				// absent.
				result.setGold(gold);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Buys a privilege product. Token, product id, charge type and username must be non-empty or
	 * IllegalArgumentException is thrown. The server's code and the package details from response
	 * headers go into the result, and network errors are rethrown.
	 */
	public static BuyPrivilegeResult requestBuyPrivilege(BuyPrivilegeHttpRqWrap requestWrap) throws Exception {
		if (isNullOrEmpty(requestWrap.getToken()) || isNullOrEmpty(requestWrap.getProductId()) || isNullOrEmpty(requestWrap.getChargeType())
				|| isNullOrEmpty(requestWrap.getUsername())) {
			throw new IllegalArgumentException();
		}
		BuyPrivilegeResult result = new BuyPrivilegeResult();
		HttpURLConnection connection = null;

		try {
			String username = requestWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			// token2 is MD5 of stripped username + salt + product id + salt + timeline, with
			// timeline in whole seconds, mirroring the gift-sending signature.
			long timeline = System.currentTimeMillis() / 1000;
			String token2StrBeforeEncryption = username + "YOUR_TOKEN2_SALT" + requestWrap.getProductId() + "YOUR_TOKEN2_SALT" + timeline;
			String token2 = Md5Util.md5(token2StrBeforeEncryption);
			// version is always the literal "new". copilot comes from getCopilotId(), which is not
			// among the checked fields.
			String queryFormatString = "?productid=%s&chargetype=%s&token=%s&username=%s&version=%s&copilot=%s&timeline=%s&token2=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getProductId(), "UTF-8"), URLEncoder.encode(
					requestWrap.getChargeType(), "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder.encode("new", "UTF-8"), URLEncoder.encode(requestWrap.getCopilotId(), "UTF-8"),

			URLEncoder.encode(String.valueOf(timeline), "UTF-8"), URLEncoder.encode(token2, "UTF-8"));

			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				hostUrl = App.serverInfo.getExtendChargeUrl() + PROPS_BUY_SUFIX;
			} else {
				hostUrl = BUY_PRIVILEGE_URL;
			}
			postUrl = hostUrl + queryParam;
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestWrap.getToken());
			// The HTTP status is overwritten by a non-blank "code" header only on a 200 answer;
			// other statuses leave the result's package unset.
			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
				// Each package field is taken from its own header as text: price from "gold", then
				// people, day, effective, expiry and buy times and the car id.
				ConsumePackage pac = new ConsumePackage();
				pac.setPrice(connection.getHeaderField("gold"));
				pac.setPeople(connection.getHeaderField("people"));
				pac.setDay(connection.getHeaderField("day"));
				pac.setEffecTime(connection.getHeaderField("effectime"));
				pac.setExpiredtime(connection.getHeaderField("expiredtime"));
				pac.setBuytime(connection.getHeaderField("buytime"));
				pac.setDoubleCarId(connection.getHeaderField("car_id"));
				result.setPackage(pac);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Reports a completed Google Play purchase. It validates the fields, encrypts
	 * "orderId,productId" into a "verify" header, and POSTs username and token. The result holds
	 * the HTTP status, replaced by the "code" header on 200, plus any "orderid" header.
	 */
	public static GoogleChargeHttpResultWrap requestGoogleCharge(GoogleChargeHttpRqWrap requestWrap) throws Exception {
		if (isNullOrEmpty(requestWrap.getToken()) || isNullOrEmpty(requestWrap.getProductId()) || isNullOrEmpty(requestWrap.getOrderId()) || isNullOrEmpty(requestWrap.getUsername())) {
			throw new IllegalArgumentException();
		}
		String verify = "";
		try {
			// DesCipher.encrypt gets the order id and product id joined by a comma, e.g.
			// "A17,coins_100", and the value of TalreraService.getUsbPort() as its second
			// argument. A failure is rethrown before any connection is opened.
			verify = DesCipher.encrypt(requestWrap.getOrderId() + "," + requestWrap.getProductId(), TalreraService.getUsbPort());
		} catch (Exception ex) {
			throw ex;
		}
		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();
		HttpURLConnection connection = null;

		try {
			// The "@" suffix is stripped from the username before it is encoded into the query.
			String username = requestWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			String queryFormatString = "?username=%s&token=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"));
			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				hostUrl = App.serverInfo.getExtendChargeUrl() + GOOGLE_CHARGE_SUFIX;
			} else {
				hostUrl = GOOGLE_CHARGE_URL;
			}
			postUrl = hostUrl + queryParam;
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("verify", verify);
			connection.setRequestProperty("token", requestWrap.getToken());
			// POST is chosen before connecting, though no request body is written; all data
			// travels in the query and headers.
			connection.setRequestMethod("POST");

			resultWrap.setResultCode(connection.getResponseCode());
			// The order id header is read whatever the HTTP status, and stored only when present.
			String orderId = connection.getHeaderField("orderid");
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				resultWrap.setResultCode(Integer.parseInt(code));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					resultWrap.setResultCode(Integer.parseInt(code));
				}
			}
			if (orderId != null) {
				resultWrap.setOrderId(orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Claims a gold award of a given type. The request data is attached to the result, and on HTTP
	 * 200 so are the type, gold, prop id and a "code" that overrides the status. Missing token,
	 * username or type throws IllegalArgumentException; network errors are rethrown.
	 */
	public static GetSystemAwardResult requestGoldAward(GoldAwardHttpRqWrap rqWrap) throws Exception {
		if (isNullOrEmpty(rqWrap.getToken()) || isNullOrEmpty(rqWrap.getUsername()) || isNullOrEmpty(rqWrap.getType())) {
			throw new IllegalArgumentException();
		}

		GetSystemAwardResult result = new GetSystemAwardResult();
		result.setRequestData(rqWrap);
		HttpURLConnection connection = null;
		try {
			String username = rqWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			String queryFormatString = "?token=%s&username=%s&type=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(rqWrap.getToken(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(rqWrap.getType(), "UTF-8"));
			// Optional parameters are appended only when meaningful. An index of 0 or more is
			// added and recorded in the result, and -1 is omitted. praiseid is added when
			// non-empty and is not URL-encoded. minute is added only when above 0.
			if (rqWrap.getIndex() >= 0) {
				queryParam += String.format("&index=%d", rqWrap.getIndex());
				result.setIndex(rqWrap.getIndex());
			}
			if (!isNullOrEmpty(rqWrap.getPraiseid())) {
				queryParam += String.format("&praiseid=%s", rqWrap.getPraiseid());
			}
			if (rqWrap.getMinute() > 0) {
				queryParam += String.format("&minute=%d", rqWrap.getMinute());
			}
			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				hostUrl = App.serverInfo.getExtendChargeUrl() + AWARD_SUFIX;
			} else {
				hostUrl = GOLD_AWARD_URL;
			}
			postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", rqWrap.getToken());
			// Only award type "10017" sends the lottery token, in the "lotteritoken" header.
			if (rqWrap.getType().equals("10017")) {
				connection.setRequestProperty("lotteritoken", rqWrap.getLotteryToken());
			}
			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				// The type echoed in the result is the request's own, not a server value.
				result.setType(rqWrap.getType());
				result.setGold(connection.getHeaderField("gold"));
				result.setPropid(connection.getHeaderField("propid"));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Uploads cell, GPS, secondary-coordinate and BSSID data for the user. Before connecting it
	 * refuses uploads that barely moved, and refuses a URL identical to the last one sent, by
	 * throwing IllegalArgumentException. Callers must treat that exception as "nothing sent", not
	 * as a failure.
	 */
	public static UploadLbsInfoResult requestUploadLbsInfo(UploadLbsInfoHttpWrap rqWrap) throws Exception {
		if (isNullOrEmpty(rqWrap.getToken()) || isNullOrEmpty(rqWrap.getUsername())) {
			throw new IllegalArgumentException();
		}
		UploadLbsInfoResult result = new UploadLbsInfoResult();
		HttpURLConnection connection = null;
		try {
			String username = rqWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			// All nine values are URL-encoded, so each getter must return non-null; lat and lng
			// also drive the movement check below.
			String queryFormatString = "?token=%s&username=%s&lac=%s&cellid=%s&lat=%s&lng=%s&clat=%s&clng=%s&bssid=%s";
			String queryParam = String.format(
					queryFormatString,
					URLEncoder.encode(rqWrap.getToken(), "UTF-8"),
					URLEncoder.encode(username, "UTF-8"),
					URLEncoder.encode(rqWrap.getLac(), "UTF-8"),
					URLEncoder.encode(rqWrap.getCellid(), "UTF-8"),
					URLEncoder.encode(rqWrap.getLat(), "UTF-8"),
					URLEncoder.encode(rqWrap.getLng(), "UTF-8"),
					URLEncoder.encode(rqWrap.getCdmaLat(), "UTF-8"),
					URLEncoder.encode(rqWrap.getCdmaLng(), "UTF-8"),
					URLEncoder.encode(rqWrap.getBssid(), "UTF-8"));
			String postUrl = "";
			String hostUrl = "";
			// The host comes from getExtendLbs() plus LBS_SUFIX, or LBS_SERVERLET_URL.
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendLbs())) {
				hostUrl = App.serverInfo.getExtendLbs() + LBS_SUFIX;
			} else {
				hostUrl = LBS_SERVERLET_URL;
			}
			postUrl = hostUrl + queryParam;
			// skip the upload when the position barely moved
			if (lastLat == -1 && lastLng == -1) {
				// First call, or every call while coordinates were unparsable: the parsed position
				// is stored and the upload proceeds without comparison.
				lastLat = SafeParser.parseDoubleOrDefault(rqWrap.getLat(), -1);
				lastLng = SafeParser.parseDoubleOrDefault(rqWrap.getLng(), -1);
			} else {
				double currentLat = SafeParser.parseDoubleOrDefault(rqWrap.getLat(), -1);
				double currentLng = SafeParser.parseDoubleOrDefault(rqWrap.getLng(), -1);
				// Both coordinates must have moved by less than 0.01 for the upload to be refused.
				// From 31.230,121.470 to 31.235,121.478 the changes are 0.005 and 0.008, so it
				// throws and keeps the old position. A change of 0.02 in either axis lets it
				// through.
				if (Math.abs(currentLat - lastLat) < 0.01 && Math.abs(currentLng - lastLng) < 0.01) {
					throw new IllegalArgumentException();
				}
				// The stored position is updated before the request is made, so the next
				// comparison uses this position even if the network call then fails.
				lastLat = currentLat;
				lastLng = currentLng;
			}

			// The second guard compares the whole query, so identical coordinates with the same
			// cell, BSSID and token are refused even when the movement check passed.
			if (lastLbsUrl == null) {
				lastLbsUrl = postUrl;
			} else {
				if (lastLbsUrl.equals(postUrl)) {
					throw new IllegalArgumentException();
				} else {
					lastLbsUrl = postUrl;
				}
			}
			// Only the host, not the query with its token and coordinates, is written to stdout
			// and the user log.
			System.out.println("上传地理位置信息URL###" + hostUrl);
			FileUtil.saveUserLog("上传地理位置信息URL###" + hostUrl);
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", rqWrap.getToken());

			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Fetches the user's appointment records and returns a MyDateRecordDataWrap. The list is
	 * attached only when the closing appointments event is reached, so an error or an early end of
	 * input returns the wrap without a list. URL and IO errors are logged and swallowed.
	 */
	public static MyDateRecordDataWrap requestMyDateRecords(HttpRqWrap requestWrap) {

		HttpURLConnection connection = null;
		InputStream inputStream = null;
		GZIPInputStream gzipInputStream = null;
		BufferedReader bufferedReader = null;
		MyDateRecordDataWrap wrap = new MyDateRecordDataWrap();
		DateRecords dateRecord = null;
		ByteArrayInputStream bais = null;
		ArrayList<DateRecords> dateRecordList = new ArrayList<DateRecords>();
		try {
			// The "@" part of the username is dropped before encoding, as in the purchase calls.
			String username = requestWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			String queryFormatString = "?token=%s&username=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getToken(), "UTF-8"), URLEncoder.encode(username, "UTF-8"));
			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendOther())) {
				hostUrl = App.serverInfo.getExtendOther() + APPOINT_SUFIX;
			} else {
				hostUrl = DATE_RECORD_URL;
			}
			postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestWrap.getToken());
			connection.setRequestProperty("needurl", "false");
			// The body is expected to be gzip-compressed. It is decompressed, read line by line
			// and joined, then parsed again from memory.
			StringBuffer resultStrBuffer = new StringBuffer();
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				inputStream = connection.getInputStream();
				gzipInputStream = new GZIPInputStream(inputStream);
				// InputStreamReader without a charset uses the platform default. readLine drops
				// line breaks, so the joined text has none, which does not affect the attribute
				// parsing below.
				bufferedReader = new BufferedReader(new InputStreamReader(gzipInputStream));
				String temStr = null;
				while ((temStr = bufferedReader.readLine()) != null) {

					resultStrBuffer.append(temStr);
				}
				String resultStr = resultStrBuffer.toString().trim();

				// getBytes() also uses the platform default charset, matching the decode above.
				bais = new ByteArrayInputStream(resultStr.getBytes());
				XmlReader reader = new XmlReader(bais);
				loop:
				while (true) {
					reader.next();
					// Each item start becomes a DateRecords. The jid, id, avatar, nick, duration,
					// sex and viplevel attributes are copied as received, including null when
					// absent.
					if ((2 == reader.getType()) && reader.getName().equals("item")) {
						dateRecord = new DateRecords();
						dateRecord.setJid(reader.getAttribute("jid"));
						dateRecord.setId(reader.getAttribute("id"));
						dateRecord.setImageFileId(reader.getAttribute("avatar"));
						dateRecord.setNick(reader.getAttribute("nick"));

						// time is parsed as a long only when it is made of digits, so "1700" is
						// set, and "", "-3" or "1.5" leave the record's default.
						if ((null != reader.getAttribute("time")) && isNumeric(reader.getAttribute("time"))) {
							try {
								dateRecord.setDateTime(Long.parseLong(reader.getAttribute("time")));
							} catch (NumberFormatException ex) {
								ex.printStackTrace();
							}

						}
						dateRecord.setDuration(reader.getAttribute("duration"));
						String scene = reader.getAttribute("scene");
						// scene is set only when it has at least one character.
						if (scene != null && scene.length() > 0) {
							dateRecord.setScene(scene);
						}
						dateRecord.setSex(reader.getAttribute("sex"));
						dateRecord.setViplevel(reader.getAttribute("viplevel"));

						// starlevel falls back to 0 when it is absent or not an integer.
						dateRecord.setStarState(SafeParser.parseIntOrDefault(reader.getAttribute("starlevel"), 0));
						dateRecordList.add(dateRecord);
					} else if (reader.getType() == 3 && reader.getName().equals("appointments")) {
						// Reaching the closing appointments event is the only point where the
						// collected list is handed to the wrap.
						wrap.setMyDateRecordList(dateRecordList);
						reader.close();
						break loop;
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}

		return wrap;
	}

	/**
	 * Creates a Yeepay order with type "createorder". The order and product ids and
	 * App.downLoadUrl go in the query, and the standard client headers come from
	 * App.getDefaultHeads(). The returned wrap carries the HTTP status, replaced by the "code"
	 * header on 200, and any "orderid" header.
	 */
	public static GoogleChargeHttpResultWrap requestUploadYeepayOrder(GoogleChargeHttpRqWrap requestData) throws Exception {
		if (isNullOrEmpty(requestData.getToken()) || isNullOrEmpty(requestData.getProductId()) || isNullOrEmpty(requestData.getOrderId())
				|| isNullOrEmpty(requestData.getUsername())) {
			throw new IllegalArgumentException();
		}

		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();
		HttpURLConnection connection = null;

		try {
			String username = requestData.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			String queryFormatString = "?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s";
			// The one-argument URLEncoder.encode used for the last four values encodes with the
			// platform default charset, unlike the explicit "UTF-8" used for username and token.
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestData.getToken(), "UTF-8"),
					URLEncoder.encode("createorder"), URLEncoder.encode(requestData.getOrderId()), URLEncoder.encode(requestData.getProductId()), URLEncoder.encode(App.downLoadUrl));

			String postUrl = "";
			String hostUrl = "";
			// A configured charge callback URL is used whole, without a suffix.
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getChargeCallbackUrl())) {
				hostUrl = App.serverInfo.getChargeCallbackUrl();
			} else {
				hostUrl = YEE_PAY_SERVERLET_URL;
			}
			// The query is appended directly, so the configured host is expected to carry no query
			// of its own.
			postUrl = hostUrl + queryParam;

			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestData.getToken());
			HashMap<String, String> headers = App.getDefaultHeads();
			connection.setRequestProperty("id", headers.get("id"));
			connection.setRequestProperty("username", headers.get("username"));
			// setRequestProperty replaces an existing value, so the "token" header that is sent is
			// the one from getDefaultHeads(), not requestData.getToken() set a few lines above.
			connection.setRequestProperty("token", headers.get("token"));
			connection.setRequestProperty("language", headers.get("language"));
			connection.setRequestProperty("os", headers.get("os"));
			connection.setRequestProperty("platform", headers.get("platform"));
			connection.setRequestProperty("version", headers.get("version"));

			// POST is chosen though nothing is written; all parameters are in the URL and headers.
			connection.setRequestMethod("POST");

			resultWrap.setResultCode(connection.getResponseCode());
			// The "orderid" header is read before the status check and kept whenever present, even
			// on a non-200 answer.
			String orderId = connection.getHeaderField("orderid");
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				resultWrap.setResultCode(Integer.parseInt(code));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					resultWrap.setResultCode(Integer.parseInt(code));
				} else {
					resultWrap.setResultCode(404);
				}
			}

			if (orderId != null) {
				resultWrap.setOrderId(orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Same flow as requestUploadYeepayOrder, but the host is serverInfo.chinaMobileUrl or
	 * CHINA_MOBILE_SERVERLET_URL.
	 */
	public static GoogleChargeHttpResultWrap requestUploadChinaMobileOrder(GoogleChargeHttpRqWrap requestData) throws Exception {
		if (isNullOrEmpty(requestData.getToken()) || isNullOrEmpty(requestData.getProductId()) || isNullOrEmpty(requestData.getOrderId())
				|| isNullOrEmpty(requestData.getUsername())) {
			throw new IllegalArgumentException();
		}

		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();
		HttpURLConnection connection = null;

		try {
			String username = requestData.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			String queryFormatString = "?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestData.getToken(), "UTF-8"),
					URLEncoder.encode("createorder"), URLEncoder.encode(requestData.getOrderId()), URLEncoder.encode(requestData.getProductId()), URLEncoder.encode(App.downLoadUrl));

			String postUrl = "";
			String hostUrl = "";
			// chinaMobileUrl is read as a field of serverInfo, not through a getter, and is used
			// without a suffix.
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.chinaMobileUrl)) {
				hostUrl = App.serverInfo.chinaMobileUrl;
			} else {
				hostUrl = CHINA_MOBILE_SERVERLET_URL;
			}
			postUrl = hostUrl + queryParam;

			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestData.getToken());
			HashMap<String, String> headers = App.getDefaultHeads();
			connection.setRequestProperty("id", headers.get("id"));
			connection.setRequestProperty("username", headers.get("username"));
			connection.setRequestProperty("token", headers.get("token"));
			connection.setRequestProperty("language", headers.get("language"));
			connection.setRequestProperty("os", headers.get("os"));
			connection.setRequestProperty("platform", headers.get("platform"));
			connection.setRequestProperty("version", headers.get("version"));

			connection.setRequestMethod("POST");

			resultWrap.setResultCode(connection.getResponseCode());
			String orderId = connection.getHeaderField("orderid");
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				resultWrap.setResultCode(Integer.parseInt(code));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					resultWrap.setResultCode(Integer.parseInt(code));
				} else {
					resultWrap.setResultCode(404);
				}
			}

			if (orderId != null) {
				resultWrap.setOrderId(orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Same order upload as the Yeepay and China Mobile variants, but the host comes from
	 * chinaUnicomUrl or CHINA_UNICOM_SERVERLET_URL.
	 */
	public static GoogleChargeHttpResultWrap requestUploadChinaUnicomOrder(GoogleChargeHttpRqWrap requestData) throws Exception {
		if (isNullOrEmpty(requestData.getToken()) || isNullOrEmpty(requestData.getProductId()) || isNullOrEmpty(requestData.getOrderId())
				|| isNullOrEmpty(requestData.getUsername())) {
			throw new IllegalArgumentException();
		}

		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();
		HttpURLConnection connection = null;

		try {
			String username = requestData.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			// This form alone adds a fixed rmb=10 parameter after downfrom.
			String queryFormatString = "?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s&rmb=10";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestData.getToken(), "UTF-8"),
					URLEncoder.encode("createorder"), URLEncoder.encode(requestData.getOrderId()), URLEncoder.encode(requestData.getProductId()), URLEncoder.encode(App.downLoadUrl));

			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.chinaUnicomUrl)) {
				hostUrl = App.serverInfo.chinaUnicomUrl;
			} else {
				hostUrl = CHINA_UNICOM_SERVERLET_URL;
			}
			postUrl = hostUrl + queryParam;

			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestData.getToken());
			HashMap<String, String> headers = App.getDefaultHeads();
			connection.setRequestProperty("id", headers.get("id"));
			connection.setRequestProperty("username", headers.get("username"));
			connection.setRequestProperty("token", headers.get("token"));
			connection.setRequestProperty("language", headers.get("language"));
			connection.setRequestProperty("os", headers.get("os"));
			connection.setRequestProperty("platform", headers.get("platform"));
			connection.setRequestProperty("version", headers.get("version"));

			connection.setRequestMethod("POST");

			resultWrap.setResultCode(connection.getResponseCode());
			String orderId = connection.getHeaderField("orderid");
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				resultWrap.setResultCode(Integer.parseInt(code));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					resultWrap.setResultCode(Integer.parseInt(code));
				} else {
					resultWrap.setResultCode(404);
				}
			}

			if (orderId != null) {
				resultWrap.setOrderId(orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Creates a Weixin order with the shared createorder query and default headers. The host is
	 * chosen by configuration first, then by the app's package name.
	 */
	public static GoogleChargeHttpResultWrap requestUploadWeixinOrder(GoogleChargeHttpRqWrap requestData) throws Exception {
		HttpURLConnection connection = null;
		if (isNullOrEmpty(requestData.getToken()) || isNullOrEmpty(requestData.getProductId()) || isNullOrEmpty(requestData.getOrderId())
				|| isNullOrEmpty(requestData.getUsername())) {
			throw new IllegalArgumentException();
		}

		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();

		try {
			String username = requestData.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			String queryFormatString = "?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestData.getToken(), "UTF-8"),
					URLEncoder.encode("createorder"), URLEncoder.encode(requestData.getOrderId()), URLEncoder.encode(requestData.getProductId()), URLEncoder.encode(App.downLoadUrl));

			String postUrl = "";
			// hostUrl starts as null. When no configured URL exists and the package name matches
			// neither resource, the URL becomes "null?username=...". new URL rejects it with
			// MalformedURLException, which is logged and rethrown.
			String hostUrl = null;
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getWeixinUrl())) {
				hostUrl = App.serverInfo.getWeixinUrl();
			} else if (App.ctx.getPackageName().equals(App.ctx.getResources().getString(R.string.package_website))) {
				hostUrl = WEIXIN_SERVERLET_URL;
			} else if (App.ctx.getPackageName().equals(App.ctx.getResources().getString(R.string.package_google))) {
				hostUrl = WEIXIN_SERVERLET_URL_GOOGLE;
			}
			postUrl = hostUrl + queryParam;

			Mylog2.logError("请求上传微信充值订单" + hostUrl);
			FileUtil.saveUserLog("上传微信充值订单的URL###" + hostUrl);
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestData.getToken());
			HashMap<String, String> headers = App.getDefaultHeads();
			connection.setRequestProperty("id", headers.get("id"));
			connection.setRequestProperty("username", headers.get("username"));
			connection.setRequestProperty("token", headers.get("token"));
			connection.setRequestProperty("language", headers.get("language"));
			connection.setRequestProperty("os", headers.get("os"));
			connection.setRequestProperty("platform", headers.get("platform"));
			connection.setRequestProperty("version", headers.get("version"));
			connection.setRequestMethod("POST");
			resultWrap.setResultCode(connection.getResponseCode());
			String orderId = connection.getHeaderField("orderid");
			// Calling getResponseCode() again returns the status already received and does not
			// send a second request.
			Mylog2.logError("getResponseCode: " + connection.getResponseCode());
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				Mylog2.logError("返回值 xx: " + code);
				resultWrap.setResultCode(Integer.parseInt(code));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					resultWrap.setResultCode(Integer.parseInt(code));
				} else {
					resultWrap.setResultCode(404);
				}
			}

			if (orderId != null) {
				resultWrap.setOrderId(orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Checks an Alipay quick-auth code. The query is the order-upload form with type
	 * "aliquickauth", and the code itself goes in the "auth_code" header. Unlike the upload calls,
	 * no order id is read back.
	 */
	public static GoogleChargeHttpResultWrap requestCheckAlipayAuthCode(GoogleChargeHttpRqWrap requestData) throws Exception {
		if (isNullOrEmpty(requestData.getToken()) || isNullOrEmpty(requestData.getProductId()) || isNullOrEmpty(requestData.getOrderId())
				|| isNullOrEmpty(requestData.getUsername())) {
			throw new IllegalArgumentException();
		}

		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();
		HttpURLConnection connection = null;

		try {
			String username = requestData.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			String queryFormatString = "?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s";
			// The order id, product id and download source are encoded with the platform default
			// charset.
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestData.getToken(), "UTF-8"),
					URLEncoder.encode("aliquickauth"), URLEncoder.encode(requestData.getOrderId()), URLEncoder.encode(requestData.getProductId()), URLEncoder.encode(App.downLoadUrl));

			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getAlipayUrl())) {
				hostUrl = App.serverInfo.getAlipayUrl();
			} else {
				hostUrl = ALIPAY_SERVERLET_URL;
			}
			postUrl = hostUrl + queryParam;

			Mylog2.logDebug("检查authcode的链接是" + hostUrl);
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestData.getToken());
			HashMap<String, String> headers = App.getDefaultHeads();
			connection.setRequestProperty("id", headers.get("id"));
			connection.setRequestProperty("username", headers.get("username"));
			connection.setRequestProperty("token", headers.get("token"));
			connection.setRequestProperty("language", headers.get("language"));
			connection.setRequestProperty("os", headers.get("os"));
			connection.setRequestProperty("platform", headers.get("platform"));
			connection.setRequestProperty("version", headers.get("version"));
			// The auth code is sent as given, without encoding, so it must be a valid header
			// value.
			connection.setRequestProperty("auth_code", requestData.getAuthCode());
			connection.setRequestMethod("POST");

			resultWrap.setResultCode(connection.getResponseCode());
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				// SafeParser is given 404 as its default, so a missing or non-numeric "code"
				// header on an HTTP 200 answer ends as 404 rather than throwing.
				resultWrap.setResultCode(SafeParser.parseIntOrDefault(code, 404));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					resultWrap.setResultCode(SafeParser.parseIntOrDefault(code, 404));
				} else {
					resultWrap.setResultCode(404);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Creates an Alipay order, adding total_fee from getFee() to the shared createorder query. On
	 * a 200 answer with a non-blank code, the "ordersign" header is logged and stored for the
	 * payment step.
	 */
	public static GoogleChargeHttpResultWrap requestUploadAlipayOrder(GoogleChargeHttpRqWrap requestData) throws Exception {
		if (isNullOrEmpty(requestData.getToken()) || isNullOrEmpty(requestData.getProductId()) || isNullOrEmpty(requestData.getOrderId())
				|| isNullOrEmpty(requestData.getUsername())) {
			throw new IllegalArgumentException();
		}

		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();
		HttpURLConnection connection = null;

		try {
			String username = requestData.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			// getFee() is not part of the argument check and is encoded like the other
			// single-argument values.
			String queryFormatString = "?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s&total_fee=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestData.getToken(), "UTF-8"),
					URLEncoder.encode("createorder"), URLEncoder.encode(requestData.getOrderId()), URLEncoder.encode(requestData.getProductId()), URLEncoder.encode(App.downLoadUrl),
					URLEncoder.encode(requestData.getFee()));

			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getAlipayUrl())) {
				hostUrl = App.serverInfo.getAlipayUrl();
			} else {
				hostUrl = ALIPAY_SERVERLET_URL;
			}
			postUrl = hostUrl + queryParam;
			FileUtil.saveUserLog("上传支付宝充值订单的URL###" + hostUrl);
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestData.getToken());
			HashMap<String, String> headers = App.getDefaultHeads();
			connection.setRequestProperty("id", headers.get("id"));
			connection.setRequestProperty("username", headers.get("username"));
			connection.setRequestProperty("token", headers.get("token"));
			connection.setRequestProperty("language", headers.get("language"));
			connection.setRequestProperty("os", headers.get("os"));
			connection.setRequestProperty("platform", headers.get("platform"));
			connection.setRequestProperty("version", headers.get("version"));
			connection.setRequestMethod("POST");

			resultWrap.setResultCode(connection.getResponseCode());
			String orderId = connection.getHeaderField("orderid");
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				resultWrap.setResultCode(Integer.parseInt(code));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					// The order signature is written to the Logger tag before being stored.
					Logger.t(HttpDataHelper.class.getSimpleName()).e(connection.getHeaderField("ordersign"));
					resultWrap.setOrdersign(connection.getHeaderField("ordersign"));
					resultWrap.setResultCode(Integer.parseInt(code));
				} else {
					resultWrap.setResultCode(404);
				}
			}

			if (orderId != null) {
				resultWrap.setOrderId(orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Requests a UnionPay transaction for an order id and amount with a GET. It returns a new
	 * UPPayInfo holding the server code, or 404 for a blank code, plus the orderid, tn and id
	 * headers. There is no argument check, so a null order id fails in URLEncoder and is rethrown.
	 */
	public static UPPayInfo requestUPPayUploadUPPayOrder(UPPayInfo wrap) throws Exception {

		String postUrl = "", hostUrl = "";

		HttpURLConnection connection = null;
		UPPayInfo result = new UPPayInfo();
		// The default client headers are fetched before the try, so a failure there propagates
		// without the log-and-rethrow path.
		HashMap<String, String> headers = App.getDefaultHeads();
		try {

			// The "@" suffix is trimmed from the stored username when that is not blank.
			String uname = headers.get("username");
			if (!TextDateUtils.isNullOrBlankString(uname) && uname.contains("@")) {
				uname = uname.substring(0, uname.indexOf("@"));
			}
			String queryFormatString = "?type=%s&orderid=%s&amount=%s";

			// amount is encoded with the platform default charset, and the order id with UTF-8.
			String queryParam = String.format(queryFormatString, URLEncoder.encode("createorder"), URLEncoder.encode(wrap.getOrderid(), "UTF-8"), URLEncoder.encode(wrap.getAmount()));

			// A configured getUppayUrl() is used whole; otherwise the request goes to
			// ALIPAY_SERVERLET_URL.
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getUppayUrl())) {
				hostUrl = App.serverInfo.getUppayUrl();
			} else {
				hostUrl = ALIPAY_SERVERLET_URL;
			}
			postUrl = hostUrl + queryParam;

			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("id", headers.get("id"));
			connection.setRequestProperty("username", headers.get("username"));
			connection.setRequestProperty("token", headers.get("token"));
			connection.setRequestProperty("language", headers.get("language"));
			connection.setRequestProperty("os", headers.get("os"));
			connection.setRequestProperty("platform", headers.get("platform"));
			connection.setRequestProperty("version", headers.get("version"));
			connection.setRequestMethod("GET");
			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				String orderId = connection.getHeaderField("orderid");
				String tn = connection.getHeaderField("tn");
				String id = connection.getHeaderField("id");
				// A blank code becomes 404, so callers see a failure code even though HTTP
				// succeeded.
				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				} else {
					result.setResultCode(404);
				}

				result.setOrderid(orderId);
				result.setTn(tn);
				result.setId(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;

	}

	/**
	 * Asks the productorder action for an order's state after a payment. It reads the "status"
	 * header, not "code", together with "cardstatus" and "orderid". Token, order id and username
	 * must be non-empty.
	 */
	public static GoogleChargeHttpResultWrap requestRechargeStatus(GoogleChargeHttpRqWrap requestData) throws Exception {
		if (isNullOrEmpty(requestData.getToken()) || isNullOrEmpty(requestData.getOrderId()) || isNullOrEmpty(requestData.getUsername())) {
			throw new IllegalArgumentException();
		}

		GoogleChargeHttpResultWrap resultWrap = new GoogleChargeHttpResultWrap();
		HttpURLConnection connection = null;

		try {
			String username = requestData.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}

			// Only username and order id go in the query; the token is sent as a header.
			String queryFormatString = "?username=%s&orderid=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestData.getOrderId()));

			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				// A configured charge base gets the productorder path appended, with a fixed
				// address as the fallback.
				hostUrl = App.serverInfo.getExtendChargeUrl() + "/Charge/productorder.action";
			} else {
				hostUrl = "http://203.0.113.69:8280/Charge/productorder.action";
			}
			postUrl = hostUrl + queryParam;
			FileUtil.saveUserLog("充值成功，去服务器查询要金币###" + postUrl);
			URL url_postUrl = new URL(postUrl);
			connection = (HttpURLConnection) url_postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", requestData.getToken());
			connection.setRequestMethod("POST");

			resultWrap.setResultCode(connection.getResponseCode());
			String orderId = connection.getHeaderField("orderid");
			if (resultWrap.getResultCode() == HttpURLConnection.HTTP_OK) {
				// The result code is taken from the "status" header, unlike the other charge
				// calls.
				String code = connection.getHeaderField("status");
				resultWrap.setCardstatus(connection.getHeaderField("cardstatus"));
				Logger.t("pay").i("getResultCode-银联");
				resultWrap.setResultCode(Integer.parseInt(code));
				if (!TextDateUtils.isNullOrBlankString(code)) {
					resultWrap.setResultCode(Integer.parseInt(code));
				} else {
					resultWrap.setResultCode(404);
				}
			}

			if (orderId != null) {
				resultWrap.setOrderId(orderId);
			}
		} catch (Exception e) {
			Logger.t("pay").i("Exception-银联");
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}
		return resultWrap;
	}

	/**
	 * Loads the mission list as XML from VersionConfig.REWARD_MISSION_URL. The list is attached to
	 * the result only when the closing task event is seen. URL and IO errors are logged and leave
	 * the result without a list.
	 */
	public static GetMissionResult requestMissionList(MissionHttpRqWrap requestWrap) {
		HttpURLConnection connection = null;
		GetMissionResult result = new GetMissionResult();
		Mission item = null;
		ArrayList<Mission> list = new ArrayList<Mission>();
		try {
			// If the version contains "V" anywhere, its first character is dropped, so "V5.2" is
			// sent as "5.2".
			String version = requestWrap.getVersion();
			if (version.contains("V")) {
				version = version.substring(1);
			}
			String username = requestWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			// The parameters start with "&", so they are appended directly to REWARD_MISSION_URL
			// as continuation of its query.
			String queryFormatString = "&v=%s&lan=%s&username=%s&token=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(version, "UTF-8"), URLEncoder
					.encode(requestWrap.getLanguage(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"));
			String hostUrl = VersionConfig.REWARD_MISSION_URL;
			String postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");

			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				// Each item start begins a Mission. Its child elements fill the fields until the
				// item closes, and then the outer loop resumes looking for the next item or the
				// closing task.
				XmlReader reader = new XmlReader(connection.getInputStream());
				loop:
				while (true) {
					reader.next();
					String name = reader.getName();
					if (null != name && 2 == reader.getType() && name.equals("item")) {
						item = new Mission();

						do {
							reader.next();
							name = reader.getName();
							// Nameless events such as text are skipped without ending the item.
							if (null == name) {
								continue;
							}
							if ((2 == reader.getType()) && name.equals("id")) {
								item.setId(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("icon")) {
								item.setIcon(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("name")) {
								item.setName(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("typeicon")) {
								item.setTypeicon(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("description")) {
								item.setDescription(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("status")) {
								String status = readElementText(reader);
								// status is set only for a non-empty digit string, so "2" sets 2
								// and "" or "-1" leaves the default.
								if ((null != status) && (status.length() > 0) && isNumeric(status)) {
									item.setStatus(Integer.parseInt(status));
								}
							} else if (name.equals("item")) {
								// A non-start event named item closes the entry; continue loop
								// returns to the outer scan instead of re-entering this inner
								// loop.
								list.add(item);
								item = null;
								continue loop;
							}
						} while (true);
					} else if (3 == reader.getType() && name.equals("task")) {
						// The closing task event is the only point where the gathered list is
						// attached; the reader is closed before leaving.
						result.setMissionList(list);
						reader.close();
						break loop;
					}
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Loads one mission's detail as a flat set of child elements. It returns the Mission, always
	 * non-null, filled with whatever was read before the closing item event, or left empty on a
	 * URL or IO error.
	 */
	public static Mission requestMissionDetail(MissionHttpRqWrap requestWrap) {
		HttpURLConnection connection = null;
		Mission item = new Mission();
		try {
			String version = requestWrap.getVersion();
			if (version.contains("V")) {
				version = version.substring(1);
			}
			String username = requestWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			// The mission id leads the "&"-prefixed query, which is appended to
			// REWARD_MISSION_DETAIL_URL.
			String queryFormatString = "&id=%s&v=%s&lan=%s&username=%s&token=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getId(), "UTF-8"), URLEncoder.encode(version, "UTF-8"), URLEncoder
					.encode(requestWrap.getLanguage(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"));
			String hostUrl = VersionConfig.REWARD_MISSION_DETAIL_URL;
			String postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				XmlReader reader = new XmlReader(connection.getInputStream());
				loop:
				while (true) {
					reader.next();
					String name = reader.getName();
					// Each known start event reads its element's text; stage, stagetotal and
					// status are set only when they are non-empty digit strings.
					if (null != name) {
						if ((2 == reader.getType()) && name.equals("id")) {
							item.setId(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("icon")) {
							item.setIcon(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("name")) {
							item.setName(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("typename")) {
							item.setTypeName(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("require")) {
							item.setRequire(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("rewarddes")) {
							item.setRewarddes(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("stage")) {
							String stage = readElementText(reader);
							if ((null != stage) && (stage.length() > 0) && isNumeric(stage)) {
								item.setStage(Integer.parseInt(stage));
							}
						} else if ((2 == reader.getType()) && name.equals("stagetotal")) {
							String stagetotal = readElementText(reader);
							if ((null != stagetotal) && (stagetotal.length() > 0) && isNumeric(stagetotal)) {
								item.setStagetotal(Integer.parseInt(stagetotal));
							}
						} else if ((2 == reader.getType()) && name.equals("status")) {
							String status = readElementText(reader);
							if ((null != status) && (status.length() > 0) && isNumeric(status)) {
								item.setStatus(Integer.parseInt(status));
							}
						} else if ((2 == reader.getType()) && name.equals("redirect")) {
							item.setRedirect(readElementText(reader));
						}
					}
					// The first closing item event ends the read, so only one item per response is
					// used.
					if (3 == reader.getType() && reader.getName().equals("item")) {
						reader.close();
						break loop;
					}
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return item;
	}

	/**
	 * Loads the activity list from REWARD_ACTIVITY_URL with the same two-level walk as
	 * requestMissionList. It ends when the closing activity event is seen, at which point the list
	 * is attached.
	 */
	public static GetActivitysResult requestActivityList(MissionHttpRqWrap requestWrap) {
		HttpURLConnection connection = null;
		GetActivitysResult result = new GetActivitysResult();
		Activitys item = null;
		ArrayList<Activitys> list = new ArrayList<Activitys>();
		try {
			String version = requestWrap.getVersion();
			if (version.contains("V")) {
				version = version.substring(1);
			}
			String username = requestWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			String queryFormatString = "&v=%s&lan=%s&username=%s&token=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(version, "UTF-8"), URLEncoder
					.encode(requestWrap.getLanguage(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"));
			String hostUrl = VersionConfig.REWARD_ACTIVITY_URL;
			String postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");

			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				XmlReader reader = new XmlReader(connection.getInputStream());
				loop:
				while (true) {
					reader.next();
					String name = reader.getName();
					// An item start begins an Activitys entry. Its id, icon, name, description,
					// status, redirect, begindate and deadline come from child element text.
					if (null != name && 2 == reader.getType() && name.equals("item")) {
						item = new Activitys();

						do {
							reader.next();
							name = reader.getName();
							if (null == name) {
								continue;
							}
							if ((2 == reader.getType()) && name.equals("id")) {
								item.setId(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("icon")) {
								item.setIcon(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("name")) {
								item.setName(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("description")) {
								item.setDescription(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("status")) {
								String status = readElementText(reader);
								if ((null != status) && (status.length() > 0) && isNumeric(status)) {
									item.setStatus(Integer.parseInt(status));
								}
							} else if ((2 == reader.getType()) && name.equals("redirect")) {
								item.setRedirect(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("begindate")) {
								item.setBegindate(readElementText(reader));
							} else if ((2 == reader.getType()) && name.equals("deadline")) {
								item.setDeadline(readElementText(reader));
							} else if (name.equals("item")) {
								// The closing item adds the entry and resumes the outer scan
								// through continue loop.
								list.add(item);
								item = null;
								continue loop;
							}
						} while (true);
					} else if (3 == reader.getType() && name.equals("activity")) {
						// The reader buffer is logged in full before the reader is closed.
						result.setActivitysList(list);
						Mylog2.logError("" + reader.buf.toString());
						reader.close();
						break loop;
					}
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Loads one activity's detail from REWARD_ACTIVITY_DETAIL_URL into a fresh Activitys. It reads
	 * child elements until the first closing item event, and swallows URL and IO errors.
	 */
	public static Activitys requestActivityDetail(MissionHttpRqWrap requestWrap) {
		HttpURLConnection connection = null;
		Activitys item = new Activitys();
		try {
			String version = requestWrap.getVersion();
			if (version.contains("V")) {
				version = version.substring(1);
			}
			String username = requestWrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			String queryFormatString = "&id=%s&v=%s&lan=%s&username=%s&token=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(requestWrap.getId(), "UTF-8"), URLEncoder.encode(version, "UTF-8"), URLEncoder
					.encode(requestWrap.getLanguage(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(requestWrap.getToken(), "UTF-8"));
			String hostUrl = VersionConfig.REWARD_ACTIVITY_DETAIL_URL;
			String postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				XmlReader reader = new XmlReader(connection.getInputStream());
				loop:
				while (true) {
					reader.next();
					String name = reader.getName();
					// begindate, deadline, now and dateline are stored as the raw text received.
					// Only stage, stagetotal and status are converted, and only when they are
					// non-empty digit strings.
					if (null != name) {
						if ((2 == reader.getType()) && name.equals("id")) {
							item.setId(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("icon")) {
							item.setIcon(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("name")) {
							item.setName(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("typename")) {
							item.setTypeName(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("condition")) {
							item.setCondition(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("content")) {
							item.setContent(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("rewarddes")) {
							item.setRewarddes(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("begindate")) {
							item.setBegindate(readElementText(reader));
							System.out.println("时间戳是啥" + item.getBegindate());
						} else if ((2 == reader.getType()) && name.equals("deadline")) {
							item.setDeadline(readElementText(reader));
							System.out.println("时间戳是啥" + item.getDeadline());
						} else if ((2 == reader.getType()) && name.equals("now")) {
							item.setNow(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("dateline")) {
							item.setDateline(readElementText(reader));
						} else if ((2 == reader.getType()) && name.equals("stage")) {
							String stage = readElementText(reader);
							if ((null != stage) && (stage.length() > 0) && isNumeric(stage)) {
								item.setStage(Integer.parseInt(stage));
							}
						} else if ((2 == reader.getType()) && name.equals("stagetotal")) {
							String stagetotal = readElementText(reader);
							if ((null != stagetotal) && (stagetotal.length() > 0) && isNumeric(stagetotal)) {
								item.setStagetotal(Integer.parseInt(stagetotal));
							}
						} else if ((2 == reader.getType()) && name.equals("status")) {
							String status = readElementText(reader);
							if ((null != status) && (status.length() > 0) && isNumeric(status)) {
								item.setStatus(Integer.parseInt(status));
							}
						} else if ((2 == reader.getType()) && name.equals("redirect")) {
							item.setRedirect(readElementText(reader));
						}
					}
					// As in the mission detail, the first closing item event ends parsing.
					if (3 == reader.getType() && reader.getName().equals("item")) {
						reader.close();
						break loop;
					}
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return item;
	}

	/**
	 * Claims a mission reward. It derives the task type from the request's flags and writes it
	 * back into the caller's wrap. On HTTP 200 it fills gold, exp, glamour and jindou from
	 * headers, with a non-blank code overriding the status.
	 */
	public static GetMissionAwardResult requestMissonAward(MissionAwardHttpRqWrap wrap) throws Exception {
		// The type check runs before the type is recomputed below, so getType() must be non-empty
		// on entry even though its value is then replaced.
		if (isNullOrEmpty(wrap.getToken()) || isNullOrEmpty(wrap.getUsername()) || isNullOrEmpty(wrap.getType())) {
			throw new IllegalArgumentException();
		}

		GetMissionAwardResult result = new GetMissionAwardResult();
		HttpURLConnection connection = null;
		try {
			String username = wrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			// xmission takes precedence over normal: normal=true with xmission=true gives
			// "xmission", and normal=false with xmission=false gives "leveltask".
			String type = wrap.isNormal() ? "dailytask" : "leveltask";
			type = wrap.isXmission() ? "xmission" : type;
			wrap.setType(type);
			String queryFormatString = "?token=%s&username=%s&taskid=%s&type=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(wrap.getToken(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder
					.encode(wrap.getId(), "UTF-8"), URLEncoder.encode(wrap.getType(), "UTF-8"));
			String postUrl = "";
			String hostUrl = "";
			// The test is on getExtendChargeUrl(), but the prefix used is getNewTaskUrl().
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
				hostUrl = App.serverInfo.getNewTaskUrl() + NEW_GET_REWARD_TASK_SUFIX;
			} else {
				hostUrl = NEW_GET_REWARD_TASK;
			}
			postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", wrap.getToken());
			// Reward fields are read only on HTTP 200; otherwise the result carries just the HTTP
			// status.
			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				result.setGold(connection.getHeaderField("gold"));
				result.setExp(connection.getHeaderField("exp"));
				result.setGlamour(connection.getHeaderField("glamour"));
				result.setJindou(connection.getHeaderField("jindou"));

				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Reports an activation to STATISTICS_URL with device identifiers and a signature. A 200
	 * answer marks the account active through AccountManager.setActiveSuccess(); every error is
	 * logged and swallowed.
	 */
	public static void activateUserRequest(String type, String imei, String mac) {
		HttpURLConnection connection = null;
		String username = "";
		if (App.myAccount != null) {
			username = App.myAccount.getUsername();
		}
		try {
			// key is a new random 6-character string per call; it is sent in the query and mixed
			// into the signature.
			String key = TextDateUtils.randomString(6);
			// sign = MD5(MD5(imei + fixed salt string) + key), so the same imei yields a different
			// sign for each key.
			String sign = Md5Util.md5(Md5Util.md5(imei + "YOUR_SIGN_SALT") + key);
			String queryParam;
			// The username parameter is added only when App.myAccount exists with a non-empty
			// username.
			if (TextUtils.isEmpty(username)) {
				String queryFormatString = "&imei=%s&mac=%s&downfrom=%s&version=%s&os=%s&key=%s&sign=%s";
				queryParam = String.format(queryFormatString, URLEncoder.encode(imei, "UTF-8"), URLEncoder.encode(mac, "UTF-8"),
						URLEncoder.encode(App.downLoadUrl, "UTF-8"), URLEncoder.encode(App.serverVersion, "UTF-8"),
						URLEncoder.encode("android", "UTF-8"), URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(sign, "UTF-8"));
			} else {
				String queryFormatString = "&imei=%s&mac=%s&downfrom=%s&version=%s&os=%s&key=%s&sign=%s&username=%s";
				queryParam = String.format(queryFormatString, URLEncoder.encode(imei, "UTF-8"), URLEncoder.encode(mac, "UTF-8"),
						URLEncoder.encode(App.downLoadUrl, "UTF-8"), URLEncoder.encode(App.serverVersion, "UTF-8"),
						URLEncoder.encode("android", "UTF-8"), URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(sign, "UTF-8"),
						URLEncoder.encode(username, "UTF-8"));
			}
			// The "&"-prefixed query is appended to STATISTICS_URL, and an empty header map is
			// passed.
			connection = HttpConnectionUtils.createGetConnectionWithHeaders(VersionConfig.STATISTICS_URL + queryParam, new HashMap<String, String>());
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				AccountManager.setActiveSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}

			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}
	}

	/**
	 * Reports a finished share task with task id, channel and username, and the token as a header.
	 * The "code" header is read but not returned, so callers learn of failure only through a
	 * thrown exception.
	 */
	public static void newFinishTaskRequest(String username, String token, String taskId, String channel) throws Exception {
		HttpURLConnection connection = null;

		String postUrl = "";
		String hostUrl = "";
		// Here both the test and the prefix use getNewTaskUrl().
		if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getNewTaskUrl())) {
			hostUrl = App.serverInfo.getNewTaskUrl() + NEW_FINISH_SHARE_TASK_SUFIX;
		} else {
			hostUrl = NEW_FINISH_SHARE_TASK;
		}

		String queryFormatString = "?taskid=%s&channel=%s&username=%s";
		// taskId and channel are placed into the query without URL-encoding; only the username is
		// encoded.
		String queryParam = String.format(queryFormatString, taskId, channel, URLEncoder.encode(username, "UTF-8"));

		postUrl = hostUrl + queryParam;
		URL url = new URL(postUrl);
		connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		connection.setConnectTimeout(30 * 1000);
		connection.setReadTimeout(30 * 1000);
		connection.setRequestProperty("keepAlive", "false");
		connection.setRequestProperty("content-type", "application/octet-stream");
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("token", token);

		if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
			connection.getHeaderField("code");
		}
	}

	/**
	 * Requests a task reward with the tasktype, taskid and username query. The response code is
	 * read but nothing is returned.
	 */
	public static void newTaskGetRewardRequest(String username, String token, String taskId, boolean normal, boolean xmission)
			throws MalformedURLException, IOException {
		HttpURLConnection connection = null;
		String postUrl = "";
		String hostUrl = "";
		if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
			hostUrl = App.serverInfo.getNewTaskUrl() + NEW_GET_REWARD_TASK_SUFIX;
		} else {
			hostUrl = NEW_GET_REWARD_TASK;
		}

		// Same precedence as requestMissonAward: xmission wins, then normal selects "dailytask",
		// otherwise "leveltask".
		String type = xmission ? "xmission" : (normal ? "dailytask" : "leveltask");
		String queryFormatString = "?tasktype=%s&taskid=%s&username=%s";
		String queryParam = String.format(queryFormatString, type, taskId, URLEncoder.encode(username, "UTF-8"));

		postUrl = hostUrl + queryParam;
		URL url = new URL(postUrl);
		connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		connection.setConnectTimeout(30 * 1000);
		connection.setReadTimeout(30 * 1000);
		connection.setRequestProperty("keepAlive", "false");
		connection.setRequestProperty("content-type", "application/octet-stream");
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("token", token);

		// The code header is fetched, but the branch that checks it contains no statements.
		if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
			String code = connection.getHeaderField("code");
			if (!TextUtils.isEmpty(code)) {
			}
		}
	}

	/**
	 * Newer reward claim. The query carries a hashed "newtoken" instead of the token, and the
	 * headers carry a timestamp, key and sign. On 200 it reads the reward headers and up to three
	 * users from "toousers".
	 */
	public static GetMissionAwardResult requestNewMissonAward(MissionAwardHttpRqWrap wrap) throws Exception {
		if (isNullOrEmpty(wrap.getToken()) || isNullOrEmpty(wrap.getUsername()) || isNullOrEmpty(wrap.getId())) {
			throw new IllegalArgumentException();
		}

		GetMissionAwardResult result = new GetMissionAwardResult();
		HttpURLConnection connection = null;
		try {
			String username = wrap.getUsername();
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
			String type = wrap.isNormal() ? "dailytask" : "leveltask";
			type = wrap.isXmission() ? "xmission" : type;
			// tasktype follows the same xmission-first precedence, and the task id goes in without
			// encoding.
			String queryFormatString = "?tasktype=%s&taskid=%s&username=%s&newtoken=%s";
			// newtoken is MD5 of the token followed by a fixed salt string, so the raw token
			// travels only in the "token" header.
			String queryParam = String.format(queryFormatString, type, wrap.getId(), URLEncoder.encode(username, "UTF-8"), Md5Util.md5(wrap.getToken() + "YOUR_NEWTOKEN_SALT"));
			String postUrl = "";
			String hostUrl = "";
			if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getNewTaskUrl())) {
				hostUrl = App.serverInfo.getNewTaskUrl() + NEW_GET_REWARD_TASK_SUFIX;
			} else {
				hostUrl = NEW_GET_REWARD_TASK;
			}
			postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", wrap.getToken());

			// timestamp and key come from StringEncodeUtils for each call and are sent as headers
			// alongside the sign built from them.
			String timestamp = StringEncodeUtils.generateTimestampId();
			String key = "" + StringEncodeUtils.generateRandomCode();
			connection.setRequestProperty("timestamp", timestamp);
			connection.setRequestProperty("key", key);
			// sign = MD5(MD5(timestamp + logged-in username + fixed salt) + key). It uses
			// App.myAccount's username, not the one in the wrap, so App.myAccount must be set.
			connection.setRequestProperty("sign", Md5Util.md5(Md5Util.md5(timestamp + App.myAccount.getUsername() + "YOUR_SIGN_SALT") + key));

			result.setResultCode(connection.getResponseCode());
			if (result.getResultCode() == HttpURLConnection.HTTP_OK) {
				String code = connection.getHeaderField("code");
				result.setGold(connection.getHeaderField("gold"));
				result.setExp(connection.getHeaderField("exp"));
				result.setGlamour(connection.getHeaderField("glamour"));
				result.setJindou(connection.getHeaderField("jindou"));

				// "toousers" is URL-decoded with UTF-8 before parseUserList splits it into users.
				if (!TextUtils.isEmpty(connection.getHeaderField("toousers"))) {
					String userStr = connection.getHeaderField("toousers");
					userStr = URLDecoder.decode(userStr, "UTF-8");
					result.userList = parseUserList(userStr);
				}

				if (!TextDateUtils.isNullOrBlankString(code)) {
					result.setResultCode(Integer.parseInt(code));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Hand-parses a small users fragment by string positions, not with an XML parser, and keeps at
	 * most the first three entries. Each entry gets a nick and a jid when its text has the
	 * expected attribute layout. Input without "<users>" gives an empty list.
	 */
	private static ArrayList<User> parseUserList(String provider) {
		ArrayList<User> userList = new ArrayList<User>();
		// Only "contains" is checked, but the cut below assumes "<users>" is the first seven
		// characters.
		if (!TextUtils.isEmpty(provider) && provider.contains("<users>")) {

			// 7 is the length of "<users>". For "<users><user username=\"a1\"
			// nick=\"Bo\"/></users>" this leaves "<user username=\"a1\" nick=\"Bo\"/></users>".
			String tmp = provider.substring(7);
			if (tmp.contains("/>")) {

				// Everything from the last "/>" on is cut, which removes the final self-closing
				// end and the trailing "</users>", leaving "<user username=\"a1\" nick=\"Bo\"".
				tmp = tmp.substring(0, tmp.lastIndexOf("/>"));

				// Splitting on "/>" gives one segment per user element.
				String[] s = tmp.split("/>");
				int sLenght = s.length;
				for (int i = 0; i < sLenght; i++) {

					// Segments at index 3 and above are ignored, capping the list at three users.
					if (i > 2) {
						break;
					}

					int startIndex = 0;
					int endIndex = 0;

					User item = new User();
					if (s[i].contains("nick=")) {
						int index = s[i].indexOf("nick=");
						int length = s[i].length();
						// Skips the six characters of nick=" and drops the final character, the
						// closing quote, so nick must be the last attribute. In the example this
						// yields "Bo".
						String nickStr = s[i].substring(index + 6, length - 1);
						item.setNick(nickStr);
					}

					if (s[i].contains("username=")) {
						// Adding 10 skips username=" so the start lands on the first character of
						// the value.
						startIndex = s[i].indexOf("username=") + 10;
					}

					if (s[i].contains(" nick=")) {
						endIndex = s[i].indexOf(" nick=");
					}

					if (startIndex != 0 && endIndex != 0) {
						// The jid ends one character before " nick=", which drops the closing
						// quote: the example yields "a1". It is set only when both positions were
						// found.
						String username = s[i].substring(startIndex, endIndex - 1);

						item.setJid(username);
					}
					userList.add(item);
				}
			}
		}
		return userList;
	}

	// =======================获取好友列表==================================================================
	public static void requestRoster(String username, String fVer, String fNumber, String fVer2, String fNumber2, RosterListener rosterListener) {
		// Fetches fans and friends with their stored version numbers and hands the stream to
		// RosterParser, which fills two fresh lists and reports through rosterListener. Nothing is
		// returned, and all errors are logged and swallowed.
		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			String postUrl = "";
			String queryFormatString = "?username=%s&fansver=%s&fansnumber=%s&friendsver=%s&friendsnumber=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(fVer, "UTF-8"), URLEncoder.encode(fNumber,
					"UTF-8"), URLEncoder.encode(fVer2, "UTF-8"), URLEncoder.encode(fNumber2, "UTF-8"));

			// App.serverInfo is used without a null check here; only an empty roster URL falls
			// back to BASE_ROST_URL.
			String roster_Urls = App.serverInfo.getRosterUrl();
			String hostUrl = TextUtils.isEmpty(App.serverInfo.getRosterUrl()) ? BASE_ROST_URL : roster_Urls;
			postUrl = hostUrl + queryParam;

			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			// A value of 0 means no timeout for HttpURLConnection, so this call waits as long as
			// the server takes.
			connection.setConnectTimeout(0);
			connection.setReadTimeout(0);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			int responseCode = connection.getResponseCode();
			is = connection.getInputStream();

			if (HttpURLConnection.HTTP_OK == responseCode) {

				ArrayList<User> fansList = new ArrayList<User>();
				ArrayList<User> friendList = new ArrayList<User>();
				// The parser receives the lists and the listener, so results reach the caller only
				// through rosterListener callbacks.
				RosterParser fancyParser = new RosterParser(fansList, friendList, rosterListener);
				fancyParser.parse(is, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
			CloseUtils.closeQuietly(is);
		}
	}

	// ================获取排行榜==========================================
	public static RankData requestRankList(RankData wrap, String username, String start, String end) throws Exception {

		// Loads one page of a ranking and returns a fresh RankData with type, ranking, area, more
		// and the users. Type and ranking must be non-empty or IllegalArgumentException is thrown.
		// Other errors are logged and rethrown.
		if (isNullOrEmpty(wrap.getType()) || isNullOrEmpty(wrap.getRanking())) {
			throw new IllegalArgumentException();
		}

		HttpURLConnection connection = null;
		ArrayList<RankingUser> userlist = new ArrayList<RankingUser>();
		RankData rankData = new RankData();

		try {
			String postUrl = "";
			String queryParam;
			String queryFormatString;
			// An empty area asks for a global ranking; a non-empty area adds area= before the
			// other parameters.
			if (isNullOrEmpty(wrap.getArea())) {// 魅力排行 财富排行
				queryFormatString = "/ranking?type=%s&ranking=%s&username=%s&start=%s&end=%s";
				queryParam = String.format(queryFormatString, URLEncoder.encode(wrap.getType(), "UTF-8"), URLEncoder.encode(wrap.getRanking(), "UTF-8"), URLEncoder
						.encode(username, "UTF-8"), URLEncoder.encode(start, "UTF-8"), URLEncoder.encode(end, "UTF-8"));
			} else {// 当地排行
				queryFormatString = "/ranking?area=%s&type=%s&ranking=%s&username=%s&start=%s&end=%s";
				queryParam = String.format(queryFormatString, URLEncoder.encode(wrap.getArea(), "UTF-8"), URLEncoder.encode(wrap.getType(), "UTF-8"), URLEncoder
						.encode(wrap.getRanking(), "UTF-8"), URLEncoder.encode(username, "UTF-8"), URLEncoder
						.encode(start, "UTF-8"), URLEncoder.encode(end, "UTF-8"));
			}

			String baseUrl = "http://" + App.serverInfo.getIMServerIP() + ":" + App.serverInfo.getHttpPort();
			String ranking_Urls = App.serverInfo.getRankingUrl();
			// The query already begins with "/ranking", so it is appended to the configured
			// getRankingUrl() or to GET_RANK_LIST_URL.
			String hostUrl = TextUtils.isEmpty(App.serverInfo.getRankingUrl()) ? GET_RANK_LIST_URL : ranking_Urls;
			postUrl = hostUrl + queryParam;

			URL url = new URL(postUrl);
			connection = (HttpURLConnection) url.openConnection();
			Mylog2.logError("查看榜单url: " + connection.getURL().toString());
			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", wrap.getType());

			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {

				// Start events are dispatched by name: item builds a RankingUser from attributes,
				// and type, ranking, area and more read element text.
				XmlReader xmlParser = new XmlReader(connection.getInputStream());

				// the first "ranking" element is skipped
				boolean getRankingContent = true;
				// The walk ends at the first end event after "more" has been read, so "more" must
				// come after the items and headers it depends on.
				boolean getMoreContent = true;
				loop:
				while (true) {

					xmlParser.next();

					if (xmlParser.getType() == 2) {
						if (xmlParser.getName().equals("item")) {
							RankingUser user = new RankingUser();
							user.setJid(xmlParser.getAttribute("jid"));
							user.setNick(xmlParser.getAttribute("nick"));
							user.setAvatar(xmlParser.getAttribute("avatar"));
							user.setSex(xmlParser.getAttribute("sex"));
							user.setGaveGifts(xmlParser.getAttribute("gavegifts"));
							user.setGavePoints(xmlParser.getAttribute("gavepoints"));
							user.setGotGifts(xmlParser.getAttribute("gettedgifts"));
							user.setGotPoints(xmlParser.getAttribute("gettedpoints"));
							user.setPopularity(xmlParser.getAttribute("popularity"));
							user.setTotalcost(xmlParser.getAttribute("totalcost"));
							String mviplevel = xmlParser.getAttribute("viplevel");
							// VIP level and vauthed are set only for digit strings; anything else
							// leaves the RankingUser default.
							if (!TextDateUtils.isNullOrBlankString(mviplevel) && mviplevel.matches("\\d*")) {
								user.setVipLevel(Integer.parseInt(mviplevel));
							}
							String mvauthed = xmlParser.getAttribute("vauthed");
							if (mvauthed != null && mvauthed.length() > 0 && mvauthed.matches("\\d*")) {
								user.setVauthed(Integer.parseInt(mvauthed));
							}
							user.setGlamour(xmlParser.getAttribute("glamour"));
							userlist.add(user);
						} else if (xmlParser.getName().equals("type")) {
							rankData.setType(readElementText(xmlParser));
						} else if (xmlParser.getName().equals("ranking")) {
							// The first ranking start only flips the flag; the next one has its
							// text read into the result.
							if (getRankingContent) {
								getRankingContent = false;
							} else {
								rankData.setRanking(readElementText(xmlParser));
							}
						} else if (xmlParser.getName().equals("area")) {
							rankData.setArea(readElementText(xmlParser));
						} else if (xmlParser.getName().equals("more")) {
							// Boolean.parseBoolean gives true only for "true" in any letter case,
							// so a missing or other value means no further pages.
							String isMore = readElementText(xmlParser);
							getMoreContent = false;
							rankData.setMore(Boolean.parseBoolean(isMore));
						}
					}
					if (xmlParser.getType() == 3 && !getMoreContent) {
						break loop;
					}
				}

				Mylog2.logDebug("查看榜单返回: " + xmlParser.buf.toString());
				xmlParser.buf.setLength(0);

				// The user list is attached only on an HTTP 200 answer, so a non-200 returns an
				// empty RankData.
				rankData.setRankUsers(userlist);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (null != connection) {
				connection.disconnect();
			}
		}

		return rankData;
	}

	public static void commitPushUserIdRequest() {
	}

	/**
	 * Builds the uninstall statistics URL with imei, mac and os=Android, creates a GET connection
	 * for it, then disconnects without reading a response. Errors are logged and swallowed.
	 */
	public static void unInstallRequest(String imei, String mac) {
		HttpURLConnection connection = null;
		try {
			// 请求字符串
			String queryFormatString = "?imei=%s&mac=%s&os=Android";
			// The query begins with "?" and is appended to VersionConfig.UNINSTALL_URL.
			String queryParam = String.format(queryFormatString, URLEncoder.encode(imei, "UTF-8"), URLEncoder.encode(mac, "UTF-8"));
			String hostUrl = VersionConfig.UNINSTALL_URL;
			String postUrl = hostUrl + queryParam;
			connection = HttpConnectionUtils.createGetConnectionWithHeaders(postUrl, new HashMap<String, String>());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}

			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}
	}

	/**
	 * Sends the stored click counters only when at least one of the 22 counters in App.settings is
	 * non-zero. The body lists the counters that are non-zero. On a 200 answer the counters are
	 * cleared and the response text is logged.
	 */
	public static void clickPointRequest(String mUsername, String versionCode, String downloadFrom) {
		HttpURLConnection connection = null;
		// The guard lists the same 22 keys that are appended below, so a new counter must be added
		// both here and in the appends.
		if (App.settings.getInt("yiy_sex", 0) != 0 || App.settings.getInt("yiy", 0) != 0 || App.settings.getInt("yiy_bottom_message", 0) != 0
				|| App.settings.getInt("yiy_bottom_my", 0) != 0 || App.settings.getInt("yiy_v_auth", 0) != 0 || App.settings.getInt("yiy_my_ata", 0) != 0
				|| App.settings.getInt("yiy_love", 0) != 0 || App.settings.getInt("yiy_money", 0) != 0 || App.settings.getInt("yiy_props", 0) != 0
				|| App.settings.getInt("yiy_points", 0) != 0 || App.settings.getInt("yiy_points_withdraw", 0) != 0 || App.settings.getInt("yiy_recommend", 0) != 0
				|| App.settings.getInt("yiy_set", 0) != 0 || App.settings.getInt("yiy_home", 0) != 0 || App.settings.getInt("yiy_view_photos", 0) != 0
				|| App.settings.getInt("yiy_view_auth", 0) != 0 || App.settings.getInt("yiy_view_online", 0) != 0 || App.settings.getInt("yiy_open_homepage", 0) != 0
				|| App.settings.getInt("yiy_open_chattop", 0) != 0 || App.settings.getInt("yiy_open_chatplus", 0) != 0 || App.settings.getInt("yiy_open_list", 0) != 0
				|| App.settings.getInt("yiy_open_continue", 0) != 0) {

			StringBuffer sb = new StringBuffer();

			try {
				StringBuffer requestStrBuffer = new StringBuffer();
				// time is Unix seconds as text. It is sent as a header and also hashed into the
				// sign.
				String time = System.currentTimeMillis() / 1000 + "";
				requestStrBuffer.append("os=Android");
				requestStrBuffer.append("&username=" + mUsername);
				requestStrBuffer.append("&version=" + versionCode);
				requestStrBuffer.append("&downfrom=" + downloadFrom);
				// Each counter goes through handlePointRequestParams, so zeros are left out. With
				// yiy_home=3 and the rest 0, the body ends "...&downfrom=X&yiy_home=3".
				handlePointRequestParams(requestStrBuffer, "&yiy_sex=", App.settings.getInt("yiy_sex", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy=", App.settings.getInt("yiy", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_bottom_message=", App.settings.getInt("yiy_bottom_message", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_bottom_my=", App.settings.getInt("yiy_bottom_my", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_v_auth=", App.settings.getInt("yiy_v_auth", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_my_ata=", App.settings.getInt("yiy_my_ata", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_love=", App.settings.getInt("yiy_love", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_money=", App.settings.getInt("yiy_money", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_props=", App.settings.getInt("yiy_props", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_points=", App.settings.getInt("yiy_points", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_points_withdraw=", App.settings.getInt("yiy_points_withdraw", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_recommend=", App.settings.getInt("yiy_recommend", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_set=", App.settings.getInt("yiy_set", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_home=", App.settings.getInt("yiy_home", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_view_photos=", App.settings.getInt("yiy_view_photos", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_view_auth=", App.settings.getInt("yiy_view_auth", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_view_online=", App.settings.getInt("yiy_view_online", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_open_homepage=", App.settings.getInt("yiy_open_homepage", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_open_chattop=", App.settings.getInt("yiy_open_chattop", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_open_chatplus=", App.settings.getInt("yiy_open_chatplus", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_open_list=", App.settings.getInt("yiy_open_list", 0));
				handlePointRequestParams(requestStrBuffer, "&yiy_open_continue=", App.settings.getInt("yiy_open_continue", 0));
				String urls = VersionConfig.clickPointUrl;
				HashMap<String, String> headerMap = new HashMap<String, String>();
				headerMap.put("time", time);
				// sign = MD5(MD5(time) + VersionConfig.ATTENTION_MD5), which lets the server check
				// the time header.
				headerMap.put("sign", Md5Util.md5(Md5Util.md5(time) + VersionConfig.ATTENTION_MD5));
				Mylog2.logDebug("打点发送参数----" + requestStrBuffer.toString());
				// The body is the form-style string built above; username, version and download
				// source are appended without URL-encoding.
				connection = HttpConnectionUtils.createPostConnectionWithBody(urls, headerMap, requestStrBuffer.toString());
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Counters are cleared as soon as the status is 200, before the body is read,
					// so a failure while reading does not restore them.
					App.clearClickPoints();
					Mylog2.logDebug("打点发送成功--ID--" + mUsername);
					InputStream is = null;
					InputStreamReader isr = null;
					BufferedReader br = null;
					try {
						is = connection.getInputStream();
						isr = new InputStreamReader(is);
						br = new BufferedReader(isr);
						String temp = null;
						while ((temp = br.readLine()) != null) {
							sb.append(temp);
						}
					} finally {
						if (br != null) {
							br.close();
						}
						if (isr != null) {
							isr.close();
						}
						if (is != null) {
							is.close();
						}
					}
					Mylog2.logDebug("打点发送结果--" + sb.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (null != connection) {
						connection.disconnect();
					}

				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reports a registration step with device ids, download source, version, registration type,
	 * step and app name. A 200 answer also calls AccountManager.setActiveSuccess(), the same
	 * effect as activateUserRequest. Errors are logged and swallowed.
	 */
	public static void updateRegisterStep(String reg_Type, String imei, String mac, String regStep) {
		HttpURLConnection connection = null;
		try {
			// 请求字符串
			String queryFormatString = "imei=%s&mac=%s&downfrom=%s&version=%s&type=%s&step=%s&os=android&appname=%s";
			// The query has no leading "?" or "&" and is appended directly to REGISTER_STAT_URL.
			String queryParam = String.format(queryFormatString, URLEncoder.encode(imei, "UTF-8"), URLEncoder.encode(mac, "UTF-8"), URLEncoder.encode(
					App.downLoadUrl, "UTF-8"), URLEncoder.encode(App.serverVersion, "UTF-8"), URLEncoder.encode(reg_Type, "UTF-8"), URLEncoder.encode(regStep,
					"UTF-8"), URLEncoder.encode(App.ctx.getResources().getString(R.string.app_name_eng), "UTF-8"));
			String hostUrl = VersionConfig.REGISTER_STAT_URL;

			String postUrl = hostUrl + queryParam;
			HashMap<String, String> headerMap = new HashMap<String, String>();
			Log.e(TAG, "注册 url: " + postUrl);
			connection = HttpConnectionUtils.createGetConnectionWithHeaders(postUrl, headerMap);
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				AccountManager.setActiveSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != connection) {
					connection.disconnect();
				}

			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}
	}

	/**
	 * Appends key and value only when the value is not zero: key "&yiy=" with 5 appends "&yiy=5",
	 * and a negative value is appended too.
	 */
	public static void handlePointRequestParams(StringBuffer spbuff, String key, int value) {
		if (value != 0) {
			spbuff.append(key + value);
		}
	}
	
	/**
	 * Asks the yuanbao action to move the user's data over. It marks
	 * AccountManager.setDataTransed(true) when the "code" header is "200" or "605", and leaves the
	 * flag untouched otherwise. Errors are logged and swallowed.
	 */
	public static void transDataRequest(String username, String token) {
		String postUrl = "";
		String hostUrl = "";
		if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getExtendChargeUrl())) {
			hostUrl = App.serverInfo.getExtendChargeUrl() + "/Charge/yuanbao.action";
		} else {
			hostUrl = TRANS_DATA_URL;
		}

		try {
			String queryFormatString = "?username=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"));

			postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", token);
			connection.setRequestProperty("username", username);
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				String code = connection.getHeaderField("code");
				// Both "200" and "605" are accepted as done; any other code, or none, leaves the
				// flag as it was so that a later call can retry.
				if (!TextUtils.isEmpty(code) && (code.equals("200") || code.equals("605"))) {
					AccountManager.setDataTransed(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the intimate-friend servlet to initialise the user's list. It sets
	 * AccountManager.setIntimateFriend(true) only when the "code" header is exactly "200". The
	 * host is the configured getInithotusers() value when present, and errors are logged and
	 * swallowed.
	 */
	public static void transIntimateFriendRequest(String username, String token) {
		String postUrl = "";
		String hostUrl = "";
		if (App.serverInfo != null && !isNullOrEmpty(App.serverInfo.getInithotusers())) {
			hostUrl = App.serverInfo.getInithotusers();
		} else {
			hostUrl = INTIMATE_FRIEND_URL;
		}

		try {
			String queryFormatString = "?username=%s";
			String queryParam = String.format(queryFormatString, URLEncoder.encode(username, "UTF-8"));

			postUrl = hostUrl + queryParam;
			URL url = new URL(postUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("keepAlive", "false");
			connection.setRequestProperty("content-type", "application/octet-stream");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("token", token);
			connection.setRequestProperty("username", username);
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				String code = connection.getHeaderField("code");
				// Unlike transDataRequest, only "200" counts as success here.
				if (!TextUtils.isEmpty(code) && code.equals("200")) {
					AccountManager.setIntimateFriend(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
