/*
 * Owns the XMPP session through the static adapter. Screens send ACTION_REQUEST_* broadcasts, and
 * the service turns them into IQ stanzas, HTTP calls or uploads. Answers go back as NOTIFY_UI_*
 * broadcasts, ALXmppEvents or PlazaCallBack calls. Login, register, third-party login and
 * open-stream requests all need App.iMServerIP: when it is empty, the request is parked in a
 * pending field, distributor info is requested, and onGetDistributorInfoEvent replays it. Session
 * calls run on one worker thread. Parser results arrive on the main thread through the
 * onEventMainThread overloads. Plaza cursors and held tweets are static and shared with the plaza
 * screens.
 */
package net.calnovan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.QiniuUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;

import net.dalrira.ALCelebrity;
import net.dalrira.AttentionSetting;
import net.dalrira.AwardInfo;
import net.dalrira.BuyPersonRecommendedBackground;
import net.dalrira.FlowerInfo;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.GoldEgg;
import net.dalrira.Gifts;
import net.dalrira.Intimate;
import net.dalrira.MarryInfo;
import net.dalrira.MarryProps;
import net.dalrira.HttpResultWrap;
import net.dalrira.Message;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.Organization;
import net.dalrira.OrganizationEditReq;
import net.dalrira.OrganizationInfor;
import net.dalrira.OrganizationMember;
import net.dalrira.PlazaSendFlowerInfo;
import net.dalrira.Photo;
import net.dalrira.ProtectInfo;
import net.dalrira.RankLocation;
import net.dalrira.RankingUser;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.UploadLbsInfoHttpWrap;
import net.dalrira.ServerInfo;
import net.dalrira.SystemSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * 后台服务: 持有XMPP会话 (adapter), 接收界面发来的 ACTION_REQUEST_* 广播并执行,
 * 结果以 NOTIFY_UI_* 广播或 ALXmppEvent 通知界面.
 */
public class TalreraService extends Service implements ConnectionListener, XmppAdapter.SessionListener {
	private static final String TAG = "TalreraService";
	/**
	 * Settings key under which getDeviceUuid keeps the generated device id between launches.
	 */
	private static final String UUID_KEY = "device_uuid";

	/**
	 * Set in onCreate and cleared in onDestroy. Static helpers such as
	 * handleUIEnterChatRoomRequest check it for null before using the service.
	 */
	public static TalreraService instance;
	/**
	 * Created in onCreate with this service as both its ConnectionListener and its
	 * SessionListener. It is static so other classes can reach the session.
	 */
	public static XmppAdapter adapter;
	public static AudioManager audioManager;

	// 广场和群组的状态
	public static int reqtype, org_reqtype, view_org_reqtype;
	/**
	 * Paging cursors for the public plaza, my group and the viewed group. -1 is the value the
	 * clear methods restore. After each page, the id of the last newly added tweet is stored here
	 * and sent as msgid with the next request.
	 */
	public static int lastid = -1, org_lastid = -1, view_org_lastid = -1;
	public static int PLAZA_OTHER_ANDME, PLAZA_OTHER_SYSTEM, PLAZA_OTHER_USER;
	public static int ORG_PLAZA_OTHER_ANDME, ORG_PLAZA_OTHER_SYSTEM, ORG_PLAZA_OTHER_USER;
	public static int VIEW_ORG_PLAZA_OTHER_ANDME, VIEW_ORG_PLAZA_OTHER_SYSTEM, VIEW_ORG_PLAZA_OTHER_USER;
	/**
	 * Page size sent as reqcount by requestTweet(String) and requestSpecOrgTweet.
	 */
	public static int PLAZACOUNT = 100;
	public static boolean ISNEWMESSAGE;
	public static boolean isGetItems;
	public static String PLAZA_SEND_COLOR;
	public static long PLAZA_SEND_ENDTIME;
	public static ArrayList<String> mOrgBackground = new ArrayList<String>();
	/**
	 * Lets the plaza handler tell my group's tweets from a viewed group's by orgid. When it is
	 * null, my-group requests send an empty orgid.
	 */
	public Organization myOrganization;
	/** 服务器推荐的群背景, 群背景页收到后填入 */
	public ArrayList<net.dalrira.OrgRecommendBackground> orgRecommendBack;
	public OrganizationInfor mOrganizationInfor;
	public boolean isOrgJoinSuccess;
	/**
	 * Flower prices for the send-flower dialog. requestPlaza asks for them only while this list is
	 * empty, and clearPlazaInfo empties it. A successful send updates the free count of the first
	 * entry.
	 */
	public ArrayList<FlowerInfo> flowersInfo = new ArrayList<FlowerInfo>();
	// 广场, 我的群组和正在查看的群组的留言与置顶留言
	public static Vector<Tweet> tweets = new Vector<Tweet>();
	public static Vector<Tweet> org_tweets = new Vector<Tweet>();
	public static Vector<Tweet> view_org_tweets = new Vector<Tweet>();
	public static Tweet systemTopTweet, userTopTweet;
	public static Tweet org_systemTopTweet, org_userTopTweet;
	public static Tweet view_org_systemTopTweet, view_org_userTopTweet;
	public ArrayList<Tweet> hotVoiceTweets = new ArrayList<Tweet>();
	public ArrayList<Tweet> org_HotVoiceTweets = new ArrayList<Tweet>();
	public ArrayList<Tweet> view_Org_HotVoiceTweets = new ArrayList<Tweet>();
	/** 群聊天室的价目单, 收到价目单前为null */
	public PlazaOrgPriceList mPlazaOrgPriceList;
	/**
	 * Guarded by its own monitor. Notifications never iterate this list directly; they iterate the
	 * copy returned by getPlazaCallBacks.
	 */
	private final ArrayList<PlazaCallBack> plazaCallBacks = new ArrayList<PlazaCallBack>();

	/** 广场界面 (PlazaFragment) 接收广场消息的回调 */
	public interface PlazaCallBack {
		void onPlazaJxaGetTweetlistFail(String tip);

		void onPlazaJxaTweetlist(ArrayList<Tweet> tweets, int addMoreSize, boolean isChange, boolean isHasTop);

		void onPlazaJxaNewmessage(Tweet tw, boolean isTop);

		void onPlazaJxaHide(int num);

		void onOtherNewMessage();

		void onTopMessageChange();

		void onRedPacket(GoldEgg goldEgg);

		void plazaMagicsAnimationEnd();

		void onPlazaJxaTweetlistForOrg(ArrayList<Tweet> tweets, int addMoreSize, boolean isChange, boolean isHasTop);

		void onPlazaJxaNewmessageForOrg(Tweet tw, boolean isTop);

		void onPlazaJxaHideForOrg(int num);

		void onOtherNewMessageForOrg();

		void onTopMessageChangeForOrg();

		void onOrganizationIsNull();

		void onOrganizationJoinSuccess();

		void onPlazaJxaViewNewmessageForOrg(Tweet tw, boolean isTop);

		void onPlazaJxaViewHideForOrg(int num);

		void onTopMessageChangeForViewOrg();

		void onSendFlowerSuccess(int num, Tweet tw);

		void onGetHotVoiceMessageToPlaza(int type, int hasNext, int size);

		void onOrganizationShutUp(int status, String trueUserJid);

		void onAddOrganizationBlackList(int status, String trueUserJid);

		void onPlazaPraiseVoiceResult(int praiseType, String praiseVoiceFileid, String result);
	}

	/** 群聊天室价目单: 每条发言的价格 (njd) */
	public static class PlazaOrgPriceList {
		private long njd;

		public long getNjd() {
			return njd;
		}

		public void setNjd(long njd) {
			this.njd = njd;
		}
	}
	public int chatGiftAnimVer;
	public TelephonyManager telephonyManager;
	private CellStateListener cellStateListener;
	// 最近一次的基站信息: GSM的lac和cellid, CDMA的基站坐标
	private String lac = "", cellid = "", cdmaLat = "", cdmaLng = "";
	/** 快速约会的倒计时 (FastDatingTimerTask每秒一次) 和它的界面 */
	public final Handler fastDatingHandler = new Handler();
	/**
	 * Posted to fastDatingHandler by startFastDatingTimer and removed by stopFastDatingTimer and
	 * onDestroy.
	 */
	private final FastDatingTimerTask fastDatingTimerTask = new FastDatingTimerTask(this);
	public FastDatingListener fastDatingListener;

	public interface FastDatingListener {
		void onFastDatingTimerChanged(int tick, int progress);

		void onFastDatingTimerTimeout();
	}

	/**
	 * One thread for xmppLogin, xmppLoginThirdPart, xmppRegister and xmppSendMessage. These calls
	 * leave the calling thread and run one at a time, in the order they were submitted.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * This and the pending fields below hold requests made before App.iMServerIP is known. Only
	 * the latest of each kind is kept. onGetDistributorInfoEvent takes them out and replays them
	 * once the address arrives.
	 */
	private String pendingOpenStream;
	private String pendingName, pendingPwd;
	private Map<String, String> pendingRegister;
	private Map<String, String> pendingThirdPart;
	/** 正在进行的登录是第三方帐号登录, 结果另以NOTIFY_UI_THIRD_PART_LOGIN_RESULT通知 */
	private boolean thirdPartLogin;

	/** 协议里DES加密用的key: 设置 des_key (8个字符), 没有设置时用 HttpDataHelper.DES_KEY */
	public static String getUsbPort() {
		return App.settings.getString("des_key", HttpDataHelper.DES_KEY);
	}

	/**
	 * 进入约会聊天室: type 0 按场景, 2 随机, 3 按场景和桌号坐下. 服务器没有聊天室服务, 回告进入失败.
	 */
	public static void handleUIEnterChatRoomRequest(int type, String scene, String desk, String sessionId) {
		// When the service is not running, nothing is broadcast at all.
		if (instance != null) {
			instance.sendBroadcast(new Intent(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL));
		}
	}

	/** 本机的唯一标识, 第一次使用时生成并保存 */
	static String getDeviceUuid() {
		// An empty stored value is treated like a missing one and replaced.
		String uuid = App.settings.getString(UUID_KEY, null);
		if (TextUtils.isEmpty(uuid)) {
			// A random UUID with its four dashes removed, which leaves 32 hex characters. It is
			// saved with commit, which writes synchronously, so every later call returns the same
			// id.
			uuid = UUID.randomUUID().toString().replace("-", "");
			App.settings.edit().putString(UUID_KEY, uuid).commit();
		}
		return uuid;
	}

	/**
	 * Instance access to the same stored id that the static requests send.
	 */
	public String getUuid() {
		return getDeviceUuid();
	}

	/** 清除广场的状态 */
	public void clearPlazaInfo() {
		// Resets only the cursor, the reqtype, the counters and the flower list. Held tweets stay
		// until clearRemainTweet runs.
		reqtype = 0;
		lastid = -1;
		PLAZA_OTHER_ANDME = PLAZA_OTHER_SYSTEM = PLAZA_OTHER_USER = 0;
		flowersInfo.clear();
	}

	/** 清除群组广场的状态 */
	public void clearOrganizatioinPlazaInfo() {
		// Clears the my-group cursor, counters and join flag. org_tweets stays until
		// clearRemainTweetForOrg runs.
		org_reqtype = 0;
		org_lastid = -1;
		ORG_PLAZA_OTHER_ANDME = ORG_PLAZA_OTHER_SYSTEM = ORG_PLAZA_OTHER_USER = 0;
		isOrgJoinSuccess = false;
	}

	/** 清除广场保存的留言 */
	public static void clearRemainTweet() {
		tweets.clear();
	}

	/** 清除我的群组广场保存的留言 */
	public static void clearRemainTweetForOrg() {
		org_tweets.clear();
	}

	public void addPlazaCallBacks(PlazaCallBack callBack) {
		synchronized (plazaCallBacks) {
			// A callback registered twice is kept once, so it is notified once.
			if (!plazaCallBacks.contains(callBack)) {
				plazaCallBacks.add(callBack);
			}
		}
	}

	public void removePlazaCallBacks(PlazaCallBack callBack) {
		synchronized (plazaCallBacks) {
			plazaCallBacks.remove(callBack);
		}
	}

	private ArrayList<PlazaCallBack> getPlazaCallBacks() {
		synchronized (plazaCallBacks) {
			// Returns a snapshot, so a callback can add or remove itself while being notified
			// without breaking the loop over the list.
			return new ArrayList<PlazaCallBack>(plazaCallBacks);
		}
	}

	/** 广场的动画结束时通知广场界面播放下一个 */
	public void onEventMainThread(ALXmppEvent event) {
		// One EventBus subscriber for several ALXmppEvent types. Apart from the animation event,
		// each branch also requires response code 0, so failed replies of these types are dropped
		// here without any broadcast.
		if (event.getType() == ALXmppEventType.PLAZA_ANIMATION_END) {
			for (PlazaCallBack callBack : getPlazaCallBacks()) {
				callBack.plazaMagicsAnimationEnd();
			}
		} else if (event.getType() == ALXmppEventType.CREATE_ORG && event.getResponseCode() == 0) {
			// 建群扣了金币
			requestPricelist();
		} else if (event.getType() == ALXmppEventType.GET_MY_VCARD_2 && event.getResponseCode() == 0
				&& event.getData() instanceof User) {
			// 自己的资料到了: 记下并保存
			User user = (User) event.getData();
			// Other users' vcards arrive through the same event. Only the vcard whose id matches
			// the logged-in username replaces App.myVcard, is saved, and refreshes the balances.
			// The user-info broadcast below goes out for every vcard.
			if (user.getJid() != null && user.getIdFromJid().equals(App.myAccount.getUsername())) {
				App.myVcard = user;
				AccountManager.saveMyVcard(user);
				// The balance reuses the recharge-package action but carries gold and yuanbao
				// instead of a list. This is how requestPricelist and
				// ACTION_REQUEST_RECHARGE_PACKAGE_LIST get their answer.
				sendBroadcast(new Intent(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST).putExtra("gold", user.getMyGold())
						.putExtra("yuanbao", user.getMyYuanbao()));
				// 各界面的余额条跟着刷新 (BaseActivity.handleUpdateLocalMoneyEvent)
				EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_UPDATE_LOCAL_MONEY_EVENT));
			}
			// 查看资料的界面 (NewFriendInfo, FriendInfo, ChatMain) 等这个广播
			sendBroadcast(new Intent(Events.NOTIFY_UI_GET_USER_INFOMATION).putExtra("user", user));
		} else if (event.getType() == ALXmppEventType.XMPP_CHECK_RECHARGE_ITEMS && event.getResponseCode() == 0
				&& event.getData() instanceof net.dalrira.ChargeAmoutItem) {
			// 充值包 (钱包的各支付入口按第一个包付款) 即充值列表的各项
			ArrayList<net.dalrira.ConsumePackage> list = new ArrayList<net.dalrira.ConsumePackage>();
			// Each recharge item becomes a package with the same id, and its rmb amount becomes
			// the price. The server's order is kept.
			for (net.dalrira.RechargeItem item : ((net.dalrira.ChargeAmoutItem) event.getData()).getCrgItems()) {
				net.dalrira.ConsumePackage pac = new net.dalrira.ConsumePackage();
				pac.setId(item.getId());
				pac.setPrice(item.getRmb());
				list.add(pac);
			}
			sendBroadcast(new Intent(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST).putExtra("list", list));
		} else if (event.getType() == ALXmppEventType.GET_CHAT_SCENE_LIST && event.getResponseCode() == 0) {
			// 场景列表存库, 聊天页 (ChatBroadcastReceiver) 再从库里重读
			for (Object scene : (ArrayList<?>) event.getData()) {
				// 服务器的场景都是动态场景 (内置的才是静态), 聊天页按此走购买/使用框
				((net.dalrira.BaseScene) scene).setDynamic(net.dalrira.BaseScene.DYNAMIC);
				// The DYNAMIC flag is set on the object in the event's own list, then the scene is
				// saved one at a time.
				App.dbUtil.saveDynamic((net.dalrira.BaseScene) scene);
			}
			// Sent once, after all scenes are stored, so a reread sees the whole list.
			sendBroadcast(new Intent(Events.ACTION_RESULT_GET_DATING_SCENE_LIST));
		} else if (event.getType() == ALXmppEventType.XMPP_UPDATE_LOCAL_GIFT_EVENT && event.getResponseCode() == 0) {
			// 登录后取到的商城礼物目录存库, 礼物页和商城从库里读
			for (Object o : (ArrayList<?>) event.getData()) {
				// The catalog price fills both price and cost. A key missing from the map leaves
				// that field null.
				Map<?, ?> item = (Map<?, ?>) o;
				Gifts gift = new Gifts();
				gift.setId((String) item.get("id"));
				gift.setName((String) item.get("name"));
				gift.setPrice((String) item.get("price"));
				gift.setCost((String) item.get("price"));
				gift.setMoneyType((String) item.get("moneytype"));
				gift.setPoints((String) item.get("points"));
				gift.setGlamour((String) item.get("glamour"));
				gift.setFileId((String) item.get("fileid"));
				gift.setCategoryId((String) item.get("categoryid"));
				gift.setType((String) item.get("type"));
				App.dbUtil.saveGift(gift);
			}
		} else if (event.getType() == ALXmppEventType.XMPP_NEW_XIEHOU_EVENT && event.getResponseCode() == 0) {
			// 服务器派来的约会(房间)伴侣: 每个是一个约会任务, 空着的聊天页 (ChatBroadcastReceiver) 接下
			for (Object o : (ArrayList<?>) event.getData()) {
				// Every item becomes a dating record with jid, nick and avatar file id. Each
				// record gets its own NOTIFY_UI_NEW_DATING_TASK_ARRIVED broadcast.
				Map<?, ?> item = (Map<?, ?>) o;
				net.dalrira.DateRecords task = new net.dalrira.DateRecords();
				task.setJid((String) item.get("jid"));
				task.setNick((String) item.get("nick"));
				task.setImageFileId((String) item.get("avatar"));
				DatingRecordManager.getInstance().addRecord(task);
				sendBroadcast(new Intent(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED).putExtra("task", task));
			}
		}
	}

	/** 表情列表存库, 聊天页打开表情面板时从库里读 (ChatMain.initDefaultFaceLayout) */
	public void onEventMainThread(FaceListParser.FaceListEvent event) {
		// A failed reply leaves whatever faces the database already holds.
		if (event.code == 0) {
			ArrayList<net.dalrira.ChatFace> faces = new ArrayList<net.dalrira.ChatFace>();
			for (HashMap<String, String> item : event.items) {
				net.dalrira.ChatFace face = new net.dalrira.ChatFace();
				face.setFileid(item.get("fileid"));
				face.setName(item.get("name"));
				face.setCover(item.get("cover"));
				faces.add(face);
			}
			// All faces are saved in one call, in the order of the reply's items.
			App.dbUtil.saveAllChatFace(faces);
		}
	}

	/** 头像上传好了 (PreviewAvatorActivity.sendAvatarUploadBroadcast) */
	static final String ACTION_UPLOAD_AVATAR_SUCCESS = "talrera_molove_cn_notify_ui_upload_avatar_success";

	/** 举报用户 (ReportUserActivity) */
	static final String ACTION_REQUEST_REPORT_USER = "com.elvavan.cnmeach.ACTION_REQUEST_REPORT_USER";
	static final String NS_REPORT_USER = "jabber:iq:moblove:report:user";

	/** 举报成功才告诉界面 */
	public void onEventMainThread(ReportUserParser result) {
		// Success is broadcast. Failure only shows a centered toast and sends no broadcast.
		if (result.code == 0) {
			sendBroadcast(new Intent(Events.NOTIFY_UI_REPORT_USER_SUCCESS));
		} else {
			ToastUtil.getInstance().showCenterToast(getString(com.elvavan.cnmeach.R.string.string_friend_info_report_fail));
		}
	}

	static final String NS_SET_DND = "jabber:iq:moblove:dnd:set";
	static final String NS_FEEDBACK = "jabber:iq:moblove:feedback";
	static final String NS_CLOSE_ACCOUNT = "jabber:iq:moblove:closeaccount";
	static final String NS_MY_POINTS = "jabber:iq:moblove:points:get";
	static final String NS_TRANSFER_POINTS = "jabber:iq:moblove:points:transfer";
	static final String NS_RECEIVE_GIFT_DETAIL = "jabber:moblove:gift:receive:detail";
	static final String NS_PROPS_BUY_INFO = "jabber:props:buy:info";

	/** 我持有的道具 (商城的"我的道具"页发这个请求), 以NOTIFY_UI_GET_MY_PROPS_LIST回告 */
	public static final String NS_MY_PROPS = "jabber:props:my:list";

	/** 道具的价格档与自己的持有, PropsBuyReceiver读"list", "curprop", "propBuyCount", "canbuy" */
	public void onEventMainThread(PropsBuyInfoParser result) {
		// A my-props reply broadcasts only the list, and propSubscribecount is always 0 here. The
		// parser's current, count and code are not sent.
		if (result.mine) {
			sendBroadcast(new Intent(Events.NOTIFY_UI_GET_MY_PROPS_LIST).putExtra("list", result.list).putExtra("propSubscribecount", 0));
			return;
		}
		// canbuy is true exactly when the reply had no error. curprop is null when the reply had
		// no <current> tag.
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO).putExtra("list", result.list)
				.putExtra("curprop", result.current).putExtra("propBuyCount", Integer.valueOf(result.count))
				.putExtra("canbuy", result.code == 0));
	}

	/** 收到的礼物的详情: ReceiveGiftDetailInfoActivity读"detail", 礼物列表的弹窗读"gift" */
	public void onEventMainThread(GiftDetailParser result) {
		// The same detail object goes out under both "detail" and "gift", so either screen finds
		// it.
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO).putExtra("detail", result.detail)
				.putExtra("gift", result.detail).putExtra("code", result.code));
	}

	/** 我的积分与积分流水 (NOTIFY_UI_GET_MY_POINTS) 或积分转让的结果 (NOTIFY_UI_POINTS_TRANSFER_RESULT, 失败时带errCode/errorDesc) */
	public void onEventMainThread(PointsParser result) {
		// A null code means success. Only then are points and records attached to the points
		// broadcast.
		if (!result.transfer) {
			Intent intent = new Intent(Events.NOTIFY_UI_GET_MY_POINTS);
			if (result.code == null) intent.putExtra("points", result.points).putExtra("records", result.records);
			sendBroadcast(intent);
			return;
		}
		// errCode is null exactly when success is true. errorDesc comes from the parser as it is.
		Intent intent = new Intent(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT).putExtra("success", result.code == null)
				.putExtra("uid", result.uid).putExtra("errCode", result.code).putExtra("errorDesc", result.desc);
		// points is attached only when the parser gave a value of 0 or more. A negative value
		// leaves the extra absent.
		if (result.points >= 0) intent.putExtra("points", result.points);
		sendBroadcast(intent);
	}

	/** 注销成功才告诉UnregistActiviy (它登出并回到登录页) */
	public void onEventMainThread(CloseAccountParser result) {
		// A failed close-account reply sends nothing.
		if (result.code == 0) {
			sendBroadcast(new Intent("talrera_molove_cn_action_request_closeaccounts_success"));
		}
	}

	static final String NS_GET_PRIVACY = "jabber:iq:moblove:privacy:get";
	static final String NS_SET_PRIVACY = "jabber:iq:moblove:privacy:set";
	/** 隐私设置的各项 (广播的extra名, 小写后是iq里的标签) */
	static final String[] PRIVACY_KEYS = {"showPic", "showDis", "showStrangerpic", "isVisit", "showNewVoice"};

	/** 取到的隐私设置写进App.sysSettings; 改成功时只通知 (界面自己改了本地的值) */
	public void onEventMainThread(PrivacyParser result) {
		// Any error ends the handling here, for both get and set replies.
		if (result.code != 0) {
			return;
		}
		if (result.set) {
			sendBroadcast(new Intent(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS));
			return;
		}
		SystemSettings settings = App.sysSettings;
		Boolean v;
		// Keys arrive lower-cased; see PRIVACY_KEYS. A key the reply did not carry leaves that
		// setting unchanged. The settings are saved once, after all five checks.
		if ((v = result.values.get("showpic")) != null) settings.setShowPicState(v);
		if ((v = result.values.get("showdis")) != null) settings.setShowDistanceState(v);
		if ((v = result.values.get("showstrangerpic")) != null) settings.setShield(v);
		if ((v = result.values.get("isvisit")) != null) settings.setVisit(v);
		if ((v = result.values.get("shownewvoice")) != null) settings.setNewvoice(v);
		AccountManager.saveSystemSettings(settings);
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS));
	}

	static final String NS_USER_BLACK_LIST = "jabber:iq:moblove:blacklist:list";
	static final String NS_DEL_USER_BLACK_LIST = "jabber:iq:moblove:blacklist:del";
	/** 加入黑名单 (源码里没有命名空间, 用自己的) */
	static final String NS_ADD_USER_BLACK_LIST = "jabber:iq:moblove:blacklist:add";

	/** 黑名单一页, 加入或移出黑名单的应答; 移出失败时jid为空, 界面不动; 加入失败时带code */
	public void onEventMainThread(UserBlackListParser result) {
		// The reply's namespace selects the broadcast. Any namespace other than list and add is
		// treated as a delete reply.
		if (NS_USER_BLACK_LIST.equals(result.namespace)) {
			sendBroadcast(new Intent(Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT).putExtra("list", result.users)
					.putExtra("hasMore", result.more));
		} else if (NS_ADD_USER_BLACK_LIST.equals(result.namespace)) {
			// On failure, jid is an empty string. code always carries the code as text, for
			// example "0" on success.
			sendBroadcast(new Intent(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT).putExtra("jid", result.code == 0 ? result.jid : "")
					.putExtra("code", String.valueOf(result.code)));
		} else {
			sendBroadcast(new Intent(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT).putExtra("jid", result.code == 0 ? result.jid : ""));
		}
	}

	/**
	 * Set by the change-password action and read when its reply arrives.
	 */
	private String newPassword;

	/** 改密码成功时记下新密码 (下次自动登录用), 再告诉ChanagePwd */
	public void onEventMainThread(ChangePasswordParser result) {
		// The password is stored only on success, and only if a change request from this service
		// set newPassword.
		if (result.code == 0 && newPassword != null) {
			App.myAccount.setPassword(newPassword);
			App.myAccount.save();
		}
		// The result is broadcast with its code whether or not it succeeded.
		sendBroadcast(new Intent(com.elvavan.cnmeach.module.account.ChanagePwd.NOTIFY_UI_CHANGE_PASSWORD_RESULT).putExtra("code", result.code));
	}

	/**
	 * Written by the follow and unfollow action, and read by the RosterSetParser handler.
	 */
	boolean favoriteAdding;

	/** 关注/取消关注的应答 */
	public void onEventMainThread(RosterSetParser result) {
		// favoriteAdding holds whatever the most recent follow or unfollow request set, so the
		// broadcast follows that request.
		sendBroadcast(new Intent(favoriteAdding ? Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT
				: Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT).putExtra("code", result.code));
	}

	/** 留言列表的应答 (PlazaNewMessageParser): 每个item是一条留言, 按群组id分到广场, 我的群组或正在查看的群组 */
	public void onEventMainThread(PlazaNewMessageParser.PlazaNewMessageEvent event) {
		// A failed page notifies every plaza callback with the server's description and changes no
		// stored state.
		if (event.code != 0) {
			for (PlazaCallBack callBack : getPlazaCallBacks()) {
				callBack.onPlazaJxaGetTweetlistFail(event.desc);
			}
			return;
		}
		ArrayList<Tweet> list = new ArrayList<Tweet>();
		for (HashMap<String, String> item : event.items) {
			// Only pushed items can be eggs. An egg goes straight to onRedPacket on every callback
			// and never enters the tweet lists or moves a cursor.
			if (event.push && item.get("egg") != null) {
				// 服务器推来的礼物雨 (egg="redpacket") 或金蛋 (egg="goldegg"), 不是留言: 广场界面播放
				GoldEgg egg = new GoldEgg();
				// Any egg value other than goldegg is treated as a red packet.
				egg.setType("goldegg".equals(item.get("egg")) ? GoldEgg.EGGTYPE.GOLDEGG : GoldEgg.EGGTYPE.REDPACKET);
				egg.setId(item.get("id"));
				egg.setAni(item.get("ani"));
				egg.setGroup(SafeParser.parseIntOrDefault(item.get("group"), 0));
				for (PlazaCallBack callBack : getPlazaCallBacks()) {
					callBack.onRedPacket(egg);
				}
				continue;
			}
			list.add(toTweet(item));
		}
		// The first tweet's orgid decides the target for the whole reply: no orgid means the
		// public plaza, my group's id means mine, and any other id means the viewed group. A list
		// left empty after filtering out eggs counts as public.
		String orgId = list.isEmpty() ? null : list.get(0).getOrgId();
		boolean mine = !TextUtils.isEmpty(orgId) && myOrganization != null && orgId.equals(myOrganization.getId());
		boolean view = !TextUtils.isEmpty(orgId) && !mine;
		Vector<Tweet> held = mine ? org_tweets : view ? view_org_tweets : tweets;
		// 同一页请求了两次时 (界面打开和回到前台各请求一次) 已有的留言不再加
		for (Tweet old : held) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).getId() == old.getId()) {
					list.remove(i);
				}
			}
		}
		// Only tweets not already held are appended, in reply order.
		held.addAll(list);
		// When every tweet was a duplicate, the cursor stays where it was.
		if (!list.isEmpty()) {
			int last = list.get(list.size() - 1).getId();
			if (mine) {
				org_lastid = last;
			} else if (view) {
				view_org_lastid = last;
			} else {
				lastid = last;
			}
		}
		for (PlazaCallBack callBack : getPlazaCallBacks()) {
			// Pushed tweets for the public plaza or my group go one by one as new messages. Paged
			// replies go as one list, with addMoreSize equal to its length. The viewed group
			// always gets one new-message call per tweet, pushed or not.
			if (event.push && !view) {
				// 服务器推来的新留言一条条交给界面 (带特效的留言在那里播放特效)
				for (Tweet tw : list) {
					if (mine) {
						callBack.onPlazaJxaNewmessageForOrg(tw, false);
					} else {
						callBack.onPlazaJxaNewmessage(tw, false);
					}
				}
			} else if (mine) {
				callBack.onPlazaJxaTweetlistForOrg(list, list.size(), false, false);
			} else if (!view) {
				callBack.onPlazaJxaTweetlist(list, list.size(), false, false);
			} else {
				for (Tweet tw : list) {
					callBack.onPlazaJxaViewNewmessageForOrg(tw, false);
				}
			}
		}
	}

	/**
	 * Maps one item's attributes onto a Tweet. For id and animate, 0 is the default passed to
	 * SafeParser. A game is attached only when gametype is non-empty, and its arg defaults to 0.
	 */
	private static Tweet toTweet(Map<String, String> item) {
		Tweet tw = new Tweet();
		tw.setId(SafeParser.parseIntOrDefault(item.get("id"), 0));
		tw.setUsername(item.get("username"));
		tw.setNick(item.get("nick"));
		tw.setAvatar(item.get("avatar"));
		tw.setSex(item.get("sex"));
		tw.setBody(item.get("body"));
		tw.setTime(item.get("time"));
		tw.setType(item.get("type"));
		tw.setAudioUrl(item.get("audiourl"));
		tw.setAudioLen(item.get("audiolen"));
		tw.setPlayCount(item.get("playcount"));
		tw.setFlowers(item.get("flowers"));
		tw.setAnimate(SafeParser.parseIntOrDefault(item.get("animate"), 0));
		tw.setGroup(item.get("group"));
		tw.setOrgId(item.get("orgid"));
		tw.setSaddle(item.get("saddle"));
		if (!TextUtils.isEmpty(item.get("gametype"))) {
			net.dalrira.TweetGame game = new net.dalrira.TweetGame();
			game.setType(SafeParser.parseIntOrDefault(item.get("gametype"), 0));
			game.setArg1(SafeParser.parseIntOrDefault(item.get("gamearg"), 0));
			tw.setTweetGame(game);
		}
		return tw;
	}

	// ---------- 广场请求: groupFlag为null是公共广场, "1"是我的群组 ----------

	private static String orEmpty(String value) {
		// Null becomes the empty string, so every attribute name passed to sendIq has a string
		// value.
		return value == null ? "" : value;
	}

	/** 进入广场: 从头请求留言列表 */
	public void requestPlaza(String groupFlag) {
		// requestTweet uses the saved cursor, so entering after clearPlazaInfo starts again from
		// -1.
		requestTweet(groupFlag);
		if (flowersInfo.isEmpty()) {
			// 送花的价目单, 送花弹窗用
			XmppAdapter.sendIq(false, IQTo.ORGRANK, IQNameSpace.NS_GET_FLOWER_PRICE_LIST);
		}
	}

	/** 按保存的状态 (lastid, reqtype) 请求下一页留言 */
	public void requestTweet(String groupFlag) {
		// Only "1" selects my-group state. Null or any other value uses the public plaza's cursor
		// and reqtype.
		boolean org = "1".equals(groupFlag);
		// With no myOrganization, the orgid sent is empty even for the group flag.
		requestTweet(org ? org_lastid : lastid, org && myOrganization != null ? myOrganization.getId() : null,
				org ? org_reqtype : reqtype, PLAZACOUNT);
	}

	public void requestTweet(int msgId, int reqType, int reqCount) {
		requestTweet(msgId, null, reqType, reqCount);
	}

	public void requestTweet(int msgId, String orgId, int reqType, int reqCount) {
		// Every number is sent as decimal text. orgid is always present, and it is empty for the
		// public plaza.
		XmppAdapter.sendIq(false, IQTo.ORGRANK, IQNameSpace.NS_ORGANIZATION_PLAZA_NEWMESSAGE, "msgid",
				String.valueOf(msgId), "orgid", orEmpty(orgId), "reqtype", String.valueOf(reqType), "reqcount",
				String.valueOf(reqCount));
	}

	/** 查看指定群组的广场 */
	public void requestSpecOrgTweet(String groupFlag, String orgId) {
		// Uses the viewed group's own cursor and reqtype, which sendPlazaExitSpecOrg resets.
		requestTweet(view_org_lastid, orgId, view_org_reqtype, PLAZACOUNT);
	}

	/** 退出广场 */
	public void sendPlazaLogout(String groupFlag) {
		XmppAdapter.sendIq(true, IQTo.ORGRANK, IQNameSpace.NS_PLAZA_EXIT, "group", orEmpty(groupFlag));
	}

	/** 退出正在查看的群组广场 */
	public void sendPlazaExitSpecOrg() {
		// State is cleared before the exit request, so the next viewed group starts from cursor -1
		// with no held tweets.
		clearAllRemainTweetForViewOrg();
		XmppAdapter.sendIq(true, IQTo.ORGRANK, IQNameSpace.NS_PLAZA_EXIT, "group", "2");
	}

	/** 扣费之后的余额: 随自己的资料来 (见GET_MY_VCARD_2), 和ACTION_REQUEST_RECHARGE_PACKAGE_LIST一样 */
	public void requestPricelist() {
		// The reply arrives as GET_MY_VCARD_2. onEventMainThread(ALXmppEvent) then saves my vcard
		// and broadcasts the new gold and yuanbao.
		IqRequests.getUserVcard(App.myAccount.getUsername());
	}

	/** 群聊天室禁言 */
	public void requestOrganizationShutUp(String jid) {
		XmppAdapter.sendIq(true, IQTo.ORG, IQNameSpace.NS_SET_ORGANIZATION_PLAZA_SHUTUP, "jid", jid);
	}

	/** 至尊禁言 */
	public void requestZhiZunForbid(String jid) {
		XmppAdapter.sendIq(true, IQTo.ORGRANK, IQNameSpace.NS_ZHIZUN_FORBID, "jid", jid);
	}

	/** 清除正在查看的群组广场的状态 */
	public static void clearAllRemainTweetForViewOrg() {
		view_org_reqtype = 0;
		view_org_lastid = -1;
		view_org_tweets.clear();
		VIEW_ORG_PLAZA_OTHER_ANDME = VIEW_ORG_PLAZA_OTHER_SYSTEM = VIEW_ORG_PLAZA_OTHER_USER = 0;
	}

	/** 最近的界面, 通知点开时回到那里 */
	public static Intent getLastActivity() {
		// Synchronized on the shared list so that the size check and the get see the same list.
		synchronized (App.myActivities) {
			if (!App.myActivities.isEmpty()) {
				// Builds an intent for the class of the last entry in App.myActivities.
				return new Intent(App.ctx, App.myActivities.get(App.myActivities.size() - 1).getClass());
			}
		}
		// With no tracked activity, the app's launch intent is used instead. PackageManager
		// returns null when the package has none.
		return App.ctx.getPackageManager().getLaunchIntentForPackage(App.ctx.getPackageName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance and adapter are set before the receiver and EventBus are registered, so
		// handlers that run afterwards find them in place.
		instance = this;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		adapter = new XmppAdapter(this, this);
		App.iMServerIP = null; // 新的adapter还没有分发器信息 (域名, TLS端口): 登录先等ServiceThread重新取
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
		filter.addAction(Events.ACTION_CONNECT_TO_XMPP_SERVER);
		filter.addAction(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT);
		filter.addAction(Events.ACTION_REQUEST_SEND_MESSAGE);
		filter.addAction(Events.ACTION_REQUEST_RESPONSE_HYDRANGEA_BALL);
		filter.addAction(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
		filter.addAction(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
		filter.addAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
		filter.addAction(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
		filter.addAction(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
		filter.addAction(Events.ACTION_REQUEST_TO_BUY_SCENE);
		filter.addAction(Events.ACTION_REQUEST_DATING_SCENE);
		filter.addAction(Events.ACTION_REQUEST_CHAT_FACE);
		filter.addAction("com.elvavan.cnmeach.ACTION_REQUEST_APPRENTICE_BEG"); // InputActivity 拜师
		filter.addAction(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
		filter.addAction(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		filter.addAction(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
		filter.addAction(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);
		filter.addAction(Events.ACTION_PLAZA_PUBLISH_REQ);
		filter.addAction(Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE);
		filter.addAction(Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
		filter.addAction(Events.ACTION_REQUEST_GET_PLAZA_SENDER_LIST_INFO);
		filter.addAction(Events.ACTION_REQUEST_SEARCH_USER);
		filter.addAction(Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA);
		filter.addAction(Events.ACTION_REQUEST_MY_VCARD_INFO);
		filter.addAction(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION);
		filter.addAction(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS);
		filter.addAction(ACTION_REQUEST_REPORT_USER);
		filter.addAction(Events.ACTION_REQUEST_BIND_EMAIL);
		filter.addAction(ACTION_UPLOAD_AVATAR_SUCCESS);
		filter.addAction(com.elvavan.cnmeach.module.account.ChanagePwd.ACTION_REQUEST_CHANGE_PASSWORD);
		filter.addAction(Events.ACTION_REQUEST_GET_USER_BLACK_LIST);
		filter.addAction(Events.ACTION_REQUEST_GET_PRIVACY_STATUS);
		filter.addAction(Events.ACTION_REQUEST_SET_NEW_DND_STATE);
		filter.addAction(com.elvavan.cnmeach.module.report.Feedback.ACTION_REQUEST_SEND_FEEDBACK);
		filter.addAction(Events.ACTION_REQUEST_TO_CLOSEACCOUNT);
		filter.addAction(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
		filter.addAction(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
		filter.addAction(com.elvavan.cnmeach.module.personalinfo.NewFriendInfo.ACTION_REQUEST_ADD_USER_BLACK_LIST);
		filter.addAction(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
		filter.addAction(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
		filter.addAction(Events.ACTION_REQUEST_USE_PROTECT);
		filter.addAction(Events.ACTION_REQUEST_GET_PROTECTOR_LIST);
		filter.addAction(Events.ACTION_REQUEST_LOVE_HOME_INFO);
		filter.addAction(Events.ACTION_REQUEST_SEND_LOVE_MSG);
		filter.addAction(Events.ACTION_REQUEST_GET_INVICATION);
		filter.addAction(Events.ACTION_REQUEST_GET_MY_PROTECT_USER_LIST);
		filter.addAction(Events.ACTION_REQUEST_MARRY_STATUS);
		filter.addAction(Events.ACTION_REQUEST_ORGANIZATION_BLACK_LIST);
		filter.addAction(Events.ACTION_REQUEST_REMOVE_ORGANIZATION_BLACK_LIST);
		filter.addAction(Events.ACTION_REQUEST_BIND_EMAIL_SEND_AGAIN);
		filter.addAction(Events.ACTION_DOWNLOAD_ATTACHMENT);
		filter.addAction(Events.ACTIONI_REQUEST_RANK_DATA);
		filter.addAction(Events.ACTION_REQUEST_MY_POINTS);
		filter.addAction(Events.ACTION_REQUEST_TRANSFER_POINTS);
		filter.addAction(Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
		filter.addAction(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
		filter.addAction(Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
		filter.addAction(Events.ACTION_REQUEST_K_GE_PERSONAL_DETAILS);
		// The organization actions are added in a loop and handled by the same requestReceiver.
		for (String a : new String[] {Events.ACTION_REQUEST_ORGANIZATION_SPECIFIC_QUERY, Events.ACTION_REQUEST_ORGANIZATION_JION,
				Events.ACTION_REQUEST_ORGANIZATION_EXIT, Events.ACTION_REQUEST_ORGANIZATION_SIGNED,
				Events.ACTION_REQUEST_ORGANIZATION_DISSOLVE, Events.ACTION_REQUEST_ORGANIZATION_GETALL, Events.ACTION_REQUEST_ORGANIZATION_EDIT,
				Events.ACTION_REQUEST_GET_RECOMMEND_ORG}) {
			filter.addAction(a);
		}
		// 只收本应用发的请求; RECEIVER_NOT_EXPORTED 从 Android 13 (API 33) 起才有
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(requestReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(requestReceiver, filter);
		}
		// This registration is what makes the onEventMainThread overloads receive parser results
		// and ALXmppEvents.
		EventBus.getDefault().register(this);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 来电时停止广场的声音; 有定位权限时还上传基站位置
		cellStateListener = new CellStateListener(this);
		// Listening to cell location needs location permission. If asking for both call state and
		// cell location throws SecurityException, only call state is tried. If that also throws,
		// the service runs without a phone listener.
		try {
			telephonyManager.listen(cellStateListener, PhoneStateListener.LISTEN_CALL_STATE
					| PhoneStateListener.LISTEN_CELL_LOCATION);
		} catch (SecurityException e) {
			try {
				telephonyManager.listen(cellStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			} catch (SecurityException e2) {
				Log.w(TAG, "no phone state", e2);
			}
		}
		// The distributor lookup and auto-login start from ServiceThread, so onCreate returns
		// without waiting for the network.
		new ServiceThread(this).start();
	}

	@Override
	public void onDestroy() {
		// The receiver goes first, so no new request arrives while the session is torn down. The
		// phone listener is reset with LISTEN_NONE, and instance is cleared last.
		unregisterReceiver(requestReceiver);
		EventBus.getDefault().unregister(this);
		adapter.xmppDisconnect();
		// shutdown lets tasks already queued run to the end but accepts no new ones.
		worker.shutdown();
		stopFastDatingTimer();
		telephonyManager.listen(cellStateListener, PhoneStateListener.LISTEN_NONE);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable. Screens reach the service through broadcasts, EventBus and the static
		// fields.
		return null;
	}

	/** 在ServiceThread里: 取分发器信息, 有保存的帐号时自动登录 */
	void runBackgroundTask() {
		// Auto-login needs a saved username, a saved password, and a user who has not logged off.
		// Otherwise only distributor info is fetched, so App.iMServerIP is ready for a later
		// login.
		if (!TextUtils.isEmpty(App.myAccount.getUsername()) && !TextUtils.isEmpty(App.myAccount.getPassword())
				&& !App.isUserLogoff) {
			login(App.myAccount.getUsername(), App.myAccount.getPassword());
		} else {
			adapter.xmppGetServerInfo(App.myAccount.getUsername(), getDeviceUuid());
		}
	}

	/** 登录前的一次性请求 (注册校验等): 连接, 发送xml, 读一个应答 */
	public void processOpenStreamFunc(String xml) {
		// Without a server address, the xml is parked and sent by onGetDistributorInfoEvent. A
		// second call before then replaces the parked xml.
		if (TextUtils.isEmpty(App.iMServerIP)) {
			pendingOpenStream = xml;
			adapter.xmppGetServerInfo(App.myAccount.getUsername(), getDeviceUuid());
			return;
		}
		XmppConnection.getInstance().connect(App.iMServerIP, App.myAccount.getUsername(), xml, getDeviceUuid(),
				XmppEventNotifier.getInstance());
	}

	private final BroadcastReceiver requestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Credentials come straight from the extras. login parks them if the server address is
			// not known yet.
			if (Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT.equals(action)) {
				login(intent.getStringExtra("name"), intent.getStringExtra("pwd"));
			} else if (Events.ACTION_CONNECT_TO_XMPP_SERVER.equals(action)) {
				// If already logged in and no third-party login is running, success is reported at
				// once through onLoginResult, which saves the account and runs notifyLoggedIn.
				// Otherwise a full login starts with the saved account.
				if (adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN && !thirdPartLogin) {
					// 已经登录 (第三方帐号登录之后界面再发这个请求): 保存帐号并通知登录成功
					onLoginResult(0, App.myAccount.getUsername(), App.myAccount.getPassword());
				} else {
					login(App.myAccount.getUsername(), App.myAccount.getPassword());
				}
			} else if (Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT.equals(action)) {
				// A LinkedHashMap keeps insertion order: logintype first, then whichever optional
				// extras are present, then nick, sex and password from App.myVcard.
				Map<String, String> fields = new LinkedHashMap<String, String>();
				// login_type is 1 when the extra is missing.
				fields.put("logintype", String.valueOf(intent.getIntExtra("login_type", 1)));
				for (String key : new String[]{"phone", "verifycode", "loginToken", "register_invitecode",
						"third_part_uid", "third_part_ackey", "third_part_unionid"}) {
					String value = intent.getStringExtra(key);
					if (value != null) {
						fields.put(key, value);
					}
				}
				User me = App.myVcard;
				if (me != null) {
					if (me.getNick() != null) {
						fields.put("nick", me.getNick());
					}
					if (me.getSex() != null) {
						fields.put("sex", me.getSex());
					}
					// 注册界面选的密码 (EnterPersonInfoActivity放进myVcard)
					if (!TextUtils.isEmpty(me.getPwd())) {
						fields.put("password", me.getPwd());
					}
				}
				register(fields);
			} else if (Events.ACTION_REQUEST_SEND_MESSAGE.equals(action)) {
				Message msg = (Message) intent.getSerializableExtra("msg");
				// A message of type 36 is not sent as a message; only its file goes to uploadPic.
				// A missing msg extra is ignored.
				if (msg != null && msg.getType() == 36) {
					uploadPic(msg.getFilePath());
				} else if (msg != null) {
					sendMessage(msg);
				}
			} else if (Events.ACTION_REQUEST_RESPONSE_HYDRANGEA_BALL.equals(action)) {
				// 聊天里回应捡到的绣球 (ChatMain): 抛球的人在绣球记录里看到
				net.dalrira.Ball ball = (net.dalrira.Ball) intent.getSerializableExtra("ball");
				// A missing ball extra sends nothing.
				if (ball != null) {
					IqRequests.sendBallRequest(true, "jabber:moblove:ball:response", ball.getBallid());
				}
			} else if (Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER.equals(action)) {
				// The path extra is uploaded as a picture. The outcome comes back through
				// onHttpGetUploadPicEvent.
				uploadPic(intent.getStringExtra("path"));
			} else if (Events.ACTION_REQUEST_TASK_SHARE_TEXT.equals(action)) {
				// 任务分享的文案或邀请的文案, 结果见onJxaGetTaskShareText
				IqRequests.getDescriptionWords(intent.getBooleanExtra("isTaskTxt", false) ? "taskshare" : "invite", "");
			} else if (Events.ACTION_REQUEST_GIVE_GIFT_TO_USER.equals(action)) {
				// giveGift reads jid, id, notice and the optional voice fields from this intent.
				giveGift(intent);
			} else if (Events.ACTION_REQUEST_DATING_SCENE.equals(action)) {
				// 聊天页的场景列表, 结果见onEventMainThread(GET_CHAT_SCENE_LIST)
				IqRequests.getChatSceneList();
			} else if ("com.elvavan.cnmeach.ACTION_REQUEST_APPRENTICE_BEG".equals(action)) {
				// 向jid拜师, 留言随请求发出; 结果以NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT (code) 回告
				XmppAdapter.sendIq(true, "apprentice", "jabber:iq:apprentice:beg", "jid", intent.getStringExtra("jid"), "words", intent.getStringExtra("words"));
			} else if (Events.ACTION_REQUEST_CHAT_FACE.equals(action)) {
				// 聊天页的表情列表, 结果见onEventMainThread(FaceListEvent)
				XmppAdapter.sendIq(false, IQTo.VCARD, IQNameSpace.NS_GET_DATING_CHAT_FACE);
			} else if (Events.ACTION_REQUEST_TO_BUY_SCENE.equals(action)) {
				// 用余额买聊吧场景, ChatSceneBuyParser以BUY_SCENE回告
				XmppAdapter.sendIq(true, IQTo.VCARD, IQNameSpace.NS_BUY_SCENE, "id", intent.getStringExtra("sencesid"));
			} else if (Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST.equals(action)) {
				// 余额随自己的资料来, 到了以NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST告诉界面
				IqRequests.getUserVcard(App.myAccount.getUsername());
			} else if (Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS.equals(action)) {
				// The order id is checked over HTTP. See checkRechargeStatus for how result codes
				// map to broadcasts.
				checkRechargeStatus(intent.getStringExtra("order"));
			} else if (Events.ACTION_REQUEST_ORGANIZATION_SPECIFIC_QUERY.equals(action)) {
				// 群资料与我在其中的身份, OrgSpecificQueryParser以QUERY_SPECT_ORG回告
				XmppAdapter.sendIq(false, IQTo.ORG, IQNameSpace.NS_ORGANIZATION_SPECIFIC_QUERY, "id", orEmpty(intent.getStringExtra("id")));
			} else if (Events.ACTION_REQUEST_ORGANIZATION_JION.equals(action)) {
				// 结果见NOTIFY_UI_ORGANIZATION_JION (OrgJoinParser)
				XmppAdapter.sendIq(true, IQTo.ORG, IQNameSpace.NS_ORGANIZATION_JOIN, "id", orEmpty(intent.getStringExtra("id")));
			} else if (Events.ACTION_REQUEST_ORGANIZATION_EXIT.equals(action)) {
				// Exit and dissolve both send only the group id, which is empty when the extra is
				// missing.
				XmppAdapter.sendIq(true, IQTo.ORG, IQNameSpace.NS_ORGANIZATION_EXIT, "id", orEmpty(intent.getStringExtra("id")));
			} else if (Events.ACTION_REQUEST_ORGANIZATION_DISSOLVE.equals(action)) {
				XmppAdapter.sendIq(true, IQTo.ORG, IQNameSpace.NS_ORGANIZATION_DISSOLVE, "id", orEmpty(intent.getStringExtra("id")));
			} else if (Events.ACTION_REQUEST_ORGANIZATION_EDIT.equals(action)) {
				// 只发有值的项; 各界面用的键不同, OrgEditParser以EDIT_ORG回告
				OrganizationEditReq req = (OrganizationEditReq) intent.getSerializableExtra("mmOrganizationEditReq");
				// Screens use either extra name. With neither, an empty request is used, and then
				// no field is sent.
				if (req == null) req = (OrganizationEditReq) intent.getSerializableExtra("mOrganizationEditReq");
				if (req == null) req = new OrganizationEditReq();
				String[] items = {"name", req.getName(), "sig", req.getSig(), "logo", req.getLogo(), "largelogo", req.getLargelogo(),
						"open", req.getOpen(), "background", req.getBackground(), "openforview", req.getOpenForView(),
						"openforpost", req.getOpenForPost(), "flagid", req.getFlagId(), "flagname", req.getFlagName(),
						"labels", req.getOrgLabels(), "org_type", req.getOrgType() > 0 ? String.valueOf(req.getOrgType()) : null};
				java.util.ArrayList<String> sent = new java.util.ArrayList<String>();
				// items holds name and value pairs, and a pair with a null or empty value is
				// skipped. Example: name "A" with every other field empty sends just name=A.
				// org_type counts only when it is above 0.
				for (int i = 0; i < items.length; i += 2) {
					if (!TextUtils.isEmpty(items[i + 1])) {
						sent.add(items[i]);
						sent.add(items[i + 1]);
					}
				}
				// The kept pairs reach sendIq flattened into one array, each name before its
				// value.
				XmppAdapter.sendIq(true, IQTo.ORG, IQNameSpace.NS_ORGANIZATION_EDIT, sent.toArray(new String[0]));
			} else if (Events.ACTION_REQUEST_ORGANIZATION_SIGNED.equals(action)) {
				// 签到自己的群, OrgSignedParser以ORG_SIGN回告
				XmppAdapter.sendIq(true, IQTo.ORG, IQNameSpace.NS_ORGANIZATION_SIGNED);
			} else if (Events.ACTION_REQUEST_GET_RECOMMEND_ORG.equals(action)) {
				// 推荐的群, OrgRecommendParser以NOTIFY_UI_GET_RECOMMEND_ORG广播
				XmppAdapter.sendIq(false, IQTo.ORG, IQNameSpace.NS_GET_RECOMMEND_ORG);
			} else if (Events.ACTION_REQUEST_ORGANIZATION_GETALL.equals(action)) {
				// startIndex and endIndex are 0 when missing.
				XmppAdapter.sendIq(false, IQTo.ORG, IQNameSpace.NS_ORGANIZATIONS_GETALL,
						"start", String.valueOf(intent.getIntExtra("startIndex", 0)), "end", String.valueOf(intent.getIntExtra("endIndex", 0)));
			} else if (Events.ACTION_REQUEST_K_GE_PERSONAL_DETAILS.equals(action)) {
				// 某人K歌主页的本期歌曲, KgePersonalDetailsParser以GE_REN_K_GE_DETAILS回告
				XmppAdapter.sendIq(false, IQTo.ORGRANK, IQNameSpace.NS_GET_KGE_PERSONAL_DETAILS, "jid", orEmpty(intent.getStringExtra("jid")),
						"start", orEmpty(intent.getStringExtra("start")), "count", orEmpty(intent.getStringExtra("count")));
			} else if (Events.ACTIONI_REQUEST_RANK_DATA.equals(action)) {
				// start and end pass through as strings. requestRank drops the request when the
				// data extra is missing.
				requestRank((net.dalrira.RankData) intent.getSerializableExtra("data"), intent.getStringExtra("start"), intent.getStringExtra("end"));
			} else if (Events.ACTION_REQUEST_MARRY_STATUS.equals(action)) {
				// 一对夫妻的爱情空间, MarryInfoParser以onJxaGetMarryInfoResult回告
				XmppAdapter.sendIq(false, IQTo.MARRIAGE, IQNameSpace.NS_GET_MARRY_INFO, "marryid", orEmpty(intent.getStringExtra("marryId")));
			} else if (Events.ACTION_REQUEST_USE_PROTECT.equals(action)) {
				// 用余额给某人开通守护 (id为价格档), UseProtectIQParser以onJxaGetUseProtect回告
				XmppAdapter.sendIq(true, IQTo.GUARD, IQNameSpace.NS_USE_PROTECT, "jid", orEmpty(intent.getStringExtra("jid")),
						"id", orEmpty(intent.getStringExtra("id")));
			} else if (Events.ACTION_REQUEST_GET_INVICATION.equals(action)) {
				// 向新人要请帖, InvitationRequestParser广播NOTIFY_UI_GET_INVICATION_RESULT
				XmppAdapter.sendIq(true, IQTo.MARRIAGE, IQNameSpace.NS_GET_INVICATION, "marryid", orEmpty(intent.getStringExtra("marryId")));
			} else if (Events.ACTION_REQUEST_LOVE_HOME_INFO.equals(action)) {
				// 我的爱情空间: 夫妻, 天数和留言, LoveZoneDynamicListParser广播NOTIFY_UI_LOVE_HOME_INFO_RESULT
				XmppAdapter.sendIq(false, IQTo.MARRIAGE, IQNameSpace.NS_GET_LOVE_HOME_INFO, "start", orEmpty(intent.getStringExtra("start")),
						"count", orEmpty(intent.getStringExtra("count")));
			} else if (Events.ACTION_REQUEST_SEND_LOVE_MSG.equals(action)) {
				// 写情话 (可带图片), LoveZoneDynamicSendParser广播NOTIFY_UI_SEND_LOVE_MSG_RESULT
				XmppAdapter.sendIq(true, IQTo.MARRIAGE, IQNameSpace.NS_SET_LOVE_MSG, "msg", orEmpty(intent.getStringExtra("msg")),
						"fileid", orEmpty(intent.getStringExtra("fileid")));
			} else if (Events.ACTION_REQUEST_GET_PROTECTOR_LIST.equals(action)) {
				// 守护某人的人, GetProtectorListIQParser以onJxaGetProtectorList回告
				XmppAdapter.sendIq(false, IQTo.GUARD, IQNameSpace.NS_GET_PROTECTOR_LIST, "jid", orEmpty(intent.getStringExtra("jid")));
			} else if (Events.ACTION_REQUEST_GET_MY_PROTECT_USER_LIST.equals(action)) {
				// 我守护的人, GetProtectedListIQParser直接广播结果
				XmppAdapter.sendIq(false, IQTo.GUARD, IQNameSpace.NS_GET_MY_PROTECT_USER_LIST);
			} else if (Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS.equals(action)) {
				// receiveMissionAward picks the endpoint from isNew and broadcasts only a
				// successful award.
				receiveMissionAward(intent);
			} else if (Events.ACTION_REQUEST_THIRD_PART_LOGIN.equals(action)) {
				thirdPartLogin(intent);
			} else if (Events.ACTION_REQUEST_PLAZA_SEND_FLOWER.equals(action)) {
				// 给留言送花, 结果见onJxaPlazaSendFlowerSuccess
				Bundle data = intent.getBundleExtra("data");
				// A missing bundle or sendInfo sends nothing.
				PlazaSendFlowerInfo info = data == null ? null : (PlazaSendFlowerInfo) data.getSerializable("sendInfo");
				if (info != null) {
					XmppAdapter.sendIq(true, IQTo.ORGRANK, IQNameSpace.NS_GET_PLAZA_SEND_FLOWER, "msgid", info.getMsgId(),
							"orgid", orEmpty(info.getOrgId()), "receiver", info.getReceiver(), "flowers",
							info.getSendflowers());
				}
			} else if (Events.ACTION_PLAZA_PUBLISH_REQ.equals(action)) {
				// 广场发言, 结果由PlazaPublishParser以ACTION_PLAZA_PUBLISH广播
				ArrayList<String> at = intent.getStringArrayListExtra("at");
				// 游戏结果 (冒险转盘, 骰子等) 随发言一起: 类型与结果
				net.dalrira.TweetGame game = (net.dalrira.TweetGame) intent.getSerializableExtra("mTweetGame");
				// Missing extras become empty strings. at is joined with commas, so [a, b] goes as
				// "a,b". istop goes as "true" or "false". gametype and gamearg are empty when
				// there is no game.
				XmppAdapter.sendIq(true, IQTo.ORGRANK, IQNameSpace.NS_PLAZA_PUBLISH, "body",
						orEmpty(intent.getStringExtra("body")), "group", orEmpty(intent.getStringExtra("group")), "orgid",
						orEmpty(intent.getStringExtra("org")), "audiourl", orEmpty(intent.getStringExtra("audioUrl")),
						"audiolen", orEmpty(intent.getStringExtra("audioLen")), "at", at == null ? "" : TextUtils.join(",", at),
						"color", orEmpty(intent.getStringExtra("color")), "istop",
						String.valueOf(intent.getBooleanExtra("istop", false)), "gametype", game == null ? "" : String.valueOf(game.getType()),
						"gamearg", game == null ? "" : String.valueOf(game.getArg1()));
			} else if (Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE.equals(action)) {
				// 给语音留言点赞, 结果见onJxaGetPraisePlazaVoiceResult
				XmppAdapter.sendIq(true, IQTo.ORGRANK, IQNameSpace.NS_PLAZA_VOICE_PRAISE, "msgid",
						intent.getStringExtra("msgid"), "orgid", orEmpty(intent.getStringExtra("orgid")), "receiver",
						orEmpty(intent.getStringExtra("receiver")));
			} else if (Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE.equals(action)) {
				// 语音留言 (K歌) 被听了一次: 服务器给它的播放数加一
				XmppAdapter.sendIq(true, IQTo.ORGRANK, IQNameSpace.NS_PLAZA_VOICE_LISTEN, "msgid",
						orEmpty(intent.getStringExtra("msgid")), "orgid", orEmpty(intent.getStringExtra("orgid")), "receiver",
						orEmpty(intent.getStringExtra("receiver")));
			} else if (Events.ACTION_REQUEST_GET_PLAZA_SENDER_LIST_INFO.equals(action)) {
				// 给留言送花的人, 结果见onJxaPlazaSenderList
				XmppAdapter.sendIq(false, IQTo.ORGRANK, IQNameSpace.NS_GET_PLAZA_SENDER_LIST, "msgid",
						intent.getStringExtra("msgId"), "orgid", orEmpty(intent.getStringExtra("orgId")));
			} else if (Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION.equals(action)) {
				// 界面已改好App.myVcard, 把资料交给服务器; 空的项服务器不改
				User me = App.myVcard;
				// Sends the current App.myVcard fields as they are, with null fields as empty
				// strings. The vcard is saved locally right after sending, without waiting for the
				// reply.
				XmppAdapter.sendIq(true, IQTo.VCARD2, IQNameSpace.NS_UPLOAD_AVATAR, "nick", orEmpty(me.getNick()),
						"sex", orEmpty(me.getSex()), "province", orEmpty(me.getProvince()), "city", orEmpty(me.getCity()),
						"birthday", orEmpty(me.getBirthday()), "sig", orEmpty(me.getSignature()), "avatar",
						orEmpty(me.getAvatar()));
				AccountManager.saveMyVcard(me);
			} else if (com.elvavan.cnmeach.module.report.Feedback.ACTION_REQUEST_SEND_FEEDBACK.equals(action)) {
				// The content goes as a single attribute, empty when absent.
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_FEEDBACK, "content", orEmpty(intent.getStringExtra("content")));
			} else if (Events.ACTION_REQUEST_SET_NEW_DND_STATE.equals(action)) {
				// 免打扰: "0"关, "1"所有人, "2"陌生人; 界面已改好本地的值
				AccountManager.saveSystemSettings(App.sysSettings);
				// The local settings are saved before the request goes out, whatever the reply.
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_SET_DND, "state", orEmpty(intent.getStringExtra("state")));
			} else if (Events.ACTION_REQUEST_TO_CLOSEACCOUNT.equals(action)) {
				// 注销帐号, 结果见onEventMainThread(CloseAccountParser)
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_CLOSE_ACCOUNT);
			} else if (Events.ACTION_REQUEST_GET_PRIVACY_STATUS.equals(action)) {
				XmppAdapter.sendIq(false, IQTo.VCARD, NS_GET_PRIVACY);
			} else if (Events.ACTION_REQUEST_SET_PRIVACY_STATUS.equals(action)) {
				// 只送界面给出的项, 结果见onEventMainThread(PrivacyParser)
				ArrayList<String> values = new ArrayList<String>();
				// Only the extras the screen put in are sent. Each key is lower-cased and its
				// boolean becomes "1" or "0", so showStrangerpic=true goes as showstrangerpic "1".
				for (String key : PRIVACY_KEYS) {
					if (intent.hasExtra(key)) {
						values.add(key.toLowerCase());
						values.add(intent.getBooleanExtra(key, false) ? "1" : "0");
					}
				}
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_SET_PRIVACY, values.toArray(new String[0]));
			} else if (Events.ACTION_REQUEST_GET_USER_BLACK_LIST.equals(action)) {
				// 自己的黑名单一页, 结果见onEventMainThread(UserBlackListParser)
				XmppAdapter.sendIq(false, IQTo.VCARD, NS_USER_BLACK_LIST, "start", orEmpty(intent.getStringExtra("start")),
						"count", orEmpty(intent.getStringExtra("count")));
			} else if (Events.ACTION_REQUEST_ORGANIZATION_BLACK_LIST.equals(action)) {
				// 自己的群的黑名单一页, 结果见OrgBlackListParser
				XmppAdapter.sendIq(false, IQTo.ORG, IQNameSpace.NS_GET_ORGANIZATION_BLACK_LIST, "start",
						orEmpty(intent.getStringExtra("start")), "end", orEmpty(intent.getStringExtra("end")));
			} else if (Events.ACTION_REQUEST_REMOVE_ORGANIZATION_BLACK_LIST.equals(action)) {
				// 结果见onJxaRemoveOrganizationBlackListResult
				XmppAdapter.sendIq(true, IQTo.ORG, IQNameSpace.NS_SET_REMOVE_ORGANIZATION_BLACK_LIST, "jid", orEmpty(intent.getStringExtra("jid")));
			} else if (Events.ACTION_REQUEST_BIND_EMAIL_SEND_AGAIN.equals(action)) {
				// 重发绑定邮件, EmailSendAgainParser以SEND_BIND_EMAIL_AGAIN回告
				XmppAdapter.sendIq(true, IQTo.VCARD, IQNameSpace.NS_GET_Email_SEND_AGAIN);
			} else if (Events.ACTION_DOWNLOAD_ATTACHMENT.equals(action)) {
				// downloadAttachment falls back to the default image directory when path is empty.
				downloadAttachment(intent.getStringExtra("fileid"), intent.getStringExtra("path"), intent.getStringExtra("viewid"));
			} else if (Events.ACTION_REQUEST_DEL_USER_BLACK_LIST.equals(action)) {
				// jid is sent empty when missing. The reply is matched by namespace in
				// onEventMainThread(UserBlackListParser).
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_DEL_USER_BLACK_LIST, "jid", orEmpty(intent.getStringExtra("jid")));
			} else if (com.elvavan.cnmeach.module.personalinfo.NewFriendInfo.ACTION_REQUEST_ADD_USER_BLACK_LIST.equals(action)) {
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_ADD_USER_BLACK_LIST, "jid", orEmpty(intent.getStringExtra("jid")));
			} else if (com.elvavan.cnmeach.module.account.ChanagePwd.ACTION_REQUEST_CHANGE_PASSWORD.equals(action)) {
				// 改密码 (XEP-0077: 已登录时set jabber:iq:register), 结果见onEventMainThread(ChangePasswordParser)
				newPassword = intent.getStringExtra("pwd");
				// The new password is remembered before sending.
				// onEventMainThread(ChangePasswordParser) stores it only if the reply succeeds.
				XmppAdapter.sendIq(true, IQTo.VCARD, IQNameSpace.NS_REGISTER, "username", App.myAccount.getUsername(),
						"password", newPassword);
			} else if (ACTION_UPLOAD_AVATAR_SUCCESS.equals(action)) {
				// 头像图片已上传 (PreviewAvatorActivity): 把新头像写进资料, VcardEditParser以UPLOAD_AVATAR回告
				IqChild avatar = new IqChild("avatar");
				// One <avatar> child carries the picture index and both file ids as attributes,
				// with the small file id as its text.
				avatar.setAttribute("picindex", orEmpty(intent.getStringExtra("picIndex")));
				avatar.setAttribute("large_avatar", orEmpty(intent.getStringExtra("largeAvatar")));
				avatar.setAttribute("small_avatar", orEmpty(intent.getStringExtra("smallAvatar")));
				avatar.setValue(orEmpty(intent.getStringExtra("smallAvatar")));
				ArrayList<IqChild> items = new ArrayList<IqChild>();
				items.add(avatar);
				// The IQ is built directly because the avatar is a child element with several
				// attributes plus a text value, which a flat name and value list cannot express.
				IqPacketSender.send(IqPacketSender.createSetIq(items, IQTo.VCARD2, IQNameSpace.NS_UPLOAD_AVATAR));
			} else if (Events.ACTION_REQUEST_BIND_EMAIL.equals(action)) {
				// 绑定邮箱, EmailBindParser以BIND_EMAIL回告 (错误码801已绑定, 802已被占用, 803密码太短)
				XmppAdapter.sendIq(true, IQTo.VCARD, IQNameSpace.NS_GET_EMAIL_RESULT, "email",
						orEmpty(intent.getStringExtra("emailadd")), "password", orEmpty(intent.getStringExtra("emailpas")));
			} else if (ACTION_REQUEST_REPORT_USER.equals(action)) {
				// 举报: 被举报的人, 原因序号和补充说明, 结果见onEventMainThread(ReportUserParser)
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_REPORT_USER, "jid", orEmpty(intent.getStringExtra("jid")), "type",
						String.valueOf(intent.getIntExtra("type", 0)), "reason", orEmpty(intent.getStringExtra("reason")));
			} else if (Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS.equals(action)) {
				// 界面已改好App.myVcard的照片, 把整个相册交给服务器; 应答由VcardPhotosParser广播
				ArrayList<IqChild> photos = new ArrayList<IqChild>();
				// With no photo list, a set with no children is sent. Otherwise each photo's index
				// is its position in the list, starting at 0.
				if (App.myVcard.getPhotos() != null) {
					for (int i = 0; i < App.myVcard.getPhotos().size(); i++) {
						Photo p = App.myVcard.getPhotos().get(i);
						IqChild photo = new IqChild("photo");
						photo.setAttribute("index", String.valueOf(i));
						photo.setAttribute("small_pic", orEmpty(p.getThumbnailFileid()));
						photo.setAttribute("large_pic", orEmpty(p.getPicFileid()));
						photos.add(photo);
					}
				}
				// The whole album from App.myVcard goes out in one set, not only the photo that
				// changed.
				IqPacketSender.send(IqPacketSender.createSetIq(photos, IQTo.VCARD, IQNameSpace.NS_REQUEST_USER_PHPTOS));
			} else if (Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST.equals(action)
					|| Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST.equals(action)) {
				// 关注/取消关注: roster里加上或去掉这个人, 结果见onEventMainThread(RosterSetParser)
				favoriteAdding = Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST.equals(action);
				IqChild item = new IqChild("item");
				item.setAttribute("jid", intent.getStringExtra("jid"));
				if (!favoriteAdding) {
					item.setAttribute("subscription", "remove");
				}
				ArrayList<IqChild> items = new ArrayList<IqChild>();
				items.add(item);
				IqPacketSender.send(IqPacketSender.createSetIq(items, IQTo.VCARD, IQNameSpace.NS_ROSTER));
			} else if (Events.ACTION_REQUEST_MY_VCARD_INFO.equals(action)) {
				// Same request as requestPricelist. The reply updates App.myVcard through
				// GET_MY_VCARD_2.
				IqRequests.getUserVcard(App.myAccount.getUsername());
			} else if (Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA.equals(action)) {
				// 发现/看看: 一页在线的人 (gender为male, female或all), LookListParser以GET_LOOK_LIST回告
				XmppAdapter.sendIq(false, IQTo.VCARD, IQNameSpace.NS_GET_FAXIAN_LOOK, "gender", orEmpty(intent.getStringExtra("gender")),
						"start", orEmpty(intent.getStringExtra("start")), "end", orEmpty(intent.getStringExtra("end")));
			} else if (Events.ACTION_REQUEST_SEARCH_USER.equals(action)) {
				// 按用户名, 昵称, 星座或爱好搜索一页用户, AdvancedSearchParser以NOTIFY_UI_GET_SEARCH_RESULT回告
				XmppAdapter.sendIq(false, IQTo.VCARD, IQNameSpace.NS_ADVANCE_SEARCH, "type", intent.getStringExtra("type"),
						"key", intent.getStringExtra("key"), "start", String.valueOf(intent.getIntExtra("start", 0)),
						"end", String.valueOf(intent.getIntExtra("end", 0)));
			} else if (Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO.equals(action)) {
				// 某人 (jid, 没有时为自己) 收到的一种礼物, 结果见onEventMainThread(GiftDetailParser)
				XmppAdapter.sendIq(false, IQTo.GIFT, NS_RECEIVE_GIFT_DETAIL, "giftid", orEmpty(intent.getStringExtra("giftid")),
						"jid", orEmpty(intent.getStringExtra("jid")));
			} else if (Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT.equals(action)) {
				// 限量礼物的剩余数, 结果见onJxaGetLimitGiftRemainderCount
				XmppAdapter.sendIq(false, IQTo.GIFT, IQNameSpace.NS_CHECK_LIMIT_GIFT_REMAINDER, "giftid", orEmpty(intent.getStringExtra("id")));
			} else if (Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO.equals(action)) {
				// 道具 (如VIP_VIP1) 的价格档, 结果见onEventMainThread(PropsBuyInfoParser)
				XmppAdapter.sendIq(false, IQTo.PROPS, NS_PROPS_BUY_INFO, "props", orEmpty(intent.getStringExtra("props")));
			} else if (Events.ACTION_REQUEST_MY_POINTS.equals(action)) {
				XmppAdapter.sendIq(false, IQTo.VCARD, NS_MY_POINTS);
			} else if (Events.ACTION_REQUEST_TRANSFER_POINTS.equals(action)) {
				// 结果见onEventMainThread(PointsParser)
				XmppAdapter.sendIq(true, IQTo.VCARD, NS_TRANSFER_POINTS, "uid", orEmpty(intent.getStringExtra("uid")),
						"points", String.valueOf(intent.getLongExtra("points", 0)));
			} else if (Events.ACTION_REQUEST_CHECK_VERSION_UPDATE.equals(action)) {
				// 分发器给的最新版本比当前版本新时result为1
				Intent result = new Intent(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
				// Without server info, latest is null and result is 0.
				String latest = App.serverInfo == null ? null : App.serverInfo.getLatestVer();
				result.putExtra("result", isNewerVersion(latest, App.curVersion) ? 1 : 0);
				sendBroadcast(result);
			}
		}
	};

	public String getLac() {
		return lac;
	}

	public String getCellid() {
		return cellid;
	}

	public String getCdmaLat() {
		return cdmaLat;
	}

	public String getCdmaLng() {
		return cdmaLng;
	}

	/** 上传位置和基站信息 (LBS) */
	public void uploadLbsInfo(String lat, String lng, String lac, String cellid, String cdmaLat, String cdmaLng) {
		// The cell values are kept even when nobody is logged in; only the upload needs a
		// username.
		this.lac = lac;
		this.cellid = cellid;
		this.cdmaLat = cdmaLat;
		this.cdmaLng = cdmaLng;
		if (TextUtils.isEmpty(App.myAccount.getUsername())) {
			return;
		}
		UploadLbsInfoHttpWrap wrap = new UploadLbsInfoHttpWrap();
		wrap.setUsername(App.myAccount.getUsername());
		wrap.setToken(App.myAccount.getToken());
		wrap.setLat(lat);
		wrap.setLng(lng);
		wrap.setLac(lac);
		wrap.setCellid(cellid);
		wrap.setCdmaLat(cdmaLat);
		wrap.setCdmaLng(cdmaLng);
		// No callback is passed, so nothing here waits on the upload's result.
		HttpDataAsynHelper.uploadLbsInfo(wrap, null);
	}

	/** 开始快速约会的倒计时 */
	public void startFastDatingTimer() {
		// Stopping first keeps a second start from leaving two copies of the task posted.
		stopFastDatingTimer();
		App.mFastDatingTick = App.FAST_DATING_START_TIME;
		// post, not postDelayed, so the first tick runs without waiting.
		fastDatingHandler.post(fastDatingTimerTask);
	}

	public void stopFastDatingTimer() {
		fastDatingHandler.removeCallbacks(fastDatingTimerTask);
	}

	/** 倒计时结束: 快速约会结束, 计时回到开始值 */
	public void endFastDating() {
		// Only resets the tick; the posted task is not removed here.
		App.mFastDatingTick = App.FAST_DATING_START_TIME;
	}

	/** "V1.2.10"这样的版本号逐段比较 */
	static boolean isNewerVersion(String latest, String current) {
		// An unknown latest or current version never reports an update.
		if (TextUtils.isEmpty(latest) || TextUtils.isEmpty(current)) {
			return false;
		}
		// Everything except digits and dots is removed first, so "V1.2.10" becomes "1.2.10".
		String[] a = latest.replaceAll("[^0-9.]", "").split("\\.");
		String[] b = current.replaceAll("[^0-9.]", "").split("\\.");
		// Segments are compared as numbers, and missing or empty ones count as 0. Example: 1.2.10
		// against 1.2.9 returns true at the third segment, since 10 > 9. 1.2 against 1.2.0 is
		// equal everywhere and returns false.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length && a[i].length() > 0 ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length && b[i].length() > 0 ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/** 送礼物: 先通过http扣费送出, 成功后GiveGiftCallback再用xmpp告诉对方并通知界面 */
	void giveGift(Intent intent) {
		String jid = intent.getStringExtra("jid");
		String giftId = intent.getStringExtra("id");
		SendGiftHttpRqWrap wrap = new SendGiftHttpRqWrap();
		wrap.setUsername(App.myAccount.getUsername());
		wrap.setToken(App.myAccount.getToken());
		wrap.setFrom(App.myAccount.getUsername());
		wrap.setTo(jid);
		wrap.setPropId(giftId);
		// The current time in milliseconds serves as the request id.
		wrap.setRequestId(System.currentTimeMillis());
		wrap.setNotice(intent.getBooleanExtra("notice", false));
		// fileid, txt and voclen are set only when a fileid extra is present.
		if (intent.getStringExtra("fileid") != null) {
			wrap.setFileid(intent.getStringExtra("fileid"));
			wrap.setTxt(intent.getStringExtra("txt"));
			wrap.setVoclen(intent.getStringExtra("voclen"));
		}
		// 正在送的礼物 (按礼物目录补全): 聊天页记下它, 送出成功后显示在与jid的对话里
		Gifts giving = App.dbUtil.loadCurGiftById(giftId);
		// A gift missing from the local catalog is announced with only its id.
		if (giving == null) {
			giving = new Gifts();
			giving.setId(giftId);
		}
		// The giving broadcast goes out before the HTTP request starts. GiveGiftCallback handles
		// the outcome.
		sendBroadcast(new Intent(Events.NOTIFY_UI_GIVING_GIFTS).putExtra("jid", jid).putExtra("gift", giving));
		HttpDataAsynHelper.sendGift(wrap, new GiveGiftCallback(this, giving, jid, giftId, false));
	}

	/** 向服务器核对订单是否已付: 已付(200)为NOTIFY_UI_RECHARGE_SUCCESS, 其余为NOTIFY_UI_RECHARGE_FAIL */
	void checkRechargeStatus(String order) {
		GoogleChargeHttpRqWrap wrap = new GoogleChargeHttpRqWrap();
		wrap.setUsername(App.myAccount.getUsername());
		wrap.setToken(App.myAccount.getToken());
		wrap.setOrderId(order);
		HttpDataAsynHelper.requestRechargeStatus(wrap, new HttpDataAsynHelper.HttpCallback() {
			@Override
			public void onSuccess(Bundle data) {
			}

			@Override
			public void onFailure(Exception e) {
				// A failed request reports failure with an empty error text.
				sendBroadcast(new Intent(Events.NOTIFY_UI_RECHARGE_FAIL).putExtra("error", ""));
			}

			@Override
			public void onResult(HttpResultWrap result) {
				int code = result.getResultCode();
				// Any result code other than 200 is a failure, with that code as text, for example
				// "500".
				sendBroadcast(code == 200 ? new Intent(Events.NOTIFY_UI_RECHARGE_SUCCESS)
						: new Intent(Events.NOTIFY_UI_RECHARGE_FAIL).putExtra("error", String.valueOf(code)));
			}
		});
	}

	/** 领取任务奖励, 成功时以NOTIFY_UI_RECEIVE_MISSION_AWARD通知界面 */
	/** 一页排行榜 (jabber:iq:moblove:rankingnew:list): 榜单, 地区和周期 (scope) 原样带回, RankDataParser以GET_RANK_DATA事件告诉界面 */
	void requestRank(net.dalrira.RankData data, String start, String end) {
		// A missing RankData sends nothing. Null start or end values go as empty strings.
		if (data == null) return;
		XmppAdapter.sendIq(false, IQTo.ORGRANK, IQNameSpace.NS_GET_RANK_DATA, "maintype", orEmpty(data.getRanking()),
				"area", orEmpty(data.getArea()), "scope", orEmpty(data.getScope()), "start", orEmpty(start), "end", orEmpty(end));
	}

	void receiveMissionAward(Intent intent) {
		MissionAwardHttpRqWrap wrap = new MissionAwardHttpRqWrap();
		wrap.setUsername(App.myAccount.getUsername());
		wrap.setToken(App.myAccount.getToken());
		wrap.setType(intent.getStringExtra("type"));
		wrap.setId(intent.getStringExtra("id"));
		wrap.setNormal(intent.getBooleanExtra("isNormal", false));
		wrap.setXmission(intent.getBooleanExtra("isXmission", false));
		HttpDataAsynHelper.HttpCallback callback = new HttpDataAsynHelper.HttpCallback() {
			@Override
			public void onSuccess(Bundle data) {
			}

			@Override
			public void onFailure(Exception e) {
				log("missionAward failed", e);
			}

			@Override
			public void onResult(HttpResultWrap result) {
				// Only a GetMissionAwardResult with code 200 is broadcast. A null result is logged
				// with a null code and nothing is sent.
				if (!(result instanceof GetMissionAwardResult) || result.getResultCode() != 200) {
					log("missionAward", result == null ? null : result.getResultCode());
					return;
				}
				GetMissionAwardResult award = (GetMissionAwardResult) result;
				Intent notify = new Intent(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
				notify.putExtra("success", true);
				notify.putExtra("gold", award.getGold());
				notify.putExtra("jindou", award.getJindou());
				notify.putExtra("exp", award.getExp());
				notify.putExtra("glamour", award.getGlamour());
				sendBroadcast(notify);
			}
		};
		// isNew selects requestMissionAwardAlt. Both calls share the same wrap and callback.
		if (intent.getBooleanExtra("isNew", false)) {
			HttpDataAsynHelper.requestMissionAwardAlt(wrap, callback);
		} else {
			HttpDataAsynHelper.requestMissionAward(wrap, callback);
		}
	}

	/** 从媒体服务器下载附件 (图片, 语音) 到目录path, 结果以ATTACHMENT_DOWNLOAD_SUCCESS/FAIL广播 (path为文件) */
	void downloadAttachment(final String fileId, String path, final String viewId) {
		// An empty path falls back to App.IMAGE_PATH. The file is named by App.getBareFileId.
		final java.io.File file = new java.io.File(TextUtils.isEmpty(path) ? App.IMAGE_PATH : path, App.getBareFileId(fileId));
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				// try-with-resources closes the stream on every path. Parent directories are
				// created before copying, and an existing file is replaced.
				try (java.io.InputStream in = new java.net.URL(App.getFullFileId(fileId)).openStream()) {
					file.getParentFile().mkdirs();
					java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
					ok = true;
				} catch (Exception e) {
					Log.w(TAG, "download " + fileId + ": " + e);
					// On any failure, whatever was written is deleted. The fail broadcast still
					// carries the path.
					file.delete();
				}
				sendBroadcast(new Intent(ok ? Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS : Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL)
						.putExtra("path", file.getPath()).putExtra("fileid", fileId).putExtra("viewid", viewId));
			}
		}).start();
	}

	/** 有IM服务器地址就登录, 否则先取分发器信息 */
	void login(final String name, final String pwd) {
		// Without a server address, the credentials are parked and distributor info is requested
		// for this name. onGetDistributorInfoEvent then calls login again.
		if (TextUtils.isEmpty(App.iMServerIP)) {
			pendingName = name;
			pendingPwd = pwd;
			adapter.xmppGetServerInfo(name, getDeviceUuid());
			return;
		}
		// xmppLogin runs on the worker, so the calling thread is not blocked.
		worker.execute(new Runnable() {
			@Override
			public void run() {
				adapter.xmppLogin(name, pwd);
			}
		});
	}

	/** 用第三方帐号 (类型, uid, unionid) 登录 */
	void thirdPartLogin(Intent intent) {
		final Map<String, String> auth = new LinkedHashMap<String, String>();
		// third_part_type is 0 when missing. uid and unionid are added only when present.
		auth.put("third_part_type", String.valueOf(intent.getIntExtra("third_part_type", 0)));
		for (String key : new String[]{"third_part_uid", "third_part_unionid"}) {
			String value = intent.getStringExtra(key);
			if (value != null) {
				auth.put(key, value);
			}
		}
		// Parked until distributor info arrives. onGetDistributorInfoEvent then sets
		// thirdPartLogin and starts the login itself.
		if (TextUtils.isEmpty(App.iMServerIP)) {
			pendingThirdPart = auth;
			adapter.xmppGetServerInfo(null, getDeviceUuid());
			return;
		}
		// Set before the login starts, so onLoginResult routes the result to
		// NOTIFY_UI_THIRD_PART_LOGIN_RESULT.
		thirdPartLogin = true;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				adapter.xmppLoginThirdPart(auth);
			}
		});
	}

	void register(final Map<String, String> fields) {
		// Parked like login, but distributor info is fetched without a username.
		if (TextUtils.isEmpty(App.iMServerIP)) {
			pendingRegister = fields;
			adapter.xmppGetServerInfo(null, getDeviceUuid());
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				adapter.xmppRegister(fields);
			}
		});
	}

	void sendMessage(final Message msg) {
		int type = msg.getType();
		// Types 1, 3, 38, 39 and 40 with a local file but no file id are uploaded first.
		// UploadMessageCallback then calls onMessageFileUploaded, which sets the id and calls
		// sendMessage again. On that pass the id is set, so the message is sent.
		if (!TextUtils.isEmpty(msg.getFilePath()) && TextUtils.isEmpty(msg.getFIleId())
				&& (type == 1 || type == 3 || type == 38 || type == 39 || type == 40)) {
			// 语音和图片先上传, 再以文件id发送
			QiniuUtil qiniu = new QiniuUtil();
			qiniu.upload(qiniu.getTypeByMessage(msg), msg.getFilePath(), null, new UploadMessageCallback(this, msg));
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				// A send that xmppSendMessage reports as failed is broadcast back together with
				// the message.
				if (!adapter.xmppSendMessage(msg)) {
					Intent intent = new Intent(Events.NOTIFY_UI_SEND_MESSAGE_FAILED);
					intent.putExtra("msg", msg);
					sendBroadcast(intent);
				}
			}
		});
	}

	/** 上传图片 (头像等) 到服务器给的上传地址, 结果见onHttpGetUploadPicEvent */
	void uploadPic(String path) {
		// The upload URL from server info wins. App.qiNiuUploadUrl is used when server info is
		// missing or its URL is empty.
		String url = App.serverInfo != null && !TextUtils.isEmpty(App.serverInfo.getUploadUrl())
				? App.serverInfo.getUploadUrl() : App.qiNiuUploadUrl;
		TalreraUploadManager.createQiniuUpload(url, new Type("PhotoServlet", "jpg", "imeach"))
				.upload(null, path, new PicUploadCallback(this, path));
	}

	void onHttpGetUploadPicEvent(boolean success, String fileId, String largeFileId, String picPath) {
		// A failed upload sends nothing.
		if (success) {
			Intent intent = new Intent(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
			// The small file id goes out twice, as filename and as sFileid. picPath goes out as
			// both filePath and path.
			intent.putExtra("filePath", picPath);
			intent.putExtra("filename", fileId);
			// 相册, 头像和联盟的界面读 path, 大图 lFileid, 小图 sFileid
			intent.putExtra("path", picPath).putExtra("lFileid", largeFileId).putExtra("sFileid", fileId);
			sendBroadcast(intent);
		}
	}

	void onMessageFileUploaded(Message msg, String fileId) {
		// Second pass through sendMessage: with the file id set, it skips the upload.
		msg.setFileId(fileId);
		sendMessage(msg);
	}

	// ---------- 会话结果 ----------

	@Override
	public void onGetDistributorInfoEvent(ServerInfo info, int code) {
		// A null info, or one without an IM server address, counts as failure.
		if (info == null || TextUtils.isEmpty(info.getIMServerIP())) {
			Log.e(TAG, "distributor failed: " + code);
			// Only the pending login, register and third-party requests are dropped and reported.
			// thirdPartLogin is set first, so onLoginResult uses the third-party broadcast when
			// that request was waiting. With nothing pending, the failure is only logged.
			if (pendingName != null || pendingRegister != null || pendingThirdPart != null) {
				pendingName = null;
				pendingRegister = null;
				thirdPartLogin = pendingThirdPart != null;
				pendingThirdPart = null;
				onLoginResult(code, null, null);
			}
			return;
		}
		// Server info and address are stored before anything is replayed, so the replayed calls
		// find App.iMServerIP set and do not park again.
		App.serverInfo = info;
		App.iMServerIP = info.getIMServerIP();
		App.qiNiuUploadUrl = info.getUploadUrl();
		// 提现页在服务器给的移动站点下, 和其它网页一样
		if (!TextUtils.isEmpty(info.getMobiledomain()))
			net.dalrira.VersionConfig.GOTO_CASH_WITHDRAW_URL = info.getMobiledomain() + net.dalrira.VersionConfig.GOTO_CASH_WITHDRAW_URL_SUFIX;
		// At most one of register, third-party login and plain login is replayed, in that
		// priority. A parked open-stream request is replayed as well.
		if (pendingRegister != null) {
			Map<String, String> fields = pendingRegister;
			pendingRegister = null;
			register(fields);
		} else if (pendingThirdPart != null) {
			final Map<String, String> auth = pendingThirdPart;
			pendingThirdPart = null;
			thirdPartLogin = true;
			worker.execute(new Runnable() {
				@Override
				public void run() {
					adapter.xmppLoginThirdPart(auth);
				}
			});
		} else if (pendingName != null) {
			String name = pendingName;
			pendingName = null;
			// The name is taken out before login runs, and the parked password goes along with it.
			login(name, pendingPwd);
		}
		if (pendingOpenStream != null) {
			String xml = pendingOpenStream;
			pendingOpenStream = null;
			processOpenStreamFunc(xml);
		}
	}

	@Override
	public void onLoginResult(int code, String username, String password) {
		// Third-party results get only their own broadcast. The flag is cleared so that the next
		// result takes the normal path.
		if (thirdPartLogin) {
			thirdPartLogin = false;
			// 404: 这个第三方帐号还没有注册, 界面以空的uid转去注册
			boolean known = code == 0 || code == 404;
			Intent intent = new Intent(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
			// Both 0 and 404 report "success". uid is the username only for 0 and empty for 404,
			// and the code extra tells the two apart.
			intent.putExtra("status_code", known ? "success" : "fail");
			intent.putExtra("status_info", (String) null);
			intent.putExtra("code", code);
			intent.putExtra("uid", code == 0 ? username : "");
			intent.putExtra("password", password);
			sendBroadcast(intent);
			// 成功时界面记下帐号再发ACTION_CONNECT_TO_XMPP_SERVER, 那时才通知登录成功
			return;
		}
		ALXmppEvent event = new ALXmppEvent(code == 0 ? ALXmppEventType.SHOW_LOGIN_SUCCESS : ALXmppEventType.SHOW_LOGIN_FAILED);
		event.setResponseCode(code);
		// On success, the account is saved and the logged-off flag is cleared in memory and in
		// settings before the screens are told. The event built above is sent only on failure,
		// because notifyLoggedIn builds its own.
		if (code == 0) {
			App.myAccount.setUsername(username);
			App.myAccount.setPassword(password);
			App.myAccount.save();
			App.isUserLogoff = false;
			App.settings.edit().putBoolean("isUserLogoff", false).commit();
			notifyLoggedIn(username);
		} else {
			Intent intent = new Intent(Events.NOTIFY_UI_LOGIN_FAILED);
			intent.putExtra("code", code);
			sendBroadcast(intent);
			XmppEventNotifier.getInstance().notifyEvent(event);
		}
	}

	/** 通知界面已经登录, 并取自己的资料 */
	void notifyLoggedIn(String username) {
		// Sends the login broadcast and events, then requests my vcard and the gift catalog, whose
		// replies are handled in onEventMainThread(ALXmppEvent). It then reloads gift animations
		// and finally broadcasts the home-page action.
		ALXmppEvent event = new ALXmppEvent(ALXmppEventType.SHOW_LOGIN_SUCCESS);
		event.setResponseCode(0);
		sendBroadcast(new Intent(Events.NOTIFY_UI_LOGIN_SUCCESS));
		XmppEventNotifier.getInstance().notifyEvent(event);
		XmppEventNotifier.getInstance().notifyEvent(ALXmppEventType.XMPP_CONNECTION_ESTABLISHED_EVENT, 0);
		IqRequests.getUserVcard(username);
		XmppAdapter.sendIq(false, IQTo.GIFT, IQNameSpace.NS_UPDATE_LOCAL_GIFTS); // 商城礼物目录, 见XMPP_UPDATE_LOCAL_GIFT_EVENT
		com.elvavan.cnmeach.common.util.ChatGiftAnimManager.getInstance().reload(); // 聊天礼物特效, 没下载的在Wi-Fi下下载
		sendBroadcast(new Intent(Events.NOTIFY_UI_GOTO_HOME_PAGE));
	}

	@Override
	public void onRegisterResult(int code, String username, String password) {
		// A failed registration is reported as a login failure with the same code.
		if (code == 0) {
			Intent intent = new Intent(Events.NOTIFY_UI_REGISTER_SUCCESS);
			intent.putExtra("username", username);
			sendBroadcast(intent);
		} else {
			onLoginResult(code, null, null);
		}
	}

	/** 系统通知来自服务JID "类别.mk"(如小秘书assistant.mk); 下标+3即会话列表的类型: 3系统 4评价 5广场@ 6被看 7公会 8小秘书 9小贴士 11大厅 12活动 13已读 14宠物 */
	static final java.util.List<String> NOTICE_FROM = java.util.Arrays.asList("system", "praisemsg", "at", "visitmsg",
			"orgmsg", "assistant", "tips", "", "hallmsg", "activity", "readmsg", "petmsg");

	@Override
	public void onMessage(final Message message) {
		// 在主线程: 先存为未读消息, 并把对方放到会话列表最前, 界面再按jid读取
		new Handler(getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A null jid is treated as empty, so the message is neither a notice nor saved as
				// a chat record.
				String from = message.getJid() == null ? "" : message.getJid();
				// Only jids ending in .mk are notices: the part before .mk is looked up in
				// NOTICE_FROM and 3 is added. Example: assistant.mk gives index 5, so type 8.
				// at.mk gives type 5. An unknown prefix gives -1 + 3 = 2 and is handled as a
				// normal message.
				int type = from.endsWith(".mk") ? NOTICE_FROM.indexOf(from.substring(0, from.length() - 3)) + 3 : 0;
				if (type > 2) {
					// 系统通知: 按类别存(各收件箱按kind读取), 会话列表上是该类别的一行
					message.chatType = type == 8 ? "secretary" : NOTICE_FROM.get(type - 3);
					// Only type 5 is flagged as a plaza mention.
					message.setPlazaat(type == 5);
					App.dbUtil.saveDateRecordMessage(message);
					DatingRecordManager.getInstance().addMessageRecord(message, type);
					// Only type 8 gets the secretary broadcast. Every notice also gets the
					// system-message broadcast.
					sendBroadcast(new Intent(type == 8 ? Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE
							: Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE).putExtra("msg", message));
					sendBroadcast(new Intent(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE).putExtra("msg", message));
					return;
				}
				// A message with a jid is saved and its record updated. The new-message broadcast
				// goes out in every case.
				if (!TextUtils.isEmpty(message.getJid())) {
					App.dbUtil.saveDateRecordMessage(message);
					if (message.getGifts() != null) {
						// 收到的礼物: 聊天里的礼物气泡按消息id找它 (ChatAdapter.giftMsg)
						message.getGifts().setMsgId(message.getMsgId());
						App.dbUtil.saveMyLikeGift(message.getGifts());
					}
					DatingRecordManager.getInstance().updateMessageRecord(message, 0);
				}
				Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
				intent.putExtra("msg", message);
				sendBroadcast(intent);
			}
		});
	}

	@Override
	public void onConnectionLost() {
		// Only the event is sent; no reconnect starts here.
		XmppEventNotifier.getInstance().notifyEvent(ALXmppEventType.XMPP_CONNECTION_LOST_EVENT, 0);
	}

	// ---------- ConnectionListener: 没有界面单独处理的结果只记日志 ----------

	private static void log(String what, Object... args) {
		// Joins the label and its arguments with spaces, printing null as "null". Example:
		// log("limitGift", "g1", 3) logs "limitGift g1 3".
		StringBuilder sb = new StringBuilder(what);
		for (Object arg : args) {
			sb.append(' ').append(arg);
		}
		Log.i(TAG, sb.toString());
	}

	@Override
	public void onHttpGetCheckCodeValidEvent(int valid) {
		log("checkCode", valid);
	}

	@Override
	public void onHttpGetCheckEmailValidEvent(int valid) {
		log("checkEmail", valid);
	}

	@Override
	public void onHttpCheckVerificationEvent(int result, String errorDesc) {
		log("checkVerification", result, errorDesc);
	}

	@Override
	public void onHttpGetVerificationImageEvent(int result, Bitmap image) {
		log("verificationImage", result);
	}

	@Override
	public void onGetMemberOfFame(ArrayList<ALCelebrity> members, int total, boolean more) {
		log("memberOfFame", total);
	}

	@Override
	public void onJxaActicityBuyPersonRecommendedResult(BuyPersonRecommendedBackground result) {
		log("buyPersonRecommended");
	}

	@Override
	public void onJxaAddSwornMemberResponse(int code, Intimate intimate) {
		log("addSwornMember", code);
	}

	@Override
	public void onJxaCancelSwornSuccess(int code, Intimate intimate) {
		log("cancelSworn", code);
	}

	@Override
	public void onJxaResponseSwornInviteSuccess(int code, Intimate intimate) {
		log("responseSwornInvite", code);
		// 关公庙等这个回复: code 0 即已结拜, 否则结拜失败
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_SWORN_COMPLETE).putExtra("code", code).putExtra("intimate", intimate));
	}

	@Override
	public void onJxaGetCustomGiftsDetail(Gifts gifts) {
		log("customGiftsDetail");
	}

	@Override
	public void onJxaGetGlobalGlmourList(ArrayList<RankingUser> users, boolean more) {
		log("globalGlamour", more);
	}

	@Override
	public void onJxaGetGlobalPopularList(ArrayList<RankingUser> users, boolean more) {
		log("globalPopular", more);
	}

	@Override
	public void onJxaGetLikePeopleOfLookList(ArrayList<User> users) {
		log("likePeople");
	}

	@Override
	public void onJxaGetNewPeopleList(ArrayList<User> users) {
		log("newPeople");
	}

	@Override
	public void onJxaGetLimitGiftRemainderCount(String giftId, int count) {
		log("limitGift", giftId, count);
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT).putExtra("id", giftId).putExtra("count", count));
	}

	@Override
	public void onJxaGetLockLoveBallResult(int code, String ballId, String ballJid) {
		log("lockLoveBall", code);
	}

	@Override
	public void onJxaGetLoginReward(int code, AwardInfo award) {
		log("loginReward", code);
	}

	@Override
	public void onJxaGetMarryInfoResult(MarryInfo info, int code) {
		sendBroadcast(new Intent(Events.NOTIFY_UI_MARRY_INFO_RESULT).putExtra("code", code).putExtra("marryInfo", info));
	}

	@Override
	public void onJxaGetMarryPropsList(int code, ArrayList<MarryProps> styleProps, ArrayList<MarryProps> dressProps,
			ArrayList<MarryProps> ringProps, ArrayList<MarryProps> otherProps, ArrayList<MarryProps> giftProps) {
		log("marryProps", code);
	}

	@Override
	public void onJxaGetMyAttentionSetting(AttentionSetting setting) {
		log("attentionSetting");
	}

	@Override
	public void onJxaGetOrgnizationVip(int code, ArrayList<OrganizationMember> members) {
		log("orgVip", code);
	}

	@Override
	public void onJxaGetPraisePlazaVoiceResult(int code, String msgId, String orgId) {
		// 点赞的结果: 通知K歌界面和广场界面, 0是成功
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT).putExtra("code", code));
		// Besides the broadcast, every registered plaza callback receives the code with msgId and
		// orgId.
		for (PlazaCallBack callBack : getPlazaCallBacks()) {
			callBack.onPlazaPraiseVoiceResult(code, msgId, orgId);
		}
	}

	@Override
	public void onJxaGetProtectPriceList(int code, ArrayList<ProtectInfo> prices) {
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT).putExtra("code", code).putExtra("proPriceList", prices));
	}

	@Override
	public void onJxaGetProtectorList(int code, boolean isMineProtect, ArrayList<User> users, ProtectInfo info, String pointsText) {
		sendBroadcast(new Intent(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT).putExtra("code", code).putExtra("isMineProtect", isMineProtect)
				.putExtra("proList", users).putExtra("info", info).putExtra("getpoints", pointsText));
	}

	@Override
	public void onJxaGetRemoveProtect(int code, boolean removed) {
		log("removeProtect", code);
	}

	/** 分享文案: 文字, 链接和类型 */
	@Override
	public void onJxaGetTaskShareText(int code, String text, String link, String type) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
		intent.putExtra("code", code);
		intent.putExtra("text", text);
		intent.putExtra("link", link);
		intent.putExtra("type", type);
		sendBroadcast(intent);
	}

	@Override
	public void onJxaGetUseProtect(int code, String errorDesc) {
		// Opening a guard is paid from the balance, so a successful result refreshes it through
		// requestPricelist before the result is broadcast.
		if (code == 0) {
			requestPricelist();
		}
		sendBroadcast(new Intent(Events.NOTIFY_UI_REQUEST_USE_PROTECT_RESULT).putExtra("code", code).putExtra("errorDesc", errorDesc));
	}

	@Override
	public void onJxaOrganizationPlazaShutUpResult(int code, String jid) {
		log("orgShutUp", code);
	}

	@Override
	public void onJxaPlazaExit(String group) {
		log("plazaExit", group);
	}

	@Override
	public void onJxaPlazaFontTool(String color, String endTime) {
		log("plazaFontTool", color, endTime);
	}

	@Override
	public void onJxaPlazaSenderList(int code, PlazaSendFlowerInfo info) {
		// 送花的人的列表交给PlazaSenders; 出错时是空的列表
		Bundle data = new Bundle();
		// The info is wrapped in a Bundle under "info" and sent as the "data" extra.
		data.putSerializable("info", info);
		sendBroadcast(new Intent(Events.NOTIFY_UI_GET_PLAZA_SENDER_LIST_SUCCESS).putExtra("data", data));
	}

	/** 送花的结果: 通知K歌和广场界面; 成功时记下留言的花数和剩下的免费次数 (价目单第一档) */
	@Override
	public void onJxaPlazaSendFlowerSuccess(int code, Tweet tweet, String errorDesc) {
		Intent intent = new Intent(Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS);
		intent.putExtra("code", code);
		intent.putExtra("tweet", tweet);
		intent.putExtra("errorDesc", errorDesc);
		sendBroadcast(intent);
		if (code == 0) {
			requestPricelist(); // 送花扣了金币
			// The free count goes into the first price entry only when the price list has been
			// loaded.
			if (!flowersInfo.isEmpty()) {
				flowersInfo.get(0).setFreeCount(String.valueOf(tweet.getFreeCount()));
			}
			// The three held lists are copied into one, so every held tweet with this id, in any
			// plaza, gets the new flower count.
			ArrayList<Tweet> held = new ArrayList<Tweet>(tweets);
			held.addAll(org_tweets);
			held.addAll(view_org_tweets);
			for (Tweet tw : held) {
				if (tw.getId() == tweet.getId()) {
					tw.setFlowers(tweet.getFlowers());
				}
			}
		}
		// 广场界面按结果码提示 (FlowerResultRunnable: 0成功, 822和405失败)
		for (PlazaCallBack callBack : getPlazaCallBacks()) {
			callBack.onSendFlowerSuccess(code, tweet);
		}
	}

	@Override
	public void onJxaPublishOrganizationResult(int code) {
		log("publishOrg", code);
		sendBroadcast(new Intent(Events.NOTIFY_UI_RESULT_PUBLISH_ORGANIZATION_NOTICE).putExtra("code", code));
	}

	@Override
	public void onJxaRemoveOrganizationBlackListResult(int code, String jid) {
		log("removeOrgBlackList", code);
		sendBroadcast(new Intent(Events.NOTIFY_UI_REMOVE_ORGANIZATION_BLACK_LIST_RESULT).putExtra("code", code).putExtra("jid", jid));
	}

	@Override
	public void onJxaReqMyselfLocation(int code, ArrayList<String> locations) {
		log("myselfLocation", code);
	}

	@Override
	public void onJxaReqMyselfLocation(int code, RankLocation location) {
		log("myselfLocation", code);
	}

	@Override
	public void onJxaUpgradeProtectLevel(int code, String newLevel, String errorDesc) {
		log("upgradeProtect", code);
	}
}
