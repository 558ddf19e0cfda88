package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.kgehome.KgeHomeActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaGift;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.task.UrlParamParser;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import net.dalrira.ALMedal;
import net.dalrira.Gifts;
import net.dalrira.OrgHonor;
import net.dalrira.Organization;
import net.dalrira.Photo;
import net.dalrira.TweetTruewords;

/**
 * Used through one shared instance created by the holder class below. It is Serializable, and
 * readResolve makes deserialization hand back that same instance. The link constants are public so
 * that handlers can switch on the codes this class posts.
 */
public class InnerGotoManager implements Serializable {
    private static final long serialVersionUID = 1L;
    private String TAG = "InnerGotoManager";

    /**
     * Holder idiom: the JVM creates the instance when InstanceHolder is first initialized, which
     * happens on the first getInstance call. Class initialization is thread-safe, so no locking is
     * needed.
     */
    private static class InstanceHolder {
        static final InnerGotoManager instance = new InnerGotoManager();
    }

    /**
     * Private, so the holder's instance is the only one code outside this class can obtain.
     */
    private InnerGotoManager() {
    }

    public static InnerGotoManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Java serialization calls this after reading an object. Returning the singleton drops the
     * freshly read copy, so comparisons by identity against getInstance() still hold.
     */
    private Object readResolve() {
        return getInstance();
    }

    /**
     * Codes placed in Message.what by gotoInner for the handler to switch on. gotoInner also posts
     * -1 when the matching branch sets no code, so any handler must tolerate that value.
     */
    public static final int GOTO_WEBVIEW = 100;
    public static final int GOTO_VCARD = 101;
    public static final int GOTO_MYPOINTS_GIFT = 103;
    public static final int GOTO_MYPOINTS = 104;
    public static final int GOTO_RANKING = 105;
    public static final int GOTO_MYWALLET = 106;
    public static final int GOTO_SHARE = 107;
    public static final int GOTO_VOICESOUNDRECORD = 108;
    public static final int GOTO_PHOTO = 109;
    public static final int GOTO_ENTER_CHAT_ROOM = 110;
    public static final int GOTO_DATING_MATCHES_INDEX = 111;
    public static final int GOTO_PLAZA = 112;
    public static final int GOTO_SPREAD = 113;
    public static final int GOTO_PRAISE = 114;
    public static final int GOTO_ALERT_MSG = 115;
    public static final int GOTO_EVALUATE_SOFTWARE = 116;
    public static final int GOTO_DONWLOAD_APP = 117;
    public static final int GOTO_THROW_BALL = 118;
    public static final int GOTO_GIFTS = 119;
    public static final int GOTO_SEND_LEAVE_MSG = 120;
    public static final int GOTO_PROP = 121;
    public static final int GOTO_BACKGIFT = 122;

    public static final int GOTO_MEDAL_HALL = 123; //勋章馆
    public static final int GOTO_SENDBIRTHGIFT = 124; //赠送生日礼物
    public static final int GOTO_PROPRENEW = 125; //道具续费
    public static final int GOTO_HALLOFFAME = 126; //名人堂
    public static final int PLAZA_SHOW_MEDAL = 127; //勋章详情
    public static final int GOTO_EVENT = 128; //活动
    public static final int GOTO_PLAZAGROUP = 129; //分组
    public static final int GOTO_GLATOTAL = 130; //魅力总榜
    /**
     * These two sit in the 460s, apart from the 1xx codes around them. Handlers tell targets apart
     * only by this number, so a new code must not reuse any existing value in any group.
     */
    public static final int GOTO_POROTECT = 460; //宠物
    public static final int GOTO_RECORD = 461; //录音


    public static final int GOTO_POPTOTAL = 140; //人气总榜
    public static final int GOTO_ORG = 141; // 工会
    public static final int GOTO_ORGHONOR = 142; // 工会荣誉
    public static final int GOTO_VAUTH = 143; // v认证
    public static final int GOTO_SNS_SHARE = 144; // 第三方分享
    public static final int REWARD_MISSION_SHOW_MESSAGE = 145;
    public static final int SHOW_SHARE_DIALOG = 146;
    public static final int GOTO_NEW_MISSION = 147;
    public static final int GOTO_SHOW_ROOM = 148; // 歌神
    public static final int GOTO_PRAISE_APP = 149; //好评
    public static final int GOTO_GUARD = 150; //守护

    /**
     * Share-type codes use their own numbering, separate from the GOTO_ codes, so a value such as
     * 4 here has no relation to any navigation code.
     */
    public static final int SHARE_TYPE_PRIASE_REWARD = 4; // 好评
    public static final int SHARE_TYPE_BE_MASTER = 5; // 收徒
    public static final int SHARE_TYPE_APPERENTICE_BE_MASTER = 6; // 拜师
    public static final int SHARE_TYPE_MASTER_LEVEL_UPGRADED = 7; // 师徒晋级
    public static final int SHARE_TYPE_ENTER_RANK = 8; // 排行榜
    public static final int SHARE_TYPE_ENTER_HALL_OF_FAME = 9; // 名人堂
    public static final int SHARE_TYPE_CREAT_ORG = 10; 
    public static final int SHARE_TYPE_JOIN_ORG = 11; 
    public static final int SHARE_TYPE_ORG_UPGRADE = 12; 
    public static final int SHARE_TYPE_GLAMOUR_UPGRADED = 13; // 魅力晋级

    public static final int SHARE_TYPE_POINT_TO_GIFT = 14; // 兑换礼物
    public static final int SHARE_TYPE_THROW_LOVE_BALL = 15; // 投掷爱心
    public static final int SHARE_TYPE_RECEIVE_LOVE_BALL = 16;
    public static final int SHARE_TYPE_RECEIVE_GIFT = 2; //赠送礼物
    public static final int SHARE_TYPE_RECEIVE_LUXURIES = 3; //赠送嗲物

    /**
     * GOTO_ANSWER_TRUEWORDS (200) and GOTO_AT_USER (201) belong to this 2xx range but are declared
     * further down.
     */
    public static final int GOTO_SEARCH = 203;
    public static final int GOTO_VERSION_UPDATE = 202;
    public static final int GOTO_CASUAL = 204;
    public static final int GOTO_DATING = 205;
    public static final int GOTO_PLAZA_SUPER = 206;
    public static final int GOTO_PLAZA_NORMAL = 207;
    public static final int GOTO_MASTER = 208;

    public static final int GOTO_SWORN_RESPOING = 297;
    public static final int GOTO_SPEC_PLAZA_MSG = 298;
    public static final int GOTO_CUSTOM_GIFT = 299;

    // 声音提示设置界面
    public static final int GOTO_AUDIO_SETTING = 300;
    public static final int GOTO_PROTECT_LIST = 301;
    public static final int GOTO_ENABLE_PROTECT = 302;
    public static final int GOTO_UPGREADE_PROTECT = 303;
    public static final int GOTO_MY_PROTECT = 304;
    public static final int GOTO_PRODUCT_PROPOSE = 305;
    public static final int GOTO_WEDDING_CER = 306;

    public static final int GOTO_INVICATION = 307; // 收到喜帖跳转页面.
    public static final int SEND_INVICATION = 308; // 发送喜帖跳转页面.
    public static final int DELETE_THIS_MESSAGE = 309;
    public static final int GET_INVICATION = 310;
    public static final int NORMAL_DIVORCE_AGREE = 311; // 同意离婚.
    public static final int NORMAL_DIVORCE_REFUCE = 312; // 拒绝离婚.
    public static final int GOTO_GAME_DETAIL = 313; //游戏详情界面
    public static final int GOTO_RECOMMEND_DOWNLOAD = 314;
    public static final int GOTO_TURN_CARD = 315; //进入翻牌游戏界面
    public static final int GOTO_HORSE_MATCH = 316; //进入赛马游戏界面
    public static final int GOTO_MY_PROTECT_LIST = 317;

    public static final int GOTO_WALLET_GOLD_LIST = 318;
    public static final int GOTO_ORG_BOX = 319; // 进入工会宝箱活动.
    public static final int GOTO_ORG_KNOWLEDGE = 320; //进入工会知识竞赛

    public static final int OPEN_SPEC_APP = 321; 
    public static final int GOTO_ADS_WALL = 322; 
    public static final int JOIN_ORG = 323; 

    public static final int ACTIVE_SHARE = 324; // 话题分享
    public static final int THREE_LOGIN_SET_PWD = 325; // 三方登录设置密码
    public static final int GOTO_ANSWER_TRUEWORDS = 200;
    public static final int GOTO_AT_USER = 201;
    public static final int GOTO_TASK = 326;
    public static final int GOTO_BUY_VIP = 327; // 购买vip
    public static final int MINGRENTANG_TO_MEDAL = 328; // 名人堂到领取勋章
    public static final int HAIWAI_RECHARGE_SUC = 329; // 海外充值成功
    public static final int PLAZA_ENTER_CHATBAR = 330; // 进入吧
    public static final int GOTO_DOWNLOAD_LIVE_APP = 331; // 下载直播2.0
    public static final int GOTO_CARDS_ACTIVITY = 332; // 翻牌活动页面
    public static final int REMOVE_COPILOT = 333; // 解除副驾
    public static final int ADD_COPILOT = 334; // 添加副驾
    public static final int CAR_RENEW = 335; // 续费
    public static final int UPDATE_TOAST = 336; // 版本更新提示.
    public static final int GOTO_PROPS_STORE = 337; // 去商店购车
    public static final int GOTO_CAR_STORE = 338; // 去商店购车
    public static final int GOTO_MYWALLET_CARPAY = 339; // 去分期付车款

    public static final int GOTO_GAME_PARK = 440; // 游戏
    public static final int GOTO_GAME_PARK_HOMEPAGE = 441; // 游戏

    public static final int GOTO_MSG_FRAGMENT = 442; // 消息
    public static final int GOTO_FRIENDS_FRAGMENT = 443; // 朋友
    public static final int GOTO_NEARBY = 444; // 附近
    public static final int GOTO_ACT = 445; // 活动
    public static final int GOTO_GAMECENTENT = 446; // 游戏
    public static final int GOTO_MYFANS = 447; // 我的粉丝
    public static final int GOTO_MYRELATIONS = 448; // 我的关系
    public static final int GOTO_MYPHOTOS = 449; // 我的相册
    public static final int GOTO_VIPCENTENT = 450; // vip中心
    public static final int GOTO_DISGUISE = 451; // 伪装中心
    public static final int GOTO_SETTING = 452; // 设置
    public static final int GOTO_MARRY = 453; // 结婚中心
    public static final int GOTO_JIEBAI = 454; // 结拜
    public static final int GOTO_USERGIFT = 455; // 用户礼物
    public static final int GOTO_ORG_HOMEPAGE = 456; // 工会首页
    public static final int GOTO_SEND_FRIEND_CARNUM = 457; // 赠送车牌
    public static final int GOTO_CHAT = 458; // 聊天
    public static final int GOTO_NEW_SEVEN_PAY = 459; //七日好礼

    /**
     * Separator for truewords links. The text after its first occurrence is split on it again, and
     * the first two pieces become the TweetTruewords payload and the id.
     */
    public static final String TAG_SPLIT = "ぁ";
    /**
     * Compared with the start of the link text after "://" in gotoInner, the same way as the
     * literal prefixes written inline there.
     */
    public static final String VAUTH_TAG = "vauth";
    public static final String TAG_TRUEWORDS = "truewords";
    public static final String ALERT_MESSAGE_TAG = "alert";
    public static final String SHARE_TO_TAG = "shareto";

    /**
     * 解析内部跳转链接，把目标页面编号和参数通过 handler 发出
     */
    public void gotoInner(Context context, Handler handler, String url, String data, boolean isNeedToken) {
        // -1 is what gets posted when the matching branch sets no code, for example kgeroom,
        // version, or an org link without an id. isNeedToken is read only by the final web-view
        // fallback.
        int gotoId = -1;
        // The message is obtained before the context check, so a null handler throws a
        // NullPointerException even when context is null. With a null context the method returns
        // and posts nothing.
        Message msg = handler.obtainMessage();
        if (context == null) {
            return;
        }
        // One Intent gathers the extras of whichever branch matches. Most branches set no target
        // class, because the receiving handler chooses the screen from msg.what.
        Intent intent = new Intent();

        int index = url.indexOf("://");
        String s2 = url.substring(index + 3);
        Mylog2.logDebug("----当前截取到的url是：" + s2);
        // Tests run top to bottom and the first match wins. A longer prefix must therefore sit
        // above any shorter prefix it begins with, as tasklist_new sits above tasklist, which sits
        // above task.
        if (s2.startsWith("kgeroom")) {
            // Starts KgeHomeActivity at once and appends "@mk" to the username parameter. If the
            // parameter is missing, string concatenation turns the null into "null@mk". gotoId
            // stays -1, so a message with what -1 is still posted afterwards.
            Map<String, String> map = UrlParamParser.parseParams(url);
            String qianzhui = "username";
            String username = map.get(qianzhui);
            Intent home = new Intent(context, KgeHomeActivity.class);
            home.putExtra("jid", username + "@mk");
            context.startActivity(home);
        } else if (s2.startsWith("tasklist_new")) {
            Map<String, String> map = UrlParamParser.parseParams(url);
            String page = map.get("page");
            // SafeParser.parseIntOrDefault turns a missing or non-numeric page into 0 before the
            // activity is started directly. As with kgeroom, the message posted later carries -1.
            NewTaskHomeActivity.start(context, SafeParser.parseIntOrDefault(page, 0));
        }
        //alert
        else if (s2.startsWith("alert")) {
            // indexOf returns either -1 or a position below the length, so this guard holds for
            // every url, and the block runs even when the link has no query at all.
            if (url.indexOf("=") < url.length()) {
                String alert = "";
                // Shared query idiom. The text after the first "?" is taken; with no "?", -1 + 1
                // is 0, so the whole url is used. It is split on "&" and each piece on "=", and
                // only pieces that give exactly two parts are read. So "msg=" and "msg=a=b" are
                // both skipped, and when a key repeats the last occurrence wins.
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("msg")) {
                                alert = pareStr[1];
                            }
                        }
                    }
                }
                // The alert text goes out raw, with no URL decoding, under the key "text". It
                // stays empty if no msg pair parsed.
                intent.putExtra("text", alert);
                gotoId = REWARD_MISSION_SHOW_MESSAGE;
            } else {
                gotoId = -1;
            }
        }
        else if (url.contains("/chatbar/index/")) {
            // Works on the full url, not s2. The id runs from after "/chatbar/index/" (15
            // characters) to the last "/". For ".../chatbar/index/42/" the last slash follows 42,
            // giving "42". For ".../chatbar/index/42" the last slash is the marker's own, which
            // lies below start + 15, so the end moves to url.length() and the id is still "42".
            int chatBarIdStartIndex = url.indexOf("/chatbar/index/");
            int chatBarIdEndIndex = url.lastIndexOf("/");
            if (chatBarIdEndIndex < chatBarIdStartIndex + "/chatbar/index/".length()) {
                chatBarIdEndIndex = url.length();
            }
            String chatbarId = url.substring(chatBarIdStartIndex + "/chatbar/index/".length(), chatBarIdEndIndex);
            gotoId = PLAZA_ENTER_CHATBAR;
            intent.putExtra("bar_id", chatbarId);
        }
        else if (s2.startsWith("share_chatbar")) {
            int chatBarIdEndIndex = s2.length();
            // Takes everything after the first "=" in s2 through to its end, so further parameters
            // stay in the id: "share_chatbar?tag_id=7&a=1" yields "7&a=1". Without any "=", the
            // whole s2 is used, since -1 + 1 is 0.
            String chatbarId = s2.substring(s2.indexOf("=") + 1, chatBarIdEndIndex);
            Mylog2.logInfo("--------tag_id" + chatbarId);
            gotoId = PLAZA_ENTER_CHATBAR;
            intent.putExtra("bar_id", chatbarId);
        }
        //open 和支持第三方应用交互
        else if (s2.startsWith("open") && !s2.startsWith("openshare")) {
            // Set before the guard, so OPEN_SPEC_APP is posted even when the link carries no
            // parameters. The to and tourl extras then hold empty strings.
            gotoId = OPEN_SPEC_APP;
            if (url.indexOf("=") < url.length()) {
                String to = "";
                String toUrl = "";
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("to")) {
                                to = pareStr[1];
                            } else if (pareStr[0].equals("url")) {
                                toUrl = pareStr[1];
                            }
                        }
                    }
                }
                // Neither value is URL-decoded, so an encoded target link reaches the handler
                // still encoded.
                intent.putExtra("to", to);
                intent.putExtra("tourl", toUrl);
            }
        }
        //任务界面
        else if (s2.startsWith("tasklist")) {
            // Reached only by tasklist links other than tasklist_new, which is tested earlier.
            gotoId = GOTO_TASK;
        }
        //工会邀请
        else if (s2.startsWith("rsporginvite")) {
            if (url.indexOf("=") < url.length()) {
                String orgId = "";
                String action = "";
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("orgid")) {
                                orgId = pareStr[1];
                            } else if (pareStr[0].equals("answer")) {
                                action = pareStr[1];
                            }
                        }
                    }
                }
                // orgid and answer are copied raw into the org and action extras. JOIN_ORG is
                // posted even when both are empty.
                intent.putExtra("org", orgId);
                intent.putExtra("action", action);
                gotoId = JOIN_ORG;
            }
        }
        //广告墙
        else if (s2.startsWith("adswall")) {
            if (url.indexOf("=") < url.length()) {
                String cp = "";
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("vendor")) {
                                cp = pareStr[1];
                            }
                        }
                    }
                }
                // The vendor value is passed raw and defaults to an empty string.
                intent.putExtra("vendor", cp);
                gotoId = GOTO_ADS_WALL;
            }
        }
        else if (s2.startsWith("shareplaza")) {
            if (url.indexOf("=") < url.length()) {
                String shareTxt = "";
                String shareLink = "";
                String shareImg = "";
                String herfUrl = "";
                String type = "";
                String shareList = "";

                // title and sharelist land in the shareTitle and share_list extras. All values
                // except sharelist are URL-decoded below; sharelist is passed on still encoded.
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("text")) {
                                shareTxt = pareStr[1];
                            } else if (pareStr[0].equals("title")) {
                                shareLink = pareStr[1];
                            } else if (pareStr[0].equals("picurl")) {
                                shareImg = pareStr[1];
                            } else if (pareStr[0].equals("linkurl")) {
                                herfUrl = pareStr[1];
                            } else if (pareStr[0].equals("plaza")) {
                                type = pareStr[1];
                            } else if (pareStr[0].equals("sharelist")) {
                                shareList = pareStr[1];
                            }
                        }
                    }
                }

                try {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run. Because gotoId is set inside the try, a failure here would
                    // leave -1 to be posted.
                    shareTxt = URLDecoder.decode(shareTxt, "UTF-8");
                    shareLink = URLDecoder.decode(shareLink, "UTF-8");
                    shareImg = URLDecoder.decode(shareImg, "UTF-8");
                    herfUrl = URLDecoder.decode(herfUrl, "UTF-8");
                    type = URLDecoder.decode(type, "UTF-8");

                    // plaza is read as an int with 0 as the fallback, so "2" gives 2 while "abc"
                    // or a missing value gives 0.
                    int plaza = SafeParser.parseIntOrDefault(type, 0);

                    intent.putExtra("shareTxt", shareTxt);
                    intent.putExtra("shareTitle", shareLink);
                    intent.putExtra("picurl", shareImg);
                    intent.putExtra("linkurl", herfUrl);
                    intent.putExtra("plaza", plaza);
                    intent.putExtra("share_list", shareList);

                    gotoId = ACTIVE_SHARE;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        //设置页面
        else if (s2.startsWith("modifypwd")) {
            gotoId = THREE_LOGIN_SET_PWD;
        }
        //翻牌游戏
        else if (s2.startsWith("gamecenter?name=turncard")) {
            gotoId = GOTO_TURN_CARD;
        }
        //工会小宝箱
        else if (s2.startsWith("gamecenter?name=orgbox")) {
            gotoId = GOTO_ORG_BOX;
        }
        //工会知识竞赛
        else if (s2.startsWith("gamecenter?name=knowledgecontest")) {
            gotoId = GOTO_ORG_KNOWLEDGE;
        }
        else if (s2.contains("horsematch")) {
            if (url.indexOf("=") < url.length()) {
                String orgId = "";
                String matchId = "";
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("matchid")) {
                                matchId = pareStr[1];
                            } else if (pareStr[0].equals("org_id")) {
                                orgId = pareStr[1];
                            }
                        }
                    }
                }
                // matchid and org_id end up under matchid and orgid. Both default to empty
                // strings.
                gotoId = GOTO_HORSE_MATCH;
                intent.putExtra("orgid", orgId);
                intent.putExtra("matchid", matchId);
            }
        } else if (s2.startsWith("protect?type=myprotect")) {
            gotoId = GOTO_MY_PROTECT_LIST;
        }
        // 定制礼物
        else if (s2.startsWith("custgift")) {
            if (url.indexOf("=") < url.length()) {
                // giftId starts as everything after the first "=" and is replaced when a
                // customizeid pair parses. "custgift?customizeid=9" gives "9" either way, while
                // for "custgift?customizeid=9&x=1" it is the loop that drops "&x=1".
                String giftId = url.substring(url.indexOf("=") + 1);
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("customizeid")) {
                                giftId = pareStr[1];
                            }
                        }
                    }
                }
                // Only the customize id and the custom flag are set on the new Gifts object.
                Gifts gift = new Gifts();
                gift.setCustomizeid(giftId);
                gift.setCustomGift(true);
                intent.putExtra("gift", gift);
                gotoId = GOTO_CUSTOM_GIFT;

            }
        } else if (s2.startsWith("plazamsg")) {
            String orgInvitMsgId = "";
            String market_orgid = "";
            String market_reqtype = "";
            String market_orgname = "";
            String market_group = "";
            String market_reqcount = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("msgid")) {
                                orgInvitMsgId = pareStr[1];
                            }
                            else if (pareStr[0].equals("orgid")) {
                                market_orgid = pareStr[1];
                            } else if (pareStr[0].equals("reqtype")) {
                                market_reqtype = pareStr[1];
                            } else if (pareStr[0].equals("orgname")) {
                                market_orgname = pareStr[1];
                            } else if (pareStr[0].equals("group")) {
                                market_group = pareStr[1];
                            } else if (pareStr[0].equals("reqcount")) {
                                market_reqcount = pareStr[1];
                            }
                        }
                    }
                }

                // All six extras are put even when empty. The handler gets empty strings, not
                // nulls, for absent keys.
                gotoId = GOTO_SPEC_PLAZA_MSG;
                intent.putExtra("msgid", orgInvitMsgId);
                //广场消息
                intent.putExtra("orgid", market_orgid);
                intent.putExtra("reqtype", market_reqtype);
                intent.putExtra("orgname", market_orgname);
                intent.putExtra("group", market_group);
                intent.putExtra("reqcount", market_reqcount);
            }
        }
        //任务 task?level={level}&title={title}
        else if (s2.startsWith("task")) {
            String taskLevel = "";
            String data_, title = "";

            data_ = url.substring(url.indexOf("?") + 1);
            String[] getParasArry = data_.split("&");
            if (getParasArry.length > 0) {
                for (int i = 0; i < getParasArry.length; i++) {
                    String pareStr[] = getParasArry[i].split("=");
                    if (pareStr.length == 2) {
                        if (pareStr[0].equals("level")) {
                            taskLevel = pareStr[1];
                        } else if (pareStr[0].equals("title")) {
                            title = pareStr[1];
                        }
                    }
                }
            }
            gotoId = GOTO_NEW_MISSION;
            intent.putExtra("level", taskLevel);
            intent.putExtra("title", title);
        } else if (s2.startsWith("search")) {
            // search, dating, plazasuper and plazanormal carry no extras, only their code.
            // plazanormal shares GOTO_PLAZA with several other link kinds.
            gotoId = GOTO_SEARCH;
        } else if (s2.startsWith("dating")) {
            gotoId = GOTO_DATING;
        } else if (s2.startsWith("plazasuper")) {
            gotoId = GOTO_PLAZA_SUPER;
        } else if (s2.startsWith("plazanormal")) { //广场
            gotoId = GOTO_PLAZA;
        } else if (s2.startsWith("app://intireply")) {
            String intimateId = url.substring(url.indexOf("=") + 1);
            intent.putExtra("intimateId", intimateId);
            gotoId = GOTO_SWORN_RESPOING;
        } else if (s2.startsWith("app://option?type=newvoice")) {
            gotoId = GOTO_AUDIO_SETTING;
            //守护家族
        } else if (s2.startsWith("protect?type=list")) {
            // username and sex default to empty strings and are sent as the jid and sex extras.
            String username = "";
            String sex = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("username")) {
                                username = pareStr[1];
                            } else if (pareStr[0].equals("sex")) {
                                sex = pareStr[1];
                            }
                        }
                    }
                }

                gotoId = GOTO_PROTECT_LIST;
                intent.putExtra("jid", username);
                intent.putExtra("sex", sex);
            }
        } else if (s2.startsWith("app://protect?type=start")) {
            String username = "";
            String sex = "";
            // level starts at 1, and parseIntOrDefault falls back to 1 for a non-numeric value, so
            // "level=abc" still sends 1.
            int level = 1;
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("username")) {
                                username = pareStr[1];
                            } else if (pareStr[0].equals("sex")) {
                                sex = pareStr[1];
                            } else if (pareStr[0].equals("level")) {
                                level = SafeParser.parseIntOrDefault(pareStr[1], 1);
                            }
                        }
                    }
                }

                gotoId = GOTO_ENABLE_PROTECT;
                intent.putExtra("jid", username);
                intent.putExtra("sex", sex);
                intent.putExtra("level", level);
            }
        } else if (s2.startsWith("protect?type=upgrade")) {
            url.substring(url.indexOf("username=") + 9);
            // Posts GOTO_UPGREADE_PROTECT with no extras attached.
            gotoId = GOTO_UPGREADE_PROTECT;
        } else if (s2.startsWith("protect?type=outlist")) {
            String username = "";
            String sex = "";
            String data_;
            if (url.indexOf("=") < url.length()) {

                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("username")) {
                                username = pareStr[1];
                            } else if (pareStr[0].equals("sex")) {
                                sex = pareStr[1];
                            }
                        }
                    }
                }

                // Same parsing as the list case, but posted as GOTO_MY_PROTECT.
                gotoId = GOTO_MY_PROTECT;
                intent.putExtra("jid", username);
                intent.putExtra("sex", sex);
            }
        }
        //姻缘创建
        else if (s2.startsWith("marriage?type=request")) {
            String marryid = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("marryid")) {
                                marryid = pareStr[1];
                            }
                        }
                    }
                }

                // The URL key is lowercase marryid while the extra is named marryId. Receivers
                // read the camel-case name.
                gotoId = GOTO_PRODUCT_PROPOSE;
                intent.putExtra("marryId", marryid);
            }
        }
        //弹出消息： 收到喜帖
        else if (s2.startsWith("marriage?type=invitation")) {
            String marryid = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("marryid")) {
                                marryid = pareStr[1];
                            }
                        }
                    }
                }

                // Same parsing as the request branch above, with a different code.
                gotoId = GOTO_INVICATION;
                intent.putExtra("marryId", marryid);
            }
        }
        //结婚证书
        else if (s2.startsWith("app://marriage?type=prepare") || s2.startsWith("marriage?type=prepare")) {
            String marryid = "";
            String data_ = url.substring(url.indexOf("?") + 1);
            String getParasArry[] = data_.split("&");
            if (getParasArry.length > 0) {
                for (int i = 0; i < getParasArry.length; i++) {
                    String pareStr[] = getParasArry[i].split("=");
                    if (pareStr.length == 2) {
                        if (pareStr[0].equals("marryid")) {
                            marryid = pareStr[1];
                        }
                    }
                }
            }

            intent.putExtra("marryId", marryid);
            gotoId = GOTO_WEDDING_CER;
        }
        //发喜帖
        else if (s2.startsWith("marriage?type=sendinvit")) {
            String marryid = "";
            String fromJid = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("marryid")) {
                                marryid = pareStr[1];
                            } else if (pareStr[0].equals("fromjid")) {
                                fromJid = pareStr[1];
                            }
                        }
                    }
                }

                // fromjid is copied raw into fromJid, and both extras default to empty strings.
                gotoId = SEND_INVICATION;
                intent.putExtra("marryId", marryid);
                intent.putExtra("fromJid", fromJid);
            }
        }
        //忽略信息
        else if (s2.startsWith("marriage?type=ignore")) {
            String msgId = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            // Compares against "msgId" with a capital I. equals is case-sensitive,
                            // so a "msgid" key is not read.
                            if (pareStr[0].equals("msgId")) {
                                msgId = pareStr[1];
                            }
                        }
                    }
                }

                gotoId = DELETE_THIS_MESSAGE;
                intent.putExtra("msgId", msgId);
            }
        } else if (s2.startsWith("marriage?type=reqinvit")) {
            String marryId = "";
            String nickInMsgText = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("marryid")) {
                                marryId = pareStr[1];
                            } else if (pareStr[0].equals("nick")) {
                                java.lang.String nickInMsgText_ = pareStr[1];
                                try {
                                    // If decoding throws, the raw nick value is kept instead.
                                    nickInMsgText = URLDecoder.decode(nickInMsgText_, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    nickInMsgText = pareStr[1];
                                }
                            }
                        }
                    }
                }
            }

            // Put outside the guard, so GET_INVICATION goes out with empty marryId and nick when
            // nothing parsed.
            intent.putExtra("marryId", marryId);
            intent.putExtra("nick", nickInMsgText);

            gotoId = GET_INVICATION;
        }
        else if (s2.startsWith("down") && !s2.startsWith("download")) {
            gotoId = GOTO_RECOMMEND_DOWNLOAD;
        }

        else if (s2.contains("weddingroom")) {
            // Reuses GET_INVICATION but fills only marryId. map.get gives null when the parameter
            // is missing, and that null is put as the extra.
            Map<String, String> map = UrlParamParser.parseParams(url);
            String marryId = map.get("marryid");
            intent.putExtra("marryId", marryId);

            gotoId = GET_INVICATION;
        }
        //摸一击蛋蛋游戏详情
        else if (s2.startsWith("moleattack")) {
            gotoId = GOTO_GAME_DETAIL;
        } else if (s2.startsWith("marriage?type=divorce")) {
            String marryId = "";
            String peopleRequestNick = "";
            String yesOrNo = "";
            String data_;
            if (url.indexOf("=") < url.length()) {
                data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("marryid")) {
                                marryId = pareStr[1];
                            } else if (pareStr[0].equals("requestuser")) {
                                peopleRequestNick = pareStr[1];
                            }
                            // action is tested in a separate if, so it is read whatever the chain
                            // above matched. Only "agree" and "refuse" set a code; any other value
                            // leaves -1 while marryId is already in the intent.
                            if (pareStr[0].equals("action")) {
                                yesOrNo = pareStr[1];
                            }
                        }
                    }
                }

                intent.putExtra("marryId", marryId);
                if ("agree".equals(yesOrNo)) {
                    intent.putExtra("yes_or_no", "agree");
                    gotoId = NORMAL_DIVORCE_AGREE;
                } else if ("refuse".equals(yesOrNo)) {
                    intent.putExtra("yes_or_no", "refuse");
                    gotoId = NORMAL_DIVORCE_REFUCE;
                }

            }
        } else if (s2.startsWith("master")) { //师徒
            gotoId = GOTO_MASTER;
        } else if (s2.startsWith("looklook")) { //看一看
            gotoId = GOTO_CASUAL;
        } else if (s2.startsWith("plazagroup")) { //分组
            // Uses the value after the first "=": "0" sends GOTO_PLAZA, "1" sends GOTO_PLAZAGROUP,
            // and anything else leaves -1. A trailing parameter, as in "1&x=2", matches neither.
            String params = url.substring(url.indexOf("=") + 1);
            if (params != null && params.equals("0")) {
                gotoId = GOTO_PLAZA;
            } else if (params != null && params.equals("1")) {
                gotoId = GOTO_PLAZAGROUP;
            }

        } else if (s2.startsWith("vcard")) { //个人信息页
            String url_ = "";
            int iint = 0;
            iint = url.indexOf("username");
            if (url.substring(iint + 9) != null) {
                if (!url.contains("@mk")) {
                    url_ = url.substring(iint + 9) + "@mk";
                } else {
                    url_ = url.substring(iint + 9);
                }
            }

            gotoId = GOTO_VCARD;
            intent.putExtra("jid", url_);
        }
        //积分商城商品
        else if (s2.startsWith("goods")) {
            if (url.contains("url=") && url.substring(url.indexOf("url=") + 4) != null) {
                url = url.substring(url.indexOf("url=") + 4);
                if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
                    url = "http://" + url;
                }
            }
            // The title comes from a string resource, so it follows the device locale.
            String title = context.getResources().getString(R.string.chat_main_services_item_name_points);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // 账号和token只带给积分商城自己的主机, 别的主机当普通网页打开
            gotoId = isPointMarketUrl(url) ? GOTO_MYPOINTS_GIFT : GOTO_WEBVIEW;
        } else if (s2.startsWith("pointstore")) {
            // Carries no extras; only the code tells the handler to open the points screen.
            gotoId = GOTO_MYPOINTS;
        }
        //排行
        else if (s2.startsWith("ranking")) {
            // Parsed with the shared query idiom. area stays null when absent, which makes
            // isShowArea false at the end.
            String data_ = url.substring(url.indexOf("?") + 1);
            String getParasArry[] = data_.split("&");
            String area = null;
            String type = "";
            if (getParasArry.length > 0) {
                for (int i = 0; i < getParasArry.length; i++) {
                    String pareStr[] = getParasArry[i].split("=");
                    if (pareStr.length == 2) {
                        if (pareStr[0].equals("type")) {
                            type = pareStr[1];
                        } else if (pareStr[0].equals("area")) {
                            area = pareStr[1];
                        }
                    }
                }
            }
            int rankType;
            // Named types map popular to 0, rich to 1, glamour to 2 and rookie to 3. If the type
            // matches none, the whole url is searched for hot, rich, new and glamour in that
            // order. Next, glatotal and poptotal select their own codes, and anything else falls
            // to GOTO_RANKING with type 0.
            if (type.equals("popular")) {
                rankType = 0;
                gotoId = GOTO_RANKING;
            } else if (type.equals("rich")) {
                rankType = 1;
                gotoId = GOTO_RANKING;
            } else if (type.equals("rookie")) {
                rankType = 3;
                gotoId = GOTO_RANKING;
            } else if (type.equals("glamour")) {
                rankType = 2;
                gotoId = GOTO_RANKING;
            } else if (url.contains("hot")) {
                intent.putExtra("type", 0);
                gotoId = GOTO_RANKING;
                rankType = 0;
            } else if (url.contains("rich")) {
                intent.putExtra("type", 1);
                gotoId = GOTO_RANKING;
                rankType = 0;
            } else if (url.contains("new")) {
                intent.putExtra("type", 3);
                gotoId = GOTO_RANKING;
                rankType = 0;
            } else if (url.contains("glamour")) {
                intent.putExtra("type", 2);
                rankType = 0;
            } else if (type.equals("glatotal")) {
                gotoId = GOTO_GLATOTAL;
                rankType = 0;
            } else if (type.equals("poptotal")) {
                gotoId = GOTO_POPTOTAL;
                rankType = 0;
            } else {
                rankType = 0;
                gotoId = GOTO_RANKING;
            }
            // Written after the branch, so this replaces any type extra put inside it; putExtra
            // with an existing key overwrites the earlier value.
            intent.putExtra("type", rankType);
            intent.putExtra("area", area);
            intent.putExtra("isShowArea", !TextUtils.isEmpty(area));
        } else if (s2.startsWith("rank")) {
            // The first keyword found wins, searched across the whole url including scheme and
            // query, so "rank?kind=hot" gives 0. If none is found no type extra is set, and
            // GOTO_RANKING is still posted.
            if (url.contains("hot")) {
                intent.putExtra("type", 0);
            } else if (url.contains("rich")) {
                intent.putExtra("type", 1);
            } else if (url.contains("new")) {
                intent.putExtra("type", 3);
            } else if (url.contains("glamour")) {
                intent.putExtra("type", 2);
            }
            gotoId = GOTO_RANKING;
        }
        //我的财富
        else if (s2.startsWith("money")) {
            gotoId = GOTO_MYWALLET;
            // A money link whose text contains page=goldlist opens the gold list; other money
            // links open the wallet.
            if (s2.contains("page=goldlist")) {
                gotoId = GOTO_WALLET_GOLD_LIST;
            }
        } else if (s2.startsWith(SHARE_TO_TAG)) { //第三方分享
            if (url.indexOf("=") < url.length()) {
                String text = "";
                String tourl = "";
                String type = "";
                String to = "";
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("type")) {
                                type = pareStr[1];
                            } else if (pareStr[0].equals("body")) {
                                text = pareStr[1];
                            } else if (pareStr[0].equals("url")) {
                                tourl = pareStr[1];
                            } else if (pareStr[0].equals("to")) {
                                to = pareStr[1];
                            }
                        }
                    }
                }

                // The four values are passed raw, with empty strings for absent keys. type stays a
                // String here.
                intent.putExtra("text", text);
                intent.putExtra("url", tourl);
                intent.putExtra("to", to);
                intent.putExtra("type", type);
                gotoId = GOTO_SNS_SHARE;
            }
        } else if (s2.startsWith("openshare")) {
            // openshare is excluded from the open branch near the top, so it arrives here and only
            // asks for the share dialog.
            gotoId = SHOW_SHARE_DIALOG;
        } else if (s2.startsWith("share")) {
            // Only share links not caught by share_chatbar, shareplaza, shareto or openshare get
            // here, and the whole url is passed on.
            intent.putExtra("url", url);
            gotoId = GOTO_SHARE;
        } else if (s2.startsWith("voice")) {
            gotoId = GOTO_VOICESOUNDRECORD;
        } else if (s2.startsWith("avatar")) {
            gotoId = GOTO_PHOTO;
        } else if (s2.startsWith("speeddate")) {
            gotoId = GOTO_ENTER_CHAT_ROOM;
        } else if (s2.startsWith("speeddating")) {
            gotoId = GOTO_DATING_MATCHES_INDEX;
        } else if (s2.startsWith("squaremessage")) {
            gotoId = GOTO_PLAZA;
        } else if (s2.startsWith("spread")) {
            gotoId = GOTO_SPREAD;
        } else if (s2.startsWith("praiseapp")) {
            // praiseapp has to be tested before praise, which it begins with.
            gotoId = GOTO_PRAISE_APP;
        } else if (s2.startsWith("praise")) {
            gotoId = GOTO_PRAISE;
            String jid = "";
            String sex = "";
            if (url.indexOf("=") < url.length()) {
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("jid")) {
                                jid = pareStr[1];
                            } else if (pareStr[0].equals("sex")) {
                                sex = pareStr[1];
                            }
                        }
                    }
                }
            }
            // The User is built even when jid and sex are absent, using empty strings.
            User user = new User(jid);
            user.setSex(sex);
            intent.putExtra("user", user);
        } else if (s2.startsWith("alert")) {
            if (url.contains("msg")) {
                String alertMsg = url.substring(url.indexOf("msg=") + 4);
                String decodedMsg;
                try {
                    decodedMsg = URLDecoder.decode(alertMsg, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    decodedMsg = url.substring(url.indexOf("msg=") + 4);
                }
                intent.putExtra("msg", decodedMsg);
                gotoId = GOTO_ALERT_MSG;
            }
        } else if (s2.startsWith("appstore")) {
            gotoId = GOTO_EVALUATE_SOFTWARE;
        } else if (s2.startsWith("download")) {
            gotoId = GOTO_DONWLOAD_APP;
        } else if (s2.startsWith("flowerball")) {
            // 各 handler 对 118 都原样启动这个 intent
            intent.setClass(context, NewThrowBallIndexActivity1.class);
            gotoId = GOTO_THROW_BALL;
        } else if (s2.startsWith("gift")) {
            if (url.indexOf("=") < url.length()) {
                // The PlazaGift is filled field by field from the query. Keys that never appear
                // leave its fields as the constructor set them.
                PlazaGift gift = new PlazaGift();
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("id")) {
                                gift.setId(pareStr[1]);
                            } else if (pareStr[0].equals("name")) {
                                String name = pareStr[1];
                                String decodedName;
                                try {
                                    // Only the name is URL-decoded; if decoding throws, the raw
                                    // value is stored.
                                    decodedName = URLDecoder.decode(name, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    decodedName = pareStr[1];
                                }
                                gift.setName(decodedName);
                            } else if (pareStr[0].equals("gold")) {
                                gift.setGold(pareStr[1]);
                            } else if (pareStr[0].equals("points")) {
                                gift.setPoints(pareStr[1]);
                            } else if (pareStr[0].equals("exp")) {
                                gift.setExp(pareStr[1]);
                            } else if (pareStr[0].equals("glamour")) {
                                gift.setGlamour(pareStr[1]);
                            } else if (pareStr[0].equals("fileid")) {
                                gift.setFileid(pareStr[1]);
                            } else if (pareStr[0].equals("yuanbao")) {
                                gift.setYuanbao(pareStr[1]);
                            } else if (pareStr[0].equals("moneytype")) {
                                gift.setMoneyType(pareStr[1]);
                            } else if (pareStr[0].equals("jindou")) {
                                // jindou writes the same yuanbao field. When both keys are
                                // present, the one that comes later in the query wins.
                                gift.setYuanbao(pareStr[1]);
                            } else if (pareStr[0].equals("fileid")) {
                                gift.setFileid(pareStr[1]);
                            }
                        }
                    }
                }
                gotoId = GOTO_GIFTS;
                intent.putExtra("plazagift", gift);
            }
        } else if (s2.startsWith("leave")) {
            // Everything after the first "=" becomes the jid with no further parsing, so extra
            // parameters stay attached to it.
            String jid = url.substring(url.indexOf("=") + 1);
            User user = new User();
            user.setJid(jid);
            intent.putExtra("user", user);
            gotoId = GOTO_SEND_LEAVE_MSG;
        } else if (s2.startsWith("sendgift")) {
            User user = new User();
            String data_ = url.substring(url.indexOf("?") + 1);
            String getParasArry[] = data_.split("&");
            if (getParasArry.length > 0) {
                for (int i = 0; i < getParasArry.length; i++) {
                    String pareStr[] = getParasArry[i].split("=");
                    if (pareStr.length == 2) {
                        if (pareStr[0].equals("jid")) {
                            user.setJid(pareStr[1]);
                        } else if (pareStr[0].equals("sex")) {
                            user.setSex(pareStr[1]);
                        } else if (pareStr[0].equals("photo")) {
                            // One value sets both the thumbnail and the full picture file id. Each
                            // photo key appends another Photo to the user's list.
                            Photo photo = new Photo();
                            photo.setThumbnailFileid(pareStr[1]);
                            photo.setPicFileid(pareStr[1]);
                            user.getPhotos().add(photo);
                        } else if (pareStr[0].equals("nick")) {
                            String nick = pareStr[1];
                            // Empty nicks are not decoded. If decoding throws, nick keeps the raw
                            // value, because the assignment never happens.
                            if (!TextUtils.isEmpty(nick)) {
                                try {
                                    nick = URLDecoder.decode(nick, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            user.setNick(nick);
                        }
                    }
                }
            }
            intent.putExtra("user", user);
            gotoId = GOTO_BACKGIFT;
        } else if (s2.startsWith("propdetail")) {
            String propId = url.substring(url.indexOf("=") + 1);
            // The prop id is the text after the first "=", looked up through App.dbUtil. The
            // lookup result goes into the extra as returned.
            intent.putExtra("prop", App.dbUtil.getPropByProp(propId));
            gotoId = GOTO_PROP;
        } else if (s2.startsWith("buyvip")) {
            String propId = url.substring(url.indexOf("=") + 1);
            intent.putExtra("prop", App.dbUtil.getPropByProp(propId));
            gotoId = GOTO_BUY_VIP;
        } else if (s2.startsWith("plaza")) {
            // Catches plaza links not claimed by plazamsg, plazasuper, plazanormal or plazagroup,
            // all tested earlier.
            gotoId = GOTO_PLAZA;
        } else if (s2.startsWith("guard")) {
            gotoId = GOTO_GUARD;
        } else if (s2.startsWith("honors")) {
            // honors and honorhtml are both tested before honor, which both begin with.
            gotoId = GOTO_MEDAL_HALL;
        } else if (s2.startsWith("honorhtml")) {
            User user = new User();
            String data_ = url.substring(url.indexOf("?") + 1);
            String getParasArry[] = data_.split("&");
            if (getParasArry.length > 0) {
                for (int i = 0; i < getParasArry.length; i++) {
                    String pareStr[] = getParasArry[i].split("=");
                    if (pareStr.length == 2) {
                        // The id parameter fills the user's jid. Nick handling is the same as in
                        // sendgift.
                        if (pareStr[0].equals("id")) {
                            user.setJid(pareStr[1]);
                        } else if (pareStr[0].equals("nick")) {
                            String nick = pareStr[1];
                            if (!TextUtils.isEmpty(nick)) {
                                try {
                                    nick = URLDecoder.decode(nick, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            user.setNick(nick);
                        }
                    }
                }
            }
            intent.putExtra("user", user);
            // The user extra holds only jid and nick as parsed above.
            gotoId = MINGRENTANG_TO_MEDAL;
        } else if (s2.startsWith("overseashtml")) {
            gotoId = HAIWAI_RECHARGE_SUC;
        } else if (s2.startsWith("sendbirthgift")) {
            User user = new User();
            // Parsed exactly like sendgift, but posted as GOTO_SENDBIRTHGIFT.
            String data_ = url.substring(url.indexOf("?") + 1);
            String getParasArry[] = data_.split("&");
            if (getParasArry.length > 0) {
                for (int i = 0; i < getParasArry.length; i++) {
                    String pareStr[] = getParasArry[i].split("=");
                    if (pareStr.length == 2) {
                        if (pareStr[0].equals("jid")) {
                            user.setJid(pareStr[1]);
                        } else if (pareStr[0].equals("sex")) {
                            user.setSex(pareStr[1]);
                        } else if (pareStr[0].equals("photo")) {
                            Photo photo = new Photo();
                            photo.setThumbnailFileid(pareStr[1]);
                            photo.setPicFileid(pareStr[1]);
                            user.getPhotos().add(photo);
                        } else if (pareStr[0].equals("nick")) {
                            String nick = pareStr[1];
                            if (!TextUtils.isEmpty(nick)) {
                                try {
                                    nick = URLDecoder.decode(nick, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            user.setNick(nick);
                        }
                    }
                }
            }
            intent.putExtra("user", user);
            gotoId = GOTO_SENDBIRTHGIFT;
        }
        //道具续费
        else if (s2.startsWith("proprenew")) {
            String url_ = "";
            int iint = 0;
            iint = url.indexOf("=");
            // Same lookup as propdetail, using the text after the first "=".
            url_ = url.substring(iint + 1);
            intent.putExtra("prop", App.dbUtil.getPropByProp(url_));
            gotoId = GOTO_PROPRENEW;
        }
        //名人堂
        else if (s2.startsWith("halloffame")) {

            gotoId = GOTO_HALLOFFAME;
        } else if (s2.startsWith("event")) {
            // Keeps everything after the first "=", so an embedded link with its own "=" and "&"
            // arrives intact, which the split-based parsing would break.
            intent.putExtra("url", url.substring(url.indexOf("=") + 1));
            gotoId = GOTO_EVENT;
        } else if (s2.startsWith("honor")) {

            //勋章详情
            if (url.indexOf("=") < url.length()) {
                ALMedal myMedal = new ALMedal();
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("id")) {
                                myMedal.setId(pareStr[1]);
                            } else if (pareStr[0].equals("name")) {
                                // The medal name is stored raw while desc is URL-decoded into the
                                // condition field.
                                myMedal.setName(pareStr[1]);
                            } else if (pareStr[0].equals("desc")) {
                                java.lang.String desc = pareStr[1];
                                try {
                                    desc = URLDecoder.decode(desc, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    desc = pareStr[1];
                                }
                                myMedal.setCondition(desc);
                            } else if (pareStr[0].equals("exp")) {
                                myMedal.setExp(pareStr[1]);
                            } else if (pareStr[0].equals("glamour")) {
                                myMedal.setGlmour(pareStr[1]);
                            } else if (pareStr[0].equals("fileid")) {
                                myMedal.setAvatar(pareStr[1]);
                            }
                        }
                    }
                }

                gotoId = PLAZA_SHOW_MEDAL;
                intent.putExtra("medal", myMedal);
            }
        } else if (s2.startsWith("orghonor")) {

            //工会荣誉
            if (url.indexOf("=") < url.length()) {
                // Same parsing pattern as the medal branch; only desc is decoded.
                OrgHonor myOrgHonor = new OrgHonor();
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("id")) {
                                myOrgHonor.setId(pareStr[1]);
                            } else if (pareStr[0].equals("name")) {
                                myOrgHonor.setName(pareStr[1]);
                            } else if (pareStr[0].equals("fileid")) {
                                myOrgHonor.setFileid(pareStr[1]);
                            } else if (pareStr[0].equals("desc")) {
                                java.lang.String desc = pareStr[1];
                                try {
                                    desc = URLDecoder.decode(desc, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    desc = pareStr[1];
                                }
                                myOrgHonor.setDesc(desc);
                            }
                        }
                    }
                }

                gotoId = GOTO_ORGHONOR;
                intent.putExtra("mOrgHonor", myOrgHonor);
            }
        } else if (s2.contains("org_homepage")) {
            gotoId = GOTO_ORG_HOMEPAGE;
        } else if (s2.startsWith("org")) { //进入工会界面时

            if (url.indexOf("=") < url.length()) {
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                String orgid = "";
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("id")) {
                                orgid = pareStr[1];
                            }
                        }
                    }
                    // GOTO_ORG is set only for a non-blank id, with single quotes removed, so
                    // "id='12'" becomes "12". Otherwise -1 is posted with no id extra.
                    if (!StringUtil.isBlank(orgid)) {
                        orgid = orgid.replace("\'", "");
                        gotoId = GOTO_ORG;
                        intent.putExtra("id", orgid);
                    }
                }
            }

        } else if (s2.startsWith("truewords")) {
            // If the separator is absent, indexOf gives -1, and adding the separator's
            // single-character length gives 0, so the whole url is split, yields one piece and
            // leaves -1.
            String results = url.substring(url.indexOf(TAG_SPLIT) + TAG_SPLIT.length());
            String[] datas = results.split(TAG_SPLIT);
            if (datas.length > 1) {
                gotoId = GOTO_ANSWER_TRUEWORDS;
                TweetTruewords mTweetTruewrds = new TweetTruewords();
                // The boolean only decides whether the parsed object is attached. The id extra and
                // GOTO_ANSWER_TRUEWORDS are set either way.
                boolean resultSuccess = mTweetTruewrds.parseLongParam(datas[0]);
                if (resultSuccess) {
                    intent.putExtra("mTweetTrueWords", mTweetTruewrds);
                }
                intent.putExtra("id", datas[1]);
            }
        } else if (s2.startsWith(VAUTH_TAG)) { //v认证
            gotoId = GOTO_VAUTH;
        } else if (s2.startsWith(SHARE_TO_TAG)) { //第三方分享
            if (url.indexOf("=") < url.length()) {
                String text = "";
                String tourl = "";
                String type = "";
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("type")) {
                                type = pareStr[1];
                            } else if (pareStr[0].equals("body")) {
                                text = pareStr[1];
                            } else if (pareStr[0].equals("url")) {
                                tourl = pareStr[1];
                            }
                        }
                    }
                }

                gotoId = GOTO_SNS_SHARE;
                intent.putExtra("text", text);
                intent.putExtra("url", tourl);
            }
        } else if (s2.startsWith("at")) { //@好友
            String jid = "";
            String nickname = "";
            boolean isOrg = false;
            String orgId = null;
            String orgName = null;
            String avatar = null;
            if (url.indexOf("=") < url.length()) {
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("jid")) {
                                jid = pareStr[1];
                            } else if (pareStr[0].equals("nick")) {
                                java.lang.String nick = pareStr[1];
                                try {
                                    nickname = URLDecoder.decode(nick, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    nickname = pareStr[1];
                                }
                            } else if (pareStr[0].equals("type")) {
                                String type = pareStr[1];
                                // A type of org adds the group extra "1"; any other type adds
                                // nothing.
                                if (!TextUtils.isEmpty(type) && type.equals("org")) {
                                    isOrg = true;
                                }
                            } else if (pareStr[0].equals("orgid")) {
                                orgId = pareStr[1];
                            } else if (pareStr[0].equals("orgname")) {
                                orgName = pareStr[1];
                            } else if (pareStr[0].equals("avatar")) {
                                avatar = pareStr[1];
                            }
                        }
                    }
                }

                intent.putExtra("jid", jid);
                intent.putExtra("nick", nickname);
                // avatar and the org fields default to null, so the imagefileid extra can be null.
                intent.putExtra("imagefileid", avatar);
                if (isOrg) {
                    intent.putExtra("group", "1");
                }
                // An Organization extra is added only when both orgid and orgname are non-empty.
                if (!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(orgName)) {
                    Organization organization = new Organization();
                    organization.setId(orgId);
                    organization.setName(orgName);
                    intent.putExtra("org", organization);
                }
            }
            // Set after the guard, so GOTO_AT_USER goes out even when no parameters parsed.
            gotoId = GOTO_AT_USER;

        }
        //演唱会
        else if (s2.startsWith("showroom")) {
            if (url.indexOf("=") < url.length()) {
                String roomid = "";
                String ip = "";
                String port = "";
                String data_ = url.substring(url.indexOf("?") + 1);
                String getParasArry[] = data_.split("&");
                if (getParasArry.length > 0) {
                    for (int i = 0; i < getParasArry.length; i++) {
                        String pareStr[] = getParasArry[i].split("=");
                        if (pareStr.length == 2) {
                            if (pareStr[0].equals("roomid")) {
                                roomid = pareStr[1];
                            } else if (pareStr[0].equals("ip")) {
                                ip = pareStr[1];
                            } else if (pareStr[0].equals("port")) {
                                port = pareStr[1];
                            }
                        }
                    }
                }

                // roomid, ip and port are all passed as strings. port is not converted to a number
                // here.
                gotoId = GOTO_SHOW_ROOM;
                intent.putExtra("roomid", roomid);
                intent.putExtra("ip", ip);
                intent.putExtra("port", port);
            }
        }else if (s2.startsWith("version")) { //版本检测
        }
        //直播2.0游戏直播
        else if (s2.startsWith("live_download")) {
            // live_download, turn_over_cards, props_store, gotobuycar and gopay carry only their
            // codes.
            gotoId = GOTO_DOWNLOAD_LIVE_APP;
        }
        //翻牌夺宝
        else if (s2.startsWith("turn_over_cards")) {
            gotoId = GOTO_CARDS_ACTIVITY;
        }
        else if (s2.startsWith("rescindCopilot")) {
            gotoId = REMOVE_COPILOT;
            Map<String, String> map = UrlParamParser.parseParams(url);
            // Missing parameters become empty strings rather than nulls, unlike the branches that
            // put map.get results directly.
            String usercar_id = (map.get("usercar_id") != null) ? map.get("usercar_id") : "";
            intent.putExtra("usercar_id", usercar_id);
            String username = (map.get("username") != null) ? map.get("username") : "";
            intent.putExtra("username", username);
            String nick = (map.get("nick") != null) ? map.get("nick") : "";
            intent.putExtra("nick", nick);
            String percent = (map.get("percent") != null) ? map.get("percent") : "";
            intent.putExtra("percent", percent);
        }
        else if (s2.startsWith("addCopilot") || s2.startsWith("useraddCopilot")) {
            gotoId = ADD_COPILOT;
            final Map<String, String> map = UrlParamParser.parseParams(url);
            // addCopilot and useraddCopilot share ADD_COPILOT; only usercar_id is read.
            final String usercar_id = (map.get("usercar_id") != null) ? map.get("usercar_id") : "";
            intent.putExtra("usercar_id", usercar_id);
        }
        else if (s2.startsWith("renewal")) {
            gotoId = CAR_RENEW;
            final Map<String, String> map = UrlParamParser.parseParams(url);
            // propsid defaults to an empty string when absent.
            final String propsid = (map.get("propsid") != null) ? map.get("propsid") : "";
            intent.putExtra("propsid", propsid);
        }
        else if (s2.startsWith("props_store") || s2.startsWith("gotobuycar")) {
            gotoId = GOTO_PROPS_STORE;
        }
        else if (s2.startsWith("carstore")) {
            gotoId = GOTO_CAR_STORE;
            final Map<String, String> map = UrlParamParser.parseParams(url);
            // username defaults to an empty string when absent.
            final String username = (map.get("username") != null) ? map.get("username") : "";
            intent.putExtra("username", username);
        }
        else if (s2.startsWith("gopay")) {
            gotoId = GOTO_MYWALLET_CARPAY;
        }
        else if (s2.contains("leyou_room?")) {
            // The "?" is part of the searched text, so a leyou_room link without a query falls
            // through to later tests.
            gotoId = GOTO_GAME_PARK;
            Map<String, String> map = UrlParamParser.parseParams(url);
            String gameRoomId = map.get("room_id");
            String gameId = map.get("game_name");
            // game_name is stored under the key game_id, and both extras are null when their
            // parameters are missing.
            intent.putExtra("game_room_id", gameRoomId);
            intent.putExtra("game_id", gameId);

        }
        else if (s2.contains("leyou_homepage")) {
            gotoId = GOTO_GAME_PARK_HOMEPAGE;
        }
        else if (s2.equals("jump_msg")) {
            // jump_ links are compared with equals, so any text after the name, such as a query,
            // makes them fail and fall through to later tests.
            gotoId = GOTO_MSG_FRAGMENT;
        }
        else if (s2.equals("jump_friends")) {
            gotoId = GOTO_FRIENDS_FRAGMENT;
        }
        else if (s2.equals("jump_nearby")) {
            gotoId = GOTO_NEARBY;
        }
        else if (s2.equals("jump_activity")) {
            gotoId = GOTO_ACT;
        }
        else if (s2.equals("jump_game")) {
            gotoId = GOTO_GAMECENTENT;
        }
        else if (s2.equals("jump_fans")) {
            gotoId = GOTO_MYFANS;
        }
        else if (s2.equals("jump_relation")) {
            gotoId = GOTO_MYRELATIONS;
        }
        else if (s2.equals("jump_shop")) {
            gotoId = GOTO_MYPHOTOS;
        }
        else if (s2.equals("jump_vip")) {
            gotoId = GOTO_VIPCENTENT;
        }
        else if (s2.equals("jump_disguise")) {
            gotoId = GOTO_DISGUISE;
        }
        else if (s2.equals("jump_setting")) {
            gotoId = GOTO_SETTING;
        }
        else if (s2.equals("jump_marriage")) {
            gotoId = GOTO_MARRY;
        }
        else if (s2.equals("jump_jiebai")) {
            gotoId = GOTO_JIEBAI;
        }
        else if (s2.equals("jump_usergift")) {
            gotoId = GOTO_USERGIFT;
        }
        //赠送车牌
        else if (s2.startsWith("send_license")) {
            gotoId = GOTO_SEND_FRIEND_CARNUM;
            final Map<String, String> map = UrlParamParser.parseParams(url);
            final String carnum_id = (map.get("carnum_id") != null) ? map.get("carnum_id") : "";
            // carnum_id defaults to an empty string when absent.
            intent.putExtra("carnum_id", carnum_id);
        }
        else if (s2.startsWith("chat")) {
            gotoId = GOTO_CHAT;
            Map<String, String> map = UrlParamParser.parseParams(url);
            String username = map.get("username");
            String nick = map.get("nick");
            String avatar = map.get("avatar");

            intent.putExtra("username", username);
            try {
                // nick is decoded when present and put as null otherwise. If decoding throws, no
                // nick extra is put at all.
                intent.putExtra("nick", nick == null ? null : URLDecoder.decode(nick, "UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            intent.putExtra("avatar", avatar);

        }
        //七日好礼
        else if (s2.startsWith("new_seven_pay")){
            Map<String, String> map = UrlParamParser.parseParams(url);
            String id = map.get("id");
            String rmb = map.get("rmb");
            String glod = map.get("glod");
            String award_desc = map.get("award_desc");
            intent.putExtra("id", id);
            intent.putExtra("rmb", rmb);
            intent.putExtra("glod", glod);
            try {
                // Same decoding rule as the chat nick; id, rmb and glod are passed raw and may be
                // null.
                intent.putExtra("award_desc", award_desc == null ? null : URLDecoder.decode(award_desc, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            gotoId = GOTO_NEW_SEVEN_PAY;
        }
            //申请宠物
        else if (s2.startsWith("protect")) {
            Map<String, String> map = UrlParamParser.parseParams(url);
            String typeStr = map.get("type");
            String username = map.get("username");
            String sex = map.get("sex");
            // Only type=start sets a code here. Other protect links not caught by the specific
            // tests above leave -1.
            if(!TextUtils.isEmpty(typeStr) && typeStr.equals("start")){
                gotoId = GOTO_POROTECT;
                intent.putExtra("jid", username);
            }
        }
        //宠物说话
        else if (s2.startsWith("record")){
            // record links carry no extras.
            gotoId = GOTO_RECORD;
        }
        else {
            // 没有协议头的链接补上 http://
            String url1 = url.trim();
            if (url1.startsWith("app://")) {
                gotoId = UPDATE_TOAST;
            } else {
                if (!(url1.startsWith("http://") || url1.startsWith("https://"))) {
                    url1 = "http://" + url1;
                }
                intent.putExtra("url", url1);
                // The only branch that passes the caller's isNeedToken on to the handler.
                intent.putExtra("isNeedToken", isNeedToken);
                gotoId = GOTO_WEBVIEW;
            }
        }
        // sendMessage queues the message on the handler's looper, so navigation happens after
        // gotoInner returns, not during the call.
        msg.what = gotoId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    /** 链接是否在分发器给的积分商城主机上 */
    private static boolean isPointMarketUrl(String url) {
        // Returns false when no server info is loaded or when its point-market url is blank.
        if (App.serverInfo == null || TextDateUtils.isNullOrBlankString(App.serverInfo.getPointMarketUrl())) {
            return false;
        }
        // Only hosts are compared, with case-sensitive equals. Scheme, port and path are ignored,
        // so http and https links to the same host both match. A url that Uri cannot get a host
        // from returns false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(App.serverInfo.getPointMarketUrl()).getHost());
    }

    public void HttpPrefixGoto(BaseActivity activity, String url) {
        // Routes by contains on the whole url rather than by prefix, so the first keyword found
        // anywhere decides. vcard is tested first, then ranking, money, pointstore, goods,
        // flowerball and share_chatbar.
        boolean needToGo = false;
        Intent intent = new Intent();
        int iint = 0;

        if (url.contains("vcard")) {
            int pos = url.indexOf("username");
            iint = pos;
            if (url.substring(iint + 9) != null) {
                String url_;
                if (!url.contains("@mk")) {
                    url_ = url.substring(iint + 9) + "@mk";
                } else {
                    url_ = url.substring(iint + 9);
                }

                // Compared with the signed-in user's jid from App.myVcard. The user's own profile
                // opens NewPersonInfo; anyone else opens NewFriendInfo with a User holding only
                // the jid.
                if (url_.equals(App.myVcard.getJid())) {
                    intent.setClass(activity, NewPersonInfo.class);
                } else {
                    intent.setClass(activity, NewFriendInfo.class);
                    User user = new User();
                    user.setJid(url_);
                    intent.putExtra("user", user);
                }
                needToGo = true;
            }
        } else if (url.contains("ranking")) { //排行
            // The type is everything after "type=", 5 characters on from "type", matched with
            // equals. So "type=rich&x=1" matches nothing and typeInt stays 0. The mapping here is
            // popular 0, rich 1, rookie 2, glamour 3.
            iint = url.indexOf("type");
            if (url.substring(iint + 5) != null) {
                String type = url.substring(iint + 5);
                int typeInt = 0;
                if (type.equals("popular")) {
                    typeInt = 0;
                } else if (type.equals("rich")) {
                    typeInt = 1;
                } else if (type.equals("rookie")) {
                    typeInt = 2;
                } else if (type.equals("glamour")) {
                    typeInt = 3;
                }

                // The ranking screen is started directly, and needToGo stays false.
                NewRankingActivity.start(activity, typeInt);
            }
        } else if (url.contains("money")) { //我的财富
            intent.setClass(activity, MyWallet.class);

            needToGo = true;
        } else if (url.contains("pointstore")) { //积分券兑换
            intent.setClass(activity, MyWallet.class);
            // Opens the same wallet screen as money, with toPoint set. A url containing both
            // keywords takes the money branch, which comes first.
            intent.putExtra("toPoint", true);

            needToGo = true;

        } else if (url.contains("goods")) {
            // The local part of the user's jid before "@", so "123@mk" gives "123"; with no "@" it
            // stays empty.
            String jid_ = App.myVcard.getJid();
            int jiee = jid_.indexOf("@");
            String jid = "";
            if (jiee != -1) {
                jid = App.myVcard.getJid().substring(0, jiee);
            }

            if (url.contains("url=") && url.substring(url.indexOf("url=") + 4) != null) {
                url = url.substring(url.indexOf("url=") + 4);
                if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
                    url = "http://" + url;
                }

            }

            // The account id and token are appended as two path segments only when the host is the
            // point market's. A point-market link L becomes L + "/123/" + token.
            if (isPointMarketUrl(url)) {
                url = url + "/" + jid + "/" + App.myAccount.getToken();
            }

            String title = activity.getResources().getString(R.string.chat_main_services_item_name_points);
            // The web view is opened directly with the points title, so needToGo stays false.
            WebViewManager.getInstance().gotoSpecUrlActivity(activity, title, url, false);

        } else if (url.contains("flowerball")) { //投掷甜甜圈
            needToGo = true;

        } else if (url.contains("share_chatbar")) {
            // The tag id lies between the first "=" and the first "&" and is only logged. Without
            // both characters nothing happens.
            int startIndex = url.indexOf("=");
            int endIndex = url.indexOf("&");
            if (startIndex < url.length()) {
                if (startIndex != -1 && endIndex != -1) {
                    String tag_id = url.substring(startIndex + 1, endIndex);
                    Mylog2.logInfo("--------tag_id" + tag_id);
                }
            }

        } else {
            // Any other url opens in a web view with no title.
            WebViewManager.getInstance().gotoSpecUrlActivity(activity, null, url, false);

        }

        // The vcard, money, pointstore and flowerball branches set needToGo. The rest start their
        // screen themselves or do nothing.
        if (needToGo) {
            activity.startMyActivity(intent);
        }
    }
}
