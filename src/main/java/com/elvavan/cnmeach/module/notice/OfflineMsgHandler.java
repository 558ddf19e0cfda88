/*
 * Turns click codes from the offline notice screen into navigation or actions, using the Intent
 * carried in the message as input. handleMessage reads msg.what and, for each known code, does one
 * of two things. It may act at once, through dialogs, web pages, server packets, EventBus events,
 * toasts or helper launchers, and clear isStart. Or it may prepare an Intent, either the incoming
 * one retargeted with setClass or a new one, which the single startMyActivity call after the
 * switch then launches. Several cases also change static state on App and PlazaFragment, or the
 * activity's currentMarryId field, before navigating.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.DianleHelper;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.PropsLauncher;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.account.ChanagePwd;
import com.elvavan.cnmeach.module.activecenter.ActiveCenterActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.auditorium.TaoYuanJieYiActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.game.GameCenterActivity;
import com.elvavan.cnmeach.module.gameinteractiveapp.GameIntent;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.gift.ShowCustomGiftDetailActivity;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.PropsMallMainActivity;
import com.elvavan.cnmeach.module.mall.PropsMyPropInfoDetailActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;
import com.elvavan.cnmeach.module.marry.MarriageCertificateActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.mine.MyRelationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalitydecorate.PersonalityDecorateActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaGift;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.protect.EnableProtectActivity;
import com.elvavan.cnmeach.module.protect.MyProtectActivity;
import com.elvavan.cnmeach.module.protect.ProtectorListActivity;
import com.elvavan.cnmeach.module.protect.UpGreadeProtectActivity;
import com.elvavan.cnmeach.module.searchuser.SearchUserActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.setting.VoiceBroadCastSettingActivity;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeActivity;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;

import net.dalrira.MissionInfo;
import net.dalrira.Prop;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.calnovan.XmppNamespaces;

/**
 * Main-thread dispatcher owned by one OfflineMsgActivity; every target screen and helper call uses
 * that activity as its Context and starting point.
 */
class OfflineMsgHandler extends Handler {
    /**
     * Used as the Context for each Intent and dialog, and as the object that owns the helpers
     * called here, such as gotoPlaza, showMarryPrompt and startMyActivity.
     */
    final OfflineMsgActivity activity;

    OfflineMsgHandler(OfflineMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers pack their data as extras in an Intent placed in msg.obj, and msg.what chooses the
     * case. Cases that only retarget that Intent keep every extra the sender already set, so the
     * target screen gets them unchanged.
     */
    @Override
    public void handleMessage(Message msg) {
        // in stays null when the message carries no object; the cases that never read in still
        // work then.
        Intent in = null;
        if (msg.obj != null) {
            in = (Intent) msg.obj;
        }
        // Defaults to launching; each case that handles the click itself sets it to false so the
        // shared start after the switch is skipped.
        boolean isStart = true;
        switch (msg.what) {
            // These codes are consumed with no action, so such messages are simply dropped.
            case 1:
            case 2:
            case 120:
                isStart = false;
                break;
            case 3:
                // Refreshes the left unread counter on the screen, then marks the "system"
                // dating-task channel as having unread messages in App.
                activity.refreshLeftNewNum(null);
                App.setDatingTaskUnreadMsg("system", true);
                isStart = false;
                break;
            // Code 118 leaves the incoming Intent as it is and starts it unchanged, so the sender
            // must already have set its target component.
            case 118:
                isStart = true;
                break;
            case 123:
                MedalActivity.startForUser(activity, App.myVcard);
                isStart = false;
                break;
            // Codes 140 and 130 open the ranking screen on fixed tabs 0 and 1. Code 105 passes the
            // sender's "type" extra, which falls back to -1 when it is absent.
            case 140:
                NewRankingActivity.start(activity, 0);
                isStart = false;
                break;
            case 130:
                NewRankingActivity.start(activity, 1);
                isStart = false;
                break;
            case 105:
                NewRankingActivity.start(activity, in.getIntExtra("type", -1));
                isStart = false;
                break;
            case 106://前去充值
                // Sends the user to the wallet screen. Code 104 opens the same screen with
                // toPoint=true, and code 318 further down also opens the wallet.
                in.setClass(activity, MyWallet.class);
                break;
            case 104://跟新点券余额
                in.setClass(activity, MyWallet.class);
                in.putExtra("toPoint", true);
                break;
            case 112://广场界面
                // The login flag is reset only when the plaza type actually changes. For example,
                // a SHOW_TYPE of 1 becomes 0 and isLoginPlaza goes to false, but a SHOW_TYPE
                // already at 0 keeps its flag. Code 129 does the same for type 1 and
                // isLoginOrgPlaza.
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }
                activity.gotoPlaza();
                isStart = false;
                break;
            case 129:
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginOrgPlaza = false;
                }
                activity.gotoPlaza();
                isStart = false;
                break;
            case 114:
                in.setClass(activity, SendPraiseActivity.class);
                // isSetResultRequest=false is passed so the praise screen opens as a plain start
                // rather than one that returns a result.
                in.putExtra("isSetResultRequest", false);
                break;
            case 300://声音广播提醒
                in.setClass(activity, VoiceBroadCastSettingActivity.class);
                break;
            case 314:
                isStart = false;
                break;
            case 128:
                // Event pages go through WebViewManager.gotoEventWeb and are not started here,
                // which is why isStart is cleared.
                String androidUrl = in.getStringExtra("url");
                WebViewManager.getInstance().gotoEventWeb(activity, androidUrl, null);
                isStart = false;
                break;
            case 103:
                // The sender's "title" extra becomes the page title, and the last argument true
                // tells gotoSpecUrlActivity that a token is needed. Compare code 100, which reads
                // this flag from the Intent.
                String webUrl = in.getStringExtra("url");
                String aboutUs = in.getStringExtra("title");
                WebViewManager.getInstance().gotoSpecUrlActivity(activity, aboutUs, webUrl, true);
                isStart = false;
                break;
            case 122:// 进入赠送礼物界面
                // Codes 122 and 124 both open the gift category screen for the User passed as the
                // "user" extra. They differ only in the analytics event recorded afterwards.
                User toUser = (User) in.getSerializableExtra("user");
                Intent giftIntent = new Intent(activity, GiftCategoryActivity.class);
                giftIntent.putExtra("user", toUser);
                activity.startMyActivity(giftIntent);
                UmengUtils.onEvent(activity, "NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
                isStart = false;
                break;

            case 124:// 进入生日礼物赠送界面
                User birthdayUser = (User) in.getSerializableExtra("user");
                Intent birthdayIntent = new Intent(activity, GiftCategoryActivity.class);
                birthdayIntent.putExtra("user", birthdayUser);
                activity.startMyActivity(birthdayIntent);
                UmengUtils.onEvent(activity, "NOTICE_CLICK_SEND_BIRTHDAY_GIFT", null, null);
                isStart = false;
                break;

            case 125:
                // Opens the props mall with first=false and records a recharge-click event. The
                // screen is started directly on a new Intent instead of through the shared start.
                Intent rechargeIntent = new Intent();
                rechargeIntent.setClass(activity, PropsMallMainActivity.class);
                rechargeIntent.putExtra("first", false);
                activity.startMyActivity(rechargeIntent);
                UmengUtils.onEvent(activity, "NOTICE_CLICK_RECHARGE", null, null);
                isStart = false;
                break;
            case 126:
                Intent intent = new Intent(activity, HallOfFameActivity.class);
                activity.startMyActivity(intent);
                isStart = false;
                break;
            case 141:
                // Only the organization id is copied into a new Intent; any other extras on the
                // incoming one are left behind.
                String orgId = in.getStringExtra("id");
                Intent orgIntent = new Intent(activity, OrganizationDetailActivity.class);
                orgIntent.putExtra("id", orgId);
                activity.startMyActivity(orgIntent);
                isStart = false;
                break;
            case 143:
                Intent vauthIntent = new Intent(activity, NewVauthActivity.class);
                activity.startMyActivity(vauthIntent);
                isStart = false;
                break;
            case 460:
                // Makes sure the jid carries the "@mk" suffix before the protect screen gets it.
                // For example, "abc" becomes "abc@mk", while "abc@mk" stays as it is. A null jid
                // is passed through unchanged.
                String customGiftJid = ((Intent) msg.obj).getStringExtra("jid");
                if (customGiftJid != null && !customGiftJid.contains("@mk")) {
                    customGiftJid = customGiftJid + "@mk";
                }
                Intent enableProtect = new Intent(activity, EnableProtectActivity.class);
                enableProtect.putExtra("jid", customGiftJid);
                activity.startMyActivity(enableProtect);
                isStart = false;
                break;
            case 144:
                // Gathers the notice link fields and hands them to the activity's
                // handleNoticeLink, which decides where the link goes.
                String linkUrl = in.getStringExtra("url");
                String linkText = in.getStringExtra("text");
                String linkTo = in.getStringExtra("to");
                String linkType = in.getStringExtra("type");
                String text = null;
                try {
                    // The link text arrives URL-encoded, so "a%20b" becomes "a b". If decoding
                    // throws for any reason, the raw extra is used instead.
                    text = URLDecoder.decode(linkText, "UTF-8");
                } catch (Exception e) {
                    text = in.getStringExtra("text");
                }
                activity.handleNoticeLink(linkType, text, linkUrl, linkTo);

                isStart = false;
                break;
            case 147:
                // The level string becomes the mission id. For example, "5" parses to 5, opens the
                // task home and sets isXmission. A non-numeric level parses to -1, and then no
                // screen opens at all.
                String level = in.getStringExtra("level");
                String taskTitle = in.getStringExtra("title");
                int missionId = SafeParser.parseInt(level, -1);
                if (missionId != -1) {
                    Intent taskIntent = new Intent(activity, NewTaskHomeActivity.class);
                    if (missionId == 5) {
                        taskIntent.putExtra("isXmission", true);
                    }
                    // The task screen gets a MissionInfo built from the id and title only, and
                    // isNormal=false.
                    MissionInfo info = new MissionInfo();
                    info.setId(missionId);
                    info.setTitle(taskTitle);
                    taskIntent.putExtra("info", info);
                    taskIntent.putExtra("isNormal", false);
                    activity.startMyActivity(taskIntent);
                }
                isStart = false;
                break;
            case 149:
                // Resumes playback using the enough-traffic path. Code 331 uses the low-traffic
                // variant.
                AndroidUtils.continuePlayWithEnoughTraffic(activity);
                isStart = false;
                break;
            case 150:
                in.setClass(activity, MyProtectActivity.class);
                // Opens the user's own protect screen, passing App.myVcard as "u" and asking it to
                // show who protects others. Code 304 below sets exactly the same fields.
                in.putExtra("u", App.myVcard);
                in.putExtra("isShowProtectOther", true);
                break;
            case 202:
                isStart = false;
                break;
            case 101://进入个人信息
                // Uses the jid extra to choose the profile screen. The user's own jid opens
                // NewPersonInfo; any other jid opens NewFriendInfo with a User that holds only
                // that jid.
                String jid = in.getStringExtra("jid");
                if (jid.equals(App.myVcard.getJid())) {
                    in.setClass(activity, NewPersonInfo.class);
                    isStart = true;
                } else {
                    User u = new User();
                    u.setJid(jid);
                    in.putExtra("user", u);
                    in.setClass(activity, NewFriendInfo.class);
                    isStart = true;
                }
                break;
            case 100:
                String pay_chargecard = in.getStringExtra("url");
                boolean isNeedToken = in.getBooleanExtra("isNeedToken", false);
                // Opens an arbitrary URL, with the token requirement read from the isNeedToken
                // extra, which defaults to false.
                WebViewManager.getInstance().gotoSpecUrlActivity(activity, null, pay_chargecard, isNeedToken);
                isStart = false;
                break;
            case 119:
                Intent gifIntent = (Intent) msg.obj;
                // A plaza gift popup is shown over activity.rootView only when a PlazaGift extra
                // is present; otherwise nothing happens.
                PlazaGift plazaGift = (PlazaGift) (gifIntent.getSerializableExtra("plazagift"));
                if (plazaGift != null) {
                    GiftPopupManager.getInstance().showPlazaGiftWithFileId(activity, activity.rootView, plazaGift, "OfflineMsgActivity", null);
                }
                isStart = false;
                break;
            case 121://进入我的道具详细界面
                // Forwards the Prop extra to the prop detail screen and records an analytics
                // event.
                Prop myProp = (Prop) in.getSerializableExtra("prop");
                Intent myPropIntent = new Intent(activity, PropsMyPropInfoDetailActivity.class);
                myPropIntent.putExtra("prop", myProp);
                activity.startMyActivity(myPropIntent);
                UmengUtils.onEvent(activity, "NOTICE_VIEW_PROPS_GIFT", null, null);
                isStart = false;
                break;
            // Codes 201, 206 and 207 all open the plaza send screen with the incoming extras.
            case 201:
            case 206:
            case 207:
                in.setClass(activity, PlazaSendActivity.class);
                break;
            case 298:
                isStart = false;
                break;
            case 299://进入自定义礼物页
                in.setClass(activity, ShowCustomGiftDetailActivity.class);
                break;
            case 301:
                // When the target jid is the user's own, this opens MyProtectActivity and sets
                // otherProtect on App.myVcard's relation before passing the vcard. Any other jid
                // opens the protector list with that jid and sex.
                String targetJid = in.getStringExtra("jid");
                String sex = in.getStringExtra("sex");
                if (targetJid.equals(App.myVcard.getJid())) {
                    in.setClass(activity, MyProtectActivity.class);
                    App.myVcard.getRelation().setOtherProtect(true);
                    in.putExtra("u", App.myVcard);
                    isStart = true;
                } else {
                    in.setClass(activity, ProtectorListActivity.class);
                    in.putExtra("jid", targetJid);
                    in.putExtra("sex", sex);
                    isStart = true;
                }
                break;
            case 203:
                in.setClass(activity, SearchUserActivity.class);
                break;
            case 204:
                in.setClass(activity, NewLookActivity.class);
                break;
            case 205:
                in.setClass(activity, XieHouActivity.class);
                break;
            case 208:
                in.setClass(activity, MasterAndApprenticeActivity.class);
                break;
            case 297:
                // Intimacy prompts are shown as a dialog by the activity, so no screen is started
                // here.
                String intimateId = in.getStringExtra("intimateId");
                activity.showIntimateDialog(intimateId);
                isStart = false;
                break;
            case 302:
                // Opens the protect screen in buying mode for the given jid. Unlike code 460, the
                // jid gets no "@mk" suffix.
                String enJid = in.getStringExtra("jid");
                in.setClass(activity, EnableProtectActivity.class);
                in.putExtra("isBuyProtect", true);
                in.putExtra("jid", enJid);
                break;
            case 303:
                String upgradeJid = in.getStringExtra("jid");
                in.setClass(activity, UpGreadeProtectActivity.class);
                in.putExtra("jid", upgradeJid);
                break;
            case 304:
                in.setClass(activity, MyProtectActivity.class);
                in.putExtra("u", App.myVcard);
                in.putExtra("isShowProtectOther", true);
                break;
            // 结婚提醒
            case 305:
                // The marriage codes read "marryId". Code 305 only prompts. Codes 306, 307 and 308
                // also store it in activity.currentMarryId so later actions on the screen can
                // refer to that marriage.
                String marryId = in.getStringExtra("marryId");
                activity.showMarryPrompt(marryId);
                isStart = false;
                break;
            case 306: // 结婚证书: 该婚姻的结婚证
                activity.currentMarryId = in.getStringExtra("marryId");
                in.setClass(activity, MarriageCertificateActivity.class);
                break;
            case 307:
                activity.currentMarryId = in.getStringExtra("marryId");
                activity.showMarryPrompt(activity.currentMarryId);
                isStart = false;
                break;
            case 308:
                // 礼堂红包提醒
                activity.currentMarryId = in.getStringExtra("marryId");
                String fromJid = in.getStringExtra("fromJid");
                // The red-packet prompt takes a list of users, and here it holds only the sender
                // built from fromJid.
                ArrayList<User> users = new ArrayList<User>();
                users.add(new User(fromJid));
                activity.showWeddingRedPacketPrompt(users, activity.currentMarryId);
                isStart = false;
                break;
            case 309:
                // 申请领证
                String msgId = in.getStringExtra("msgId");
                // Builds a Message holding only the id. The stored system message with that id is
                // deleted before the apply form shows, and then the list is reloaded so the
                // deleted entry disappears.
                net.dalrira.Message message = new net.dalrira.Message();
                message.setMsgId(msgId);
                App.dbUtil.deleteSystemMsgById(message.getMsgId());
                activity.showWeddingCertificateApplyFrom(message);
                activity.refreshSystemMessages();
                isStart = false;
                break;
            case 311:// 自己收到你情我愿的回复
            case 312:// 对方收到你情我愿的回复
                // Codes 311 and 312 share one handler. The activity receives the marriage id and
                // the raw "yes_or_no" string and works out the meaning itself.
                String marryId2 = in.getStringExtra("marryId");
                String yesOrNo = in.getStringExtra("yes_or_no");
                activity.handleMarryAnswer(marryId2, yesOrNo);
                isStart = false;
                break;
            case 315://进入抽卡
            // Codes 315 and 332 both open the card-choosing screen.
            case 332:
                in.setClass(activity, ChooiceCardActivity.class);
                break;
            case 316:
                activity.openGameCenter();
                isStart = false;
                break;
            case 318://充值中心
                in.setClass(activity, MyWallet.class);
                break;
            case 322:
                String tdVendor = in.getStringExtra("vendor");
                // The vendor string is passed to DianleHelper.checkDianle; nothing is launched.
                DianleHelper.getInstance().checkDianle(tdVendor);
                isStart = false;
                break;
            case 323:
                String siOrgin = in.getStringExtra("org");
                String siAction = in.getStringExtra("action");
                // Nothing is sent while App reports that sending data is disabled.
                if (!App.isSendDataEnable()) {
                    isStart = false;
                    break;
                }
                // Both the organization id and the answer must be non-empty. If either is missing,
                // the handler returns early, which skips the final start just as isStart=false
                // would. If both are present, a loading indicator appears and an IQ with "orgid"
                // and "answer" children is sent under the organization invite-response namespace.
                if (!TextUtils.isEmpty(siOrgin) && !TextUtils.isEmpty(siAction)) {
                    activity.showLoadingProgress();
                    ArrayList<IqChild> iqChilds = new ArrayList<IqChild>();
                    IqChild iqChild = new IqChild("orgid");
                    iqChild.setValue(siOrgin);
                    iqChilds.add(iqChild);

                    iqChild = new IqChild("answer");
                    iqChild.setValue(siAction);
                    iqChilds.add(iqChild);

                    IqPacketSender.send(IqPacketSender.buildIq(iqChilds, XmppNamespaces.getInstance().getPacketId("jabber:iq:organzations:rspinvite"), "jabber:iq:organzations:rspinvite"));
                    isStart = false;
                } else {
                    return;
                }
                break;
            case 324:
                final String shareTxt = in.getStringExtra("shareTxt");
                // Opens the share popup with the text from the shareTxt extra.
                App.createSharePopupWindow(activity, shareTxt, false);
                isStart = false;
                break;
            case 325://修改密码
                // The password-change screen opens only when App.isThreeLoginSet is false.
                // Otherwise a one-button dialog with the string_you_have_set_pwd message is shown
                // and nothing is started.
                if (!App.isThreeLoginSet) {
                    in.setClass(activity, ChanagePwd.class);
                } else {
                    AlertDialogCreator create = AlertDialogCreator.createOneButtonNormalDialog(activity, false);
                    create.setMessage(activity.getString(R.string.string_you_have_set_pwd));
                    create.setTitle(activity.getString(R.string.home_dialog_title));
                    create.showDialog();
                    isStart = false;
                }
                break;
            case 326:
                in.setClass(activity, NewTaskHomeActivity.class);
                break;
            case 327:
                // Buying a prop is handed to PropsLauncher with the Prop extra.
                Prop prop = (Prop) in.getSerializableExtra("prop");
                PropsLauncher.launchBuyProp(activity, prop);
                isStart = false;
                break;
            case 331:
                AndroidUtils.continuePlayWithLowTraffic(activity);
                isStart = false;
                break;
            case 336:
                // Shows a centered toast with the update text; no screen opens.
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.update_toast_text));
                isStart = false;
                break;
            case 337:
                in.setClass(activity, AllMallMainActivity.class);
                break;
            case 338:
                // The car page uses a WebPageConfig with a null title and the fixed CAR_H5_URL,
                // passed under "config" to the web view screen.
                WebPageConfig carWebConfig = new WebPageConfig();
                carWebConfig.setTitle(null);
                carWebConfig.setUrl(VersionConfig.CAR_H5_URL);
                in.setClass(activity, WebViewActivity.class);
                in.putExtra("config", carWebConfig);
                break;
            case 440:
                // The room and game ids are read before in is replaced. The new GameIntent wraps
                // the launch Intent of the game plugin package, so only the ids and normal=false
                // are carried over from the incoming Intent.
                String fromGameId = in.getStringExtra("game_room_id");
                String fromId = in.getStringExtra("game_id");
                PackageManager pm = activity.getPackageManager();
                in = new GameIntent(pm.getLaunchIntentForPackage("com.looveen.game.plugin"));
                in.putExtra("roomid", fromGameId);
                in.putExtra("gameid", fromId);
                in.putExtra("normal", false);
                break;
            case 441:
                // Launches the game plugin package with no extra data.
                PackageManager apm = activity.getPackageManager();
                in = new GameIntent(apm.getLaunchIntentForPackage("com.looveen.game.plugin"));
                break;
            case 442:
                // Code 442 posts a DoTaskGotoUtil event of type 3, and code 443 posts one of type
                // 2; both then finish this activity. Whoever subscribes on the default EventBus
                // performs the navigation.
                DoTaskGotoUtil event = new DoTaskGotoUtil();
                event.type = 3;
                EventBus.getDefault().post(event);
                activity.finish();
                isStart = false;
                break;
            case 443:
                DoTaskGotoUtil eventSend = new DoTaskGotoUtil();
                eventSend.type = 2;
                EventBus.getDefault().post(eventSend);
                activity.finish();
                isStart = false;
                break;
            case 444:
                // Codes 444 to 448 retarget the incoming Intent, so its extras survive. Code 447
                // also adds fans=false.
                in.setClass(activity, NewLookActivity.class);
                break;
            case 445:
                in.setClass(activity, ActiveCenterActivity.class);
                break;
            case 446:
                in.setClass(activity, GameCenterActivity.class);
                break;
            case 447:
                in.setClass(activity, CollectionActivity.class);
                in.putExtra("fans", false);
                break;
            case 448:
                in.setClass(activity, MyRelationActivity.class);
                break;
            case 449:
                in = new Intent(activity, PhotoActivity.class);
                in.putExtra("isMyIcon", true);
                break;
            case 450:
                in = new Intent(activity, VipCenterActivity.class);
                break;
            case 451:
                in = new Intent(activity, PersonalityDecorateActivity.class);
                break;
            case 453:
                in = new Intent(activity, LiTangActivity.class);
                in.putExtra("iswedding", true);
                break;
            case 454:
                in = new Intent(activity, TaoYuanJieYiActivity.class);
                break;
            case 455:
                in = new Intent(activity, SettingReceivedgiftActivity.class);
                break;
            case 452:
                in = new Intent(activity, SystemSettingActivity.class);
                break;
            case 456:
                in = new Intent(activity, OrganizationActivity.class);
                // setFlags replaces any flags with FLAG_ACTIVITY_CLEAR_TOP alone. If an
                // OrganizationActivity already sits in the task, the activities above it are
                // cleared and it is reused.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra("isFromFaxian", false);
                break;
            case 458:
                // The username, nick and avatar extras go to App.toChatMain, which opens the chat
                // itself.
                String intentUsername = in.getStringExtra("username");
                String intentNick = in.getStringExtra("nick");
                String intentAvatar = in.getStringExtra("avatar");
                App.toChatMain(activity, intentUsername, intentNick, intentAvatar);
                isStart = false;
                break;
            case 459:
                // The charge option fields (id, rmb, glod, award_desc) are passed as strings to
                // App.toChargeConfirmAc, which opens the confirmation.
                String intentId = in.getStringExtra("id");
                String intentRmb = in.getStringExtra("rmb");
                String intentGlod = in.getStringExtra("glod");
                String intentAwardDesc = in.getStringExtra("award_desc");

                App.toChargeConfirmAc(activity, intentId, intentRmb, intentGlod, intentAwardDesc);

                isStart = false;
                break;
            default:
                // Unknown codes are ignored, so a new code needs its own case before it does
                // anything.
                isStart = false;
                break;
        }

        // Runs only for cases that left isStart true. By this point in is either the retargeted
        // incoming Intent or the new one built by the case.
        if (isStart)
            activity.startMyActivity(in);
    }

}
