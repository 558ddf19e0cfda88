/*
 * Holds shared static values: preference-style keys, on-screen permission hint text, permission
 * request codes, broadcast action names, vehicle identifiers and event labels. Most fields are
 * literals, but the first three tip keys are built when the class first loads by prefixing the
 * current account's username. Fields marked final are compile-time constants that the compiler
 * copies into every caller. The others are ordinary static fields that any code can reassign at
 * runtime.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

public class MyConstants {
	/**
	 * Not final, so it can be reassigned at runtime; its starting value is fixed here.
	 */
	public static String IMEI = "";
	/**
	 * Runs in the static initializer, so App.myAccount must be non-null the first time anything in
	 * MyConstants is touched. Otherwise class loading fails and none of these fields can be used.
	 * The username is read only once, so these three keys stay tied to whichever account was
	 * loaded at that moment, even if the account changes later.
	 */
	public static String FIRST_REGISTER_USER_THROW_BALL_TIP = App.myAccount.getUsername()+"register_uer_throw_ball_tip";
	public static String FIRST_REGISTER_USER_MARRY_TIP = App.myAccount.getUsername()+"register_uer_marry_tip";
	public static String FIRST_REGISTER_USER_MY_TASK_TIP = App.myAccount.getUsername()+"register_uer_my_task_tip";
	/**
	 * Unlike the three keys above, these have no username prefix, so one value is shared by every
	 * account on the device.
	 */
	public static String FIRST_REGISTER_USER_KTV_TIP = "register_uer_ktv_tip";
	public static String FIRST_REGISTER_USER_RECEIVE_GIFT_SETTING_TIP = "register_uer_receive_gift_setting_tip";
	public static String FIRST_REGISTER_USER_SETTING_FORGIFT_TIP = "register_uer_setting_forgift_tip";
	public static String FIRST_REGISTER_USER_RECOMMEMD_TIP = "register_uer_recommend_tip";
	public static String FIRST_REGISTER_USER_DUIMIAN_LIVE_TIP = "register_uer_duimian_live_tip";
	public static String FIRST_REGISTER_USER_HEART_CHANNEL_TIP = "register_uer_heart_channel_tip";
	public static String NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG = "newuser_isshow_receive_silver_gift_dialog";
	public static String NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG = "newuser_isshow_receive_gold_gift_dialog";
	public static String SAVE_APPICON_NO_TIME = "save_appicon_no_time";
	public static String SAVE_APPICON_HAVE_TIME = "save_appicon_have_time";
	public static String SAVE_MYPET_INFO = "save_mypet_info";
	public static String FIRST_INTO_PLAY_MEACH = "first_into_play_meach";
	public static String FIRST_INTO_BUY_PROPS = "first_into_buy_props";
	public static String SAVE_TLS_PORT = "save_tls_port";
	public static String SAVE_IS_SHOWYINSI = "save_is_showyinsi";
	public static String SAVE_IS_SHOW_PERMISSION_TIP_STATE = "save_is_show_permission_tip_state";
	
	/**
	 * User-facing hints, written in Chinese, that ask the user to turn on the named permission in
	 * settings. The last one names storage and location together.
	 */
	public static String PERMISSION_HINT_CAMERA = "请到设置里开启相机权限，才能够更好的使用功能哦";
	public static String PERMISSION_HINT_STORAGE = "请到设置里开启存储权限，才能够更好的使用功能哦";
	public static String PERMISSION_HINT_LOCATION = "请到设置里开启定位权限，才能够更好的使用功能哦";
	public static String PERMISSION_HINT_MICROPHONE = "请到设置里开启麦克风权限，才能够更好的使用功能哦";
	public static String PERMISSION_HINT_READ_PHONE_STATE = "请到设置里开启获取手机状态权限，才能够更好的使用功能哦";
	public static String PERMISSION_HINT_NEED_MESSAGE = "请到设置里开启存储，定位相关权限，才能够更好的使用功能哦";
	
	/**
	 * Request codes must stay distinct so a permission result can be matched to its request. They
	 * are not declared in numeric order: location is 1003, camera 1001 and microphone 1002. Check
	 * the whole set from 1000 to 1006 before adding a new code.
	 */
	public static int PERMISSION_GROUP_STORAGE_RESULT_CODE = 1000;
	public static int PERMISSION_GROUP_LOCATION_RESULT_CODE = 1003;
	public static int PERMISSION_GROUP_CAMERA_RESULT_CODE = 1001;
	public static int PERMISSION_GROUP_MICROPHONE_RESULT_CODE = 1002;
	public static int PERMISSION_GROUP_READ_PHONE_STATE_RESULT_CODE = 1004;
	public static int PERMISSION_FINE_LOCATION_RESULT_CODE = 1005;
	public static int PERMISSION_NEED_ALL_RESULT_CODE = 1006;
	/**
	 * These action names start with the same text as MYPACKAGE, which keeps them apart from other
	 * apps' actions. Because they are final, callers hold inlined copies and must be recompiled
	 * after any change.
	 */
	public static final String MSG_FRAGMENT_SHAKE_ACTION = "com.elvavan.cnmeach.MSG_FRAGMENT_SHAKE_ACTION";
	public static final String MSG_FRAGMENT_NOCHAT_ACTION = "com.elvavan.cnmeach.MSG_FRAGMENT_NOCHAT_ACTION";
	public static final String FRIEND_FRAGMENT_MENU_ACTION = "com.elvavan.cnmeach.FRIEND_FRAGMENT_MENU_ACTION";
	public static final String NEW_BALL_ACTION = "com.elvavan.cnmeach.NEW_BALL_ACTION";
	public static final String CLICK_CUTEPET_ACTION = "com.elvavan.cnmeach.CLICK_CUTEPET_ACTION";
	/**
	 * 扔球未读列表数量
	 */
	public static final String THROW_BALL_NEW_UNREAD_NUM = "throw_ball_new_read_num";
	/**
	 * 扔球新接收的数量
	 */
	public static final String THROW_BALL_NEW_RECEIVE_NUM = "throw_ball_new_receive_num";
	/**
	 * Final doubles, so like the final strings they are inlined into callers at compile time.
	 */
	public static final double DEFAULT_LAT = 38.310181;
	public static final double DEFAULT_LNG = 116.845284;
	public static final String ISCLICKGAME = "isclickgame";
	/**
	 * The action strings above and below repeat this text literally instead of being built from
	 * it, so changing MYPACKAGE leaves them unchanged.
	 */
	public static final String MYPACKAGE = "com.elvavan.cnmeach";
	public static final String NOTIFY_UI_NEWLIGHTHONOR = "com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR";

	/**
	 * vip组队车辆
	 */
	public static final String CAR_QICHE = "CAR_QICHE";

	/**
	 * Each vehicle identifier's value repeats its field name exactly. Callers comparing against
	 * these values depend on the exact text.
	 */
	public static final String CAR_PAOCHE = "CAR_PAOCHE";

	public static final String CAR_SHENGDAN_XUEQIAO = "CAR_SHENGDAN_XUEQIAO";

	public static final String CAR_LANGMAN_XUEQIAO = "CAR_LANGMAN_XUEQIAO";

	public static final String CAR_DANCHE = "CAR_DANCHE";
	public static final String DOUBLECAR_PAOCHE = "DOUBLECAR_PAOCHE";
	/**
	 * These are bare host names with no scheme or path, so any caller that needs a full address
	 * must add those parts itself.
	 */
	public static final String HUAWEI_DOWNLOADURL = "yyy.huaweidevice.com";
	public static final String VIVO_DOWNLOADURL = "yyy.vivo.com";
	public static final String OPPO_DOWNLOADURL = "yyy.oppo.com";
	/**
	 * yiy统计
	 */
	public static final String YIY = "yiy";
	/**
	 * Each label begins with the value of YIY plus an underscore, but the text is written out in
	 * full, not concatenated from YIY. Changing YIY does not rename them.
	 */
	public static final String YIY_SEX = "yiy_sex";
	public static final String YIY_V_AUTH = "yiy_v_auth";
	public static final String YIY_RECOMMEND = "yiy_recommend";
	public static final String YIY_BOTTOM_MESSAGE = "yiy_bottom_message";
	public static final String YIY_BOTTOM_MY = "yiy_bottom_my";
	public static final String YIY_MONEY = "yiy_money";
	public static final String YIY_OPEN_HOMEPAGE = "yiy_open_homepage";
	public static final String YIY_OPEN_LIST = "yiy_open_list";
	public static final String YIY_OPEN_CONTINUE = "yiy_open_continue";
	public static final String YIY_HOME = "yiy_home";
	public static final String YIY_MY_ATA = "yiy_my_ata";
	public static final String YIY_OPEN_CHATTOP = "yiy_open_chattop";
	public static final String YIY_OPEN_CHATPLUS = "yiy_open_chatplus";
	public static final String YIY_LOVE = "yiy_love";
	public static final String YIY_VIEW_ONLINE = "yiy_view_online";
	public static final String YIY_VIEW_PHOTOS = "yiy_view_photos";
	public static final String YIY_VIEW_AUTH = "yiy_view_auth";
	public static final String YIY_PROPS = "yiy_props";
	public static final String YIY_POINTS = "yiy_points";
	public static final String YIY_POINTS_WITHDRAW = "yiy_points_withdraw";
	public static final String YIY_SET = "yiy_set";

	/**
	 * crm统计
	 *
	 * */
	public static final String CLASS_LEYUAN_INTERFACE = "leyuan_interface";
	/**
	 * Most labels here start with "class_", but CLASS_LEYUAN_INTERFACE does not. Field names and
	 * values also differ in places: CLASS_HOME_MARSTER holds "class_home_master". Search by the
	 * value as well as the name when tracing an event.
	 */
	public static final String CLASS_CAR = "class_car";
	public static final String CLASS_PERSONAL_HONORS = "class_personal_honors";
	public static final String CLASS_PERSONAL_GIFT = "class_personal_gift";
	public static final String CLASS_PERSONAL_ALBUMS = "class_personal_albums";
	public static final String CLASS_PERSONAL_FANS = "class_personal_fans";
	public static final String CLASS_PERSONAL_DRESSUP = "class_personal_dressup";
	public static final String CLASS_PERSONAL_CLUB = "class_personal_club";
	public static final String CLASS_PERSONAL_RELATIONS = "class_personal_relations";
	public static final String CLASS_PERSONAL_TASK = "class_personal_task";

	public static final String CLASS_GAME = "class_game";
	public static final String CLASS_MEET = "class_meet";
	public static final String CLASS_ORG = "class_org";
	public static final String CLASS_FAME_HALL = "class_fame_hall";
	public static final String CLASS_HONORS_HALL = "class_honors_hall";
	public static final String CLASS_NEAR = "class_near";
	public static final String CLASS_ARRIAGE_HALL = "class_arriage_hall";
	public static final String CLASS_ACTCENTER = "class_actcenter";
	public static final String CLASS_RANKING = "class_ranking";
	public static final String CLASS_SWORN = "class_sworn";
	public static final String CLASS_HOME_MARSTER = "class_home_master";
	public static final String CLASS_HOME_GET_JUDGE = "class_home_get_judge";
	public static final String CLASS_HOME_JUDGE = "class_home_judge";
	public static final String CLASS_HOME_NOTICE = "class_home_notice";
	public static final String CLASS_HOME_FANS = "class_home_fans";
	public static final String CLASS_HOME_HONORS = "class_home_honors";
	public static final String CLASS_HOME_GIFT = "class_home_gift";
	public static final String CLASS_HOME_MORE = "class_home_more";
	public static final String CLASS_HOME_MORE_INFO = "class_home_more_info";
	public static final String CLASS_HOME_GLAMOUR = "class_home_glamour";
	public static final String CLASS_HOME_TEACHER = "class_home_teacher";
	public static final String CLASS_HOME_HOBBY = "class_home_hobby";
	public static final String CLASS_HOME_SWORN = "class_home_sworn";
	public static final String CLASS_HOME_HEAD_FOLLOW = "class_home_head_follow";
	public static final String CLASS_HOME_AIT = "class_home_ait";
	public static final String CLASS_HOME_GIFT_MORE = "class_home_gift_more";
	public static final String CLASS_HOME_SENDGIFT = "class_home_sendgift";
	public static final String CLASS_HOME_MARRY = "class_home_marry";
}
