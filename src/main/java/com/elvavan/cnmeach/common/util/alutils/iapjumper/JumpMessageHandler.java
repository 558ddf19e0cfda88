/*
 * Turns numbered jump messages into navigation. Each Message carries a code in what and usually an
 * Intent in obj, and handleMessage switches on the code. Many branches retarget the incoming
 * Intent to an activity class and leave the needStartActivity flag true, so the single
 * startMyActivity call after the switch launches it. The rest act on their own (web pages,
 * dialogs, share popups, event posts, network requests) and clear the flag. Every branch takes its
 * host activity, and some take the parent view and share helper, from the ALIapJumpUtils instance
 * the handler was built with.
 */
package com.elvavan.cnmeach.common.util.alutils.iapjumper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.PropsLauncher;
import com.elvavan.cnmeach.common.util.DianleHelper;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.module.account.ChanagePwd;
import com.elvavan.cnmeach.module.activecenter.ActiveCenterActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.auditorium.TaoYuanJieYiActivity;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.game.GameCenterActivity;
import com.elvavan.cnmeach.module.gameinteractiveapp.GameIntent;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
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
import com.elvavan.cnmeach.module.piazza.PlazaSelectUserActivity;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.searchuser.SearchUserActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeActivity;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import net.dalrira.MissionInfo;
import net.dalrira.Prop;
import net.dalrira.RecordCall;
import net.calnovan.IqRequests;

/**
 * Package-private, so only code in this package can create it; it keeps no state of its own
 * besides the owner it was built with.
 */
class JumpMessageHandler extends Handler {

    /**
     * Owner whose activity, parentView and shareUtil fields give every branch its context; final,
     * so a handler stays tied to one owner.
     */
    final ALIapJumpUtils jumpUtils;

    JumpMessageHandler(ALIapJumpUtils utils) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // messages are handled on that thread and the launches and dialogs below run there.
        super();
        jumpUtils = utils;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes such as 105, 112, 123, 126, 129, 143, 442, 443 and 461 never read startIntent, and
        // the cases that build a fresh Intent from scratch replace it; all other cases expect the
        // sender to put an Intent in obj.
        Intent startIntent = null;
        if (msg.obj != null) {
            startIntent = (Intent) msg.obj;
        }

        // Starts true; a branch that launches or handles its target itself sets it false, so the
        // final block neither launches twice nor starts an Intent that was never given a target
        // class.
        boolean needStartActivity = true;

        switch (msg.what) {
            case 100:  //WEB页
            {
                // The token flag defaults to false when the extra is absent, and no title is
                // passed, unlike case 103.
                String url = startIntent.getStringExtra("url");
                boolean isNeedToken = startIntent.getBooleanExtra("isNeedToken", false);
                WebViewManager.getInstance().gotoSpecUrlActivity(jumpUtils.activity, null, url, isNeedToken);
                needStartActivity = false;
            }
            break;

            case 101: {
                String jid = startIntent.getStringExtra("jid");
                // Compares with the logged-in user's jid from App.myVcard: a match opens
                // NewPersonInfo with the Intent as sent, any other jid opens NewFriendInfo with a
                // new User that carries only that jid.
                if (jid.equals(App.myVcard.getJid())) {
                    startIntent.setClass(jumpUtils.activity, NewPersonInfo.class);
                } else {
                    User u = new User();
                    u.setJid(jid);
                    startIntent.putExtra("user", u);
                    startIntent.setClass(jumpUtils.activity, NewFriendInfo.class);
                }
            }
            break;
            case 103: {
                String url = startIntent.getStringExtra("url");
                String title = startIntent.getStringExtra("title");
                // Unlike case 100, this passes the title extra and always asks for the token.
                WebViewManager.getInstance().gotoSpecUrlActivity(jumpUtils.activity, title, url, true);
                needStartActivity = false;
            }
            break;
            case 104:
                startIntent.setClass(jumpUtils.activity, MyWallet.class);
                // Codes 104, 106, 318, 329 and 339 all open MyWallet with the incoming extras;
                // only 104 adds toPoint and only 339 adds from_h5_carpay.
                startIntent.putExtra("toPoint", true);
                break;
            case 105:
                NewRankingActivity.start(jumpUtils.activity, 0);
                needStartActivity = false;
                break;
            case 106:
                startIntent.setClass(jumpUtils.activity, MyWallet.class);
                break;
            case 112:        //交友
                // The static SHOW_TYPE is shared with PlazaFragment; App.isLoginPlaza is cleared
                // only when the type actually changes, so if it is already 0 the login flag stays
                // as it was. Case 129 does the same with type 1 and isLoginOrgPlaza.
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }
                jumpUtils.activity.gotoPlaza();
                needStartActivity = false;
                break;
            case 114:
                startIntent.setClass(jumpUtils.activity, NewFriendInfo.class);
                break;
            // Code 118 keeps the flag true and starts the incoming Intent exactly as sent, with no
            // class set here.
            case 118:
                break;
            case 119: {
                // The popup is shown only when both the gift extra and the owner's parentView are
                // non-null; the flag is cleared in every outcome, so a missing gift just ends the
                // case silently.
                PlazaGift gift = (PlazaGift) ((Intent) msg.obj).getSerializableExtra("plazagift");
                if (gift != null && jumpUtils.parentView != null) {
                    GiftPopupManager.getInstance().showGiftById(jumpUtils.activity, jumpUtils.parentView, gift.getId(), "ALIapJumpUtils", null);
                }
                needStartActivity = false;
            }
            break;
            case 120:
                // Code 120 is consumed with no action.
                needStartActivity = false;
                break;
            case 121: {
                // Cases 121 and 125 build the same detail Intent and differ only in the event key
                // they record; 122 and 124 do the same for GiftCategoryActivity.
                Prop prop = (Prop) startIntent.getSerializableExtra("prop");
                // A fresh Intent is built, so only the prop extra reaches the detail screen and
                // the other extras of the message do not.
                Intent intent = new Intent(jumpUtils.activity, PropsMyPropInfoDetailActivity.class);
                intent.putExtra("prop", prop);
                jumpUtils.activity.startMyActivity(intent);
                // The event is recorded after the launch call, with no extra parameters.
                UmengUtils.markEvent(jumpUtils.activity, "NOTICE_VIEW_PROPS_GIFT", null, null);
                needStartActivity = false;
            }
            break;
            case 122: {
                User user = (User) startIntent.getSerializableExtra("user");
                Intent intent = new Intent(jumpUtils.activity, GiftCategoryActivity.class);
                intent.putExtra("user", user);
                jumpUtils.activity.startMyActivity(intent);
                UmengUtils.markEvent(jumpUtils.activity, "NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
                needStartActivity = false;
            }
            break;
            case 123:
                // Always shows the logged-in user's medals from App.myVcard, whatever the message
                // holds; case 328 instead shows the User passed in the extras.
                MedalActivity.showMedals(jumpUtils.activity, App.myVcard);
                needStartActivity = false;
                break;
            case 124: {
                User user = (User) startIntent.getSerializableExtra("user");
                Intent intent = new Intent(jumpUtils.activity, GiftCategoryActivity.class);
                intent.putExtra("user", user);
                jumpUtils.activity.startMyActivity(intent);
                UmengUtils.markEvent(jumpUtils.activity, "NOTICE_CLICK_SEND_BIRTHDAY_GIFT", null, null);
                needStartActivity = false;
            }
            break;
            case 125: {
                Prop prop = (Prop) startIntent.getSerializableExtra("prop");
                Intent intent = new Intent(jumpUtils.activity, PropsMyPropInfoDetailActivity.class);
                intent.putExtra("prop", prop);
                jumpUtils.activity.startMyActivity(intent);
                UmengUtils.markEvent(jumpUtils.activity, "NOTICE_CLICK_RECHARGE", null, null);
                needStartActivity = false;
            }
            break;
            case 126: {
                Intent intent = new Intent(jumpUtils.activity, HallOfFameActivity.class);
                jumpUtils.activity.startMyActivity(intent);
                needStartActivity = false;
            }
            break;
            case 128:
            {//打开分享出来的活动页面
                String url = startIntent.getStringExtra("url");
                //调用web打开
                WebViewManager.getInstance().gotoEventWeb(jumpUtils.activity, url, null);
                needStartActivity = false;
            }
            break;
            case 129:
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginOrgPlaza = false;
                }
                jumpUtils.activity.gotoPlaza();
                needStartActivity = false;
                break;
            case 141: {
                // Only the id extra is copied into the new Intent; the flag is cleared after the
                // block, still inside this case.
                String id = ((Intent) msg.obj).getStringExtra("id");
                Intent intent = new Intent(jumpUtils.activity, OrganizationDetailActivity.class);
                intent.putExtra("id", id);
                jumpUtils.activity.startMyActivity(intent);
            }
            needStartActivity = false;
            break;
            case 143: {
                Intent intent = new Intent(jumpUtils.activity, NewVauthActivity.class);
                jumpUtils.activity.startMyActivity(intent);
                needStartActivity = false;
            }
            break;
            case 144:
            {
                //接受到好友分享短信的消息，通知alutils，调用分享窗口
                Intent intent = (Intent) msg.obj;
                String url = intent.getStringExtra("url");

                String t = intent.getStringExtra("text");
                String to = intent.getStringExtra("to");

                String text;
                try {
                    // The text extra is URL-decoded as UTF-8, so "a%20b" or "a+b" becomes "a b".
                    // If decoding throws, the raw extra is used as is; a missing extra also lands
                    // in the catch and leaves text null.
                    text = URLDecoder.decode(t, "UTF-8");
                } catch (Exception e) {
                    text = intent.getStringExtra("text");
                }

                // The owner handles the share window with the decoded text, the link and the
                // recipient.
                jumpUtils.share(text, url, to);
                needStartActivity = false;
            }
            break;
            case 145:
            {//显示一条toast，msg入参内容为toast内容
                String text = startIntent.getStringExtra("text");
                // The text extra is shown as a centered toast; nothing is launched.
                ToastUtil.getInstance().showCenterToast(text);
                needStartActivity = false;
            }
            break;
            case 147: {
                Intent source = (Intent) msg.obj;
                String taskTag = source.getStringExtra("level");
                String taskTitle = source.getStringExtra("title");
                // The level extra becomes the task code, with -1 as the fallback. The flag is
                // cleared first, so the early break when the result is -1 starts nothing; a
                // literal "-1" is treated the same way.
                int taskCode = SafeParser.parseIntOrDefault(taskTag, -1);
                needStartActivity = false;
                if (taskCode == -1) {
                    break;
                }

                Intent intent = null;
                // Both branches open NewTaskHomeActivity; only code 5 adds isXmission=true.
                if (taskCode == 5) {
                    intent = new Intent(jumpUtils.activity, NewTaskHomeActivity.class);
                    intent.putExtra("isXmission", true);
                } else {
                    intent = new Intent(jumpUtils.activity, NewTaskHomeActivity.class);
                }

                // The parsed code becomes the mission id and the title extra its title. Example:
                // level "5", title "T" gives id 5, title "T", isXmission true and isNormal false.
                MissionInfo mi = new MissionInfo();
                mi.setId(taskCode);
                mi.setTitle(taskTitle);
                intent.putExtra("info", mi);
                intent.putExtra("isNormal", false);
                jumpUtils.activity.startMyActivity(intent);
            }
            break;
            case 148: // 直播间
                // Retargets the incoming Intent, extras intact, to the live web view activity.
                startIntent.setClass(jumpUtils.activity, com.elvavan.cnmeach.module.browser.DmLiveWebViewActivity.class);
                break;
            case 201:
                // Codes 201, 206 and 207 all retarget to PlazaSendActivity with the incoming
                // extras kept.
                startIntent.setClass(jumpUtils.activity, PlazaSendActivity.class);
                break;
            case 202:
                // Codes 202, 314 and 321 are consumed with no action.
                needStartActivity = false;
                break;
            case 203:
                startIntent.setClass(jumpUtils.activity, SearchUserActivity.class);
                break;
            case 204:
                startIntent.setClass(jumpUtils.activity, NewLookActivity.class);
                break;
            case 205:
                startIntent.setClass(jumpUtils.activity, XieHouActivity.class);
                break;
            case 206:
                startIntent.setClass(jumpUtils.activity, PlazaSendActivity.class);
                break;
            case 207:
                startIntent.setClass(jumpUtils.activity, PlazaSendActivity.class);
                break;
            case 208:
                startIntent.setClass(jumpUtils.activity, MasterAndApprenticeActivity.class);
                break;
            case 306: // 结婚证书
                startIntent.setClass(jumpUtils.activity, MarriageCertificateActivity.class);
                break;
            case 313:
                startIntent.setClass(jumpUtils.activity, GameCenterActivity.class);
                break;
            case 314:
                needStartActivity = false;
                break;
            case 318:
                startIntent.setClass(jumpUtils.activity, MyWallet.class);
                break;
            case 321:
                needStartActivity = false;
                break;
            case 322: {
                String vendor = ((Intent) msg.obj).getStringExtra("vendor");
                // The vendor extra is handed to DianleHelper, which does its own opening.
                DianleHelper.getInstance().openVendor(vendor);
                needStartActivity = false;
            }
            break;
            case 324: {
                String shareTitle = startIntent.getStringExtra("shareTitle");
                String shareTxt = startIntent.getStringExtra("shareTxt");
                String picUrl = startIntent.getStringExtra("picurl");
                String linkUrl = startIntent.getStringExtra("linkurl");
                String shareList = startIntent.getStringExtra("share_list");
                int plaza = startIntent.getIntExtra("plaza", 0);
                // The share popup is created only if the owner has a shareUtil; plaza defaults to
                // 0 when absent, and the flag is cleared either way.
                if (jumpUtils.shareUtil != null) {
                    jumpUtils.shareUtil.createSharePopupWindow(shareTitle, shareTxt, picUrl, linkUrl, plaza, shareList);
                }
                needStartActivity = false;
            }
            break;
            case 325: {
                // When App.isThreeLoginSet is false, this break leaves the switch with the flag
                // still true, so the final block starts ChanagePwd; otherwise a one-button dialog
                // is shown and nothing is launched.
                if (!App.isThreeLoginSet) {
                    startIntent.setClass(jumpUtils.activity, ChanagePwd.class);
                    break;
                }
                AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(jumpUtils.activity, false);
                creator.setMessage(jumpUtils.activity.getString(R.string.string_you_have_set_pwd));
                creator.setTitle(jumpUtils.activity.getString(R.string.home_dialog_title));
                creator.showDialog();
                needStartActivity = false;
            }
            break;
            case 326:       //任务
                startIntent.setClass(jumpUtils.activity, NewTaskHomeActivity.class);
                break;
            case 327: {
                Prop prop = (Prop) startIntent.getSerializableExtra("prop");
                // PropsLauncher shows the prop itself, so the flag is cleared.
                PropsLauncher.showProp(jumpUtils.activity, prop);
                needStartActivity = false;
            }
            break;
            case 328: {
                User user = (User) startIntent.getSerializableExtra("user");
                // Retargets to MedalActivity and puts the User from the extras under the same key.
                startIntent.setClass(jumpUtils.activity, MedalActivity.class);
                startIntent.putExtra("user", user);
            }
            break;
            case 329:
                startIntent.setClass(jumpUtils.activity, MyWallet.class);
                // The current activity is finished here, yet the flag stays true, so the final
                // block still starts MyWallet after the finish call.
                jumpUtils.activity.finish();
                break;
            case 332:
                startIntent.setClass(jumpUtils.activity, ChooiceCardActivity.class);
                break;
            case 333:
            {
                String usercar_id = startIntent.getStringExtra("usercar_id");
                startIntent.getStringExtra("username");
                startIntent.getStringExtra("nick");
                startIntent.getStringExtra("percent");
                // Sends a car-use request with the usercar_id extra and the id taken from the
                // logged-in user's jid; no screen is opened.
                IqRequests.requestCarUse(usercar_id, App.myVcard.getIdFromJid());

                needStartActivity = false;
            }
            break;

            case 334:  //魔力
            {
                String usercar_id = startIntent.getStringExtra("usercar_id");
                // startIntent is replaced, so only usercar_id carries over. It is started for a
                // result with request code 50 so the result returns to the owner's activity, and
                // the flag is cleared to avoid a second plain launch.
                startIntent = new Intent(jumpUtils.activity, PlazaSelectUserActivity.class);
                startIntent.putExtra("isfromMagic", false);
                startIntent.putExtra("isformSelectCar", true);
                startIntent.putExtra("usercar_id", usercar_id);
                jumpUtils.activity.startMyActivityForResult(startIntent, 50);

                needStartActivity = false;
            }
            break;
            case 335:
            {
                String props_id = startIntent.getStringExtra("propsid");
                // A fresh Intent with only propsid replaces startIntent, and the flag stays true
                // so the final block starts the purchase screen.
                Intent str = new Intent(jumpUtils.activity, PropsBuyPropActivity.class);
                str.putExtra("propsid", props_id);
                startIntent = str;
            }
            break;
            case 337:
                startIntent.setClass(jumpUtils.activity, AllMallMainActivity.class);
                break;
            case 339: {
                // The incoming extras are kept and from_h5_carpay is added before retargeting to
                // the wallet.
                startIntent.putExtra("from_h5_carpay", true);
                startIntent.setClass(jumpUtils.activity, MyWallet.class);
            }
            break;

            case 440: {
                String gameRoomId = startIntent.getStringExtra("game_room_id");
                String gameId = startIntent.getStringExtra("game_id");
                // The room and game ids are read before startIntent is replaced by a GameIntent
                // around the package's launch intent; they are passed on as roomid and gameid with
                // normal=false, and the final block starts it. Code 441 makes the same wrapper
                // with no extras.
                startIntent = new GameIntent(jumpUtils.activity.getPackageManager().getLaunchIntentForPackage("com.looveen.game.plugin"));
                startIntent.putExtra("roomid", gameRoomId);
                startIntent.putExtra("gameid", gameId);
                startIntent.putExtra("normal", false);
            }
            break;

            case 441:
                startIntent = new GameIntent(jumpUtils.activity.getPackageManager().getLaunchIntentForPackage("com.looveen.game.plugin"));
                break;

            case 442: {
                // Posts a DoTaskGotoUtil of type 3 on the default EventBus for its subscribers to
                // act on, then finishes the current activity; code 443 does the same with type 2.
                DoTaskGotoUtil gotoUtil = new DoTaskGotoUtil();
                gotoUtil.type = 3;
                EventBus.getDefault().post(gotoUtil);
                jumpUtils.activity.finish();
                needStartActivity = false;
            }
            break;
            case 443: {
                DoTaskGotoUtil gotoUtil = new DoTaskGotoUtil();
                gotoUtil.type = 2;
                EventBus.getDefault().post(gotoUtil);
                jumpUtils.activity.finish();
                needStartActivity = false;
            }
            break;
            case 444:
                // Code 444 retargets to the same screen as 204.
                startIntent.setClass(jumpUtils.activity, NewLookActivity.class);
                break;
            case 445:
                startIntent.setClass(jumpUtils.activity, ActiveCenterActivity.class);
                break;
            case 446:
                startIntent.setClass(jumpUtils.activity, GameCenterActivity.class);
                break;
            case 447:
                startIntent.setClass(jumpUtils.activity, CollectionActivity.class);
                // Retargets to CollectionActivity and sets fans=false.
                startIntent.putExtra("fans", false);
                break;
            case 448:
                startIntent.setClass(jumpUtils.activity, MyRelationActivity.class);
                break;
            case 449: {
                // Codes 449 to 456 build a fresh Intent, so any extras in the message are dropped
                // and only the extras set here are sent.
                startIntent = new Intent(jumpUtils.activity, PhotoActivity.class);
                startIntent.putExtra("isMyIcon", true);
            }
            break;
            case 450:
                startIntent = new Intent(jumpUtils.activity, VipCenterActivity.class);
                break;
            case 451:
                startIntent = new Intent(jumpUtils.activity, PersonalityDecorateActivity.class);
                break;
            case 452:
                startIntent = new Intent(jumpUtils.activity, SystemSettingActivity.class);
                break;
            case 453: {
                startIntent = new Intent(jumpUtils.activity, LiTangActivity.class);
                startIntent.putExtra("iswedding", true);
            }
            break;
            case 454:
                startIntent = new Intent(jumpUtils.activity, TaoYuanJieYiActivity.class);
                break;
            case 455:
                startIntent = new Intent(jumpUtils.activity, SettingReceivedgiftActivity.class);
                break;
            case 456:
                startIntent = new Intent(jumpUtils.activity, OrganizationActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an
                // OrganizationActivity already in the task instead of stacking a new copy.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startIntent.putExtra("isFromFaxian", false);
                break;
            case 457:
                startIntent.putExtra("carnum_id", startIntent.getStringExtra("carnum_id"));
                // from_type 4112 and request code 111 go with the selection screen, which is
                // started for a result here, so the flag is cleared.
                startIntent.putExtra("from_type", 4112);
                startIntent.setClass(jumpUtils.activity, PlazaSelectUserActivity.class);
                jumpUtils.activity.startMyActivityForResult(startIntent, 111);
                needStartActivity = false;
                break;
            case 458: {
                String jid = startIntent.getStringExtra("username");
                String username = startIntent.getStringExtra("nick");
                String headid = startIntent.getStringExtra("avatar");
                // The username, nick and avatar extras become the jid, name and head id passed to
                // App.toChatMain.
                App.toChatMain(jumpUtils.activity, jid, username, headid);
                needStartActivity = false;
            }
            break;
            case 459: {
                String id = startIntent.getStringExtra("id");
                // The extras are passed on under their own keys: rmb as callTime, glod as money
                // and award_desc as the description.
                String callTime = startIntent.getStringExtra("rmb");
                String money = startIntent.getStringExtra("glod");
                String bfdesc = startIntent.getStringExtra("award_desc");
                App.toChargeConfirmAc(jumpUtils.activity, id, callTime, money, bfdesc);
                needStartActivity = false;
            }
            break;
            case 461: {
                RecordCall call = new RecordCall();
                // Posts a new RecordCall on the default EventBus; the flag is cleared after the
                // block.
                EventBus.getDefault().post(call);
            }
            needStartActivity = false;
            break;
            default:
                // Any unlisted code is ignored.
                needStartActivity = false;
                break;
        }

        // The single shared launch point: it runs only for branches that set a target and left the
        // flag true, and goes through the owner's startMyActivity.
        if (needStartActivity) {
            jumpUtils.activity.startMyActivity(startIntent);
        }
    }
}
