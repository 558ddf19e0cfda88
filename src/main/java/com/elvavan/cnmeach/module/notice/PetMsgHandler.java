/*
 * Routes navigation requests for the notice screen by action code. Each Message carries the code
 * in what and, for most codes, an Intent in obj whose extras hold the parameters. A branch either
 * retargets or replaces that Intent and leaves shouldStart true, so the single startMyActivity
 * call at the end launches it. Otherwise it does its own work (web pages, dialogs, an XMPP
 * request, bus events) and clears shouldStart. The PetMsgActivity given at construction is used
 * for every launch and callback, including plaza navigation, sharing and message reloading; codes
 * not listed do nothing.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.DianleHelper;
import com.elvavan.cnmeach.common.util.PropsLauncher;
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
 * Built with the no-argument Handler constructor, so messages run on the looper of the thread that
 * creates it. The branches start activities and show dialogs, which Android expects on the main
 * thread.
 */
class PetMsgHandler extends Handler {

    /**
     * The activity every branch launches from and calls back into, held for the handler's whole
     * lifetime.
     */
    final PetMsgActivity activity;

    PetMsgHandler(PetMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Most branches read extras from or call setClass on the Intent without a null check, so a
     * sender must attach one for those codes. Codes that only build their own Intent, such as 125
     * or 449, also work with a null obj.
     */
    @Override
    public void handleMessage(Message msg) {
        // Defaults to launching. A branch that finishes its own work must clear it; otherwise the
        // last step calls startMyActivity on whatever intent holds at that point.
        boolean shouldStart = true;
        Intent intent = null;
        // When present, obj must be an Intent; the cast fails for any other type.
        if (msg.obj != null) {
            intent = (Intent) msg.obj;
        }

        switch (msg.what) {
            // Code 100 passes the url extra with no title; isNeedToken falls back to false when
            // the extra is absent.
            case 100:
                String url = intent.getStringExtra("url");
                boolean needToken = intent.getBooleanExtra("isNeedToken", false);
                WebViewManager.getInstance().gotoSpecUrlActivity(activity, null, url, needToken);
                shouldStart = false;
                break;
            case 101:
                String jid = intent.getStringExtra("jid");
                // Compares against the signed-in user's jid. A match opens the own profile page;
                // any other jid is wrapped in a User holding only that jid and sent to the friend
                // page. Other extras the sender set travel along in both cases.
                if (jid.equals(App.myVcard.getJid())) {
                    intent.setClass(activity, NewPersonInfo.class);
                } else {
                    User user = new User();
                    user.setJid(jid);
                    intent.putExtra("user", user);
                    intent.setClass(activity, NewFriendInfo.class);
                }
                shouldStart = true;
                break;
            // Unlike 100, code 103 always requests the token and also passes the title extra.
            case 103:
                String upgradePageUrl = intent.getStringExtra("url");
                String upgradePageTitle = intent.getStringExtra("title");
                WebViewManager.getInstance().gotoSpecUrlActivity(activity, upgradePageTitle, upgradePageUrl, true);
                shouldStart = false;
                break;
            case 104:
                intent.setClass(activity, MyWallet.class);
                intent.putExtra("toPoint", true);
                shouldStart = true;
                break;
            case 105:
                // A missing type extra reaches NewRankingActivity.start as -1.
                int rankType = intent.getIntExtra("type", -1);
                NewRankingActivity.start(activity, rankType);
                shouldStart = false;
                break;
            case 106: {
                intent.setClass(activity, MyWallet.class);
                shouldStart = true;
            }
            break;
            case 112: {
                // Codes 112 and 129 both end in gotoPlaza and differ only in the SHOW_TYPE they
                // select (0 here, 1 there). The matching login flag on App is reset only when the
                // type actually changes, so choosing the plaza that is already selected leaves the
                // flag alone.
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }
                activity.gotoPlaza();
                shouldStart = false;
            }
            break;
            case 114:
                intent.setClass(activity, SendPraiseActivity.class);
                intent.putExtra("isSetResultRequest", false);
                shouldStart = true;
                break;
            // Code 118 launches the Intent exactly as received, so the sender must already have
            // set its target component.
            case 118:
                shouldStart = true;
                break;
            // Codes 120, 202 and 298 are consumed without any action.
            case 120:
                shouldStart = false;
                break;
            // Codes 121, 122 and 124 copy only the needed extra into a new Intent and start it
            // directly, then report a named event through UmengUtils. Nothing else the sender put
            // in the incoming Intent is carried over.
            case 121: {
                Prop detailProp = (Prop) intent.getSerializableExtra("prop");
                Intent propIntent = new Intent(activity, PropsMyPropInfoDetailActivity.class);
                propIntent.putExtra("prop", detailProp);
                activity.startMyActivity(propIntent);
                UmengUtils.onEvent(activity, "NOTICE_VIEW_PROPS_GIFT", null, null);
                shouldStart = false;
            }
            break;
            case 122: {
                User giftUser = (User) intent.getSerializableExtra("user");
                Intent giftIntent = new Intent(activity, GiftCategoryActivity.class);
                giftIntent.putExtra("user", giftUser);
                activity.startMyActivity(giftIntent);
                UmengUtils.onEvent(activity, "NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
                shouldStart = false;
            }
            break;
            case 123:
                MedalActivity.showUserMedals(activity, App.myVcard);
                shouldStart = false;
                break;
            // Same steps as 122, but the event name differs, so the two taps are counted
            // separately.
            case 124: {
                User birthdayUser = (User) intent.getSerializableExtra("user");
                Intent birthdayIntent = new Intent(activity, GiftCategoryActivity.class);
                birthdayIntent.putExtra("user", birthdayUser);
                activity.startMyActivity(birthdayIntent);
                UmengUtils.onEvent(activity, "NOTICE_CLICK_SEND_BIRTHDAY_GIFT", null, null);
                shouldStart = false;
            }
            break;
            case 125: {
                // Code 125 uses no data from the incoming message at all; the mall opens with
                // first set to false.
                Intent mallIntent = new Intent();
                mallIntent.setClass(activity, PropsMallMainActivity.class);
                mallIntent.putExtra("first", false);
                activity.startMyActivity(mallIntent);
                UmengUtils.onEvent(activity, "NOTICE_CLICK_RECHARGE", null, null);
                shouldStart = false;
            }
            break;
            case 126: {
                Intent hallIntent = new Intent(activity, HallOfFameActivity.class);
                activity.startMyActivity(hallIntent);
                shouldStart = false;
            }
            break;
            case 128: {
                String eventUrl = intent.getStringExtra("url");
                WebViewManager.getInstance().gotoEventWeb(activity, eventUrl, null);
                shouldStart = false;
            }
            break;
            case 129: {
                // Counterpart of 112 for SHOW_TYPE 1, resetting the organization plaza login flag
                // instead.
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginOrgPlaza = false;
                }
                activity.gotoPlaza();
                shouldStart = false;
            }
            break;
            case 130:
                // Codes 130 and 140 open the ranking screen with fixed types 1 and 0, whereas 105
                // reads the type from the Intent.
                NewRankingActivity.start(activity, 1);
                shouldStart = false;
                break;
            case 140:
                NewRankingActivity.start(activity, 0);
                shouldStart = false;
                break;
            case 141: {
                // Only the id extra is forwarded to the organization detail screen; other extras
                // are dropped.
                String orgId = intent.getStringExtra("id");
                Intent orgIntent = new Intent(activity, OrganizationDetailActivity.class);
                orgIntent.putExtra("id", orgId);
                activity.startMyActivity(orgIntent);
                shouldStart = false;
            }
            break;
            case 143: {
                Intent vauthIntent = new Intent(activity, NewVauthActivity.class);
                activity.startMyActivity(vauthIntent);
                shouldStart = false;
            }
            break;
            case 144: {
                String shareUrl = intent.getStringExtra("url");
                String shareText = intent.getStringExtra("text");
                String shareTo = intent.getStringExtra("to");
                String decodedText;
                // The text extra arrives URL-encoded and is decoded as UTF-8. For example
                // "hi%20there" and "hi+there" both become "hi there".
                try {
                    decodedText = URLDecoder.decode(shareText, "UTF-8");
                } catch (Exception e) {
                    // If decoding throws, for example on a null text or a malformed escape, the
                    // raw extra is shared unchanged.
                    decodedText = intent.getStringExtra("text");
                }
                activity.shareLink(decodedText, shareUrl, shareTo);
                shouldStart = false;
            }
            break;
            case 147: {
                String levelStr = intent.getStringExtra("level");
                String missionTitle = intent.getStringExtra("title");
                // Nothing is started unless the level string parses to a value other than the -1
                // default. shouldStart is cleared in both cases because this branch launches on
                // its own.
                int level = SafeParser.parseInt(levelStr, -1);
                if (level != -1) {
                    Intent taskIntent;
                    // Level 5 adds isXmission; every other level opens the same task screen
                    // without that extra.
                    if (level == 5) {
                        taskIntent = new Intent(activity, NewTaskHomeActivity.class);
                        taskIntent.putExtra("isXmission", true);
                    } else {
                        taskIntent = new Intent(activity, NewTaskHomeActivity.class);
                    }
                    MissionInfo info = new MissionInfo();
                    // The level doubles as the MissionInfo id. For example, level "3" gives id 3
                    // with the received title, sent together with isNormal false.
                    info.setId(level);
                    info.setTitle(missionTitle);
                    taskIntent.putExtra("info", info);
                    taskIntent.putExtra("isNormal", false);
                    activity.startMyActivity(taskIntent);
                }
                shouldStart = false;
            }
            break;
            case 149:
                AndroidUtils.openNoticePage(activity);
                shouldStart = false;
                break;
            case 150:
                // Codes 150 and 304 are identical: they attach the signed-in user's vcard and set
                // isShowProtectOther to true.
                intent.setClass(activity, MyProtectActivity.class);
                intent.putExtra("u", App.myVcard);
                intent.putExtra("isShowProtectOther", true);
                shouldStart = true;
                break;
            case 201:
                // Codes 201, 206 and 207 all retarget to PlazaSendActivity; any difference between
                // them comes only from the extras the sender put in the Intent.
                intent.setClass(activity, PlazaSendActivity.class);
                shouldStart = true;
                break;
            case 202:
                shouldStart = false;
                break;
            case 203:
                intent.setClass(activity, SearchUserActivity.class);
                shouldStart = true;
                break;
            case 204:
                intent.setClass(activity, NewLookActivity.class);
                shouldStart = true;
                break;
            case 205:
                intent.setClass(activity, XieHouActivity.class);
                shouldStart = true;
                break;
            case 206:
                intent.setClass(activity, PlazaSendActivity.class);
                shouldStart = true;
                break;
            case 207:
                intent.setClass(activity, PlazaSendActivity.class);
                shouldStart = true;
                break;
            case 208:
                intent.setClass(activity, MasterAndApprenticeActivity.class);
                shouldStart = true;
                break;
            case 298:
                shouldStart = false;
                break;
            case 299:
                intent.setClass(activity, ShowCustomGiftDetailActivity.class);
                shouldStart = true;
                break;
            case 300:
                intent.setClass(activity, VoiceBroadCastSettingActivity.class);
                shouldStart = true;
                break;
            case 301:
                String proposejid = intent.getStringExtra("jid");
                String proposesex = intent.getStringExtra("sex");
                // Code 301 branches on whose jid arrived. For the signed-in user, it sets the
                // otherProtect flag on App.myVcard's relation and then attaches that vcard. For
                // anyone else, the jid and sex go to the protector list.
                if (proposejid.equals(App.myVcard.getJid())) {
                    intent.setClass(activity, MyProtectActivity.class);
                    App.myVcard.getRelation().setOtherProtect(true);
                    intent.putExtra("u", App.myVcard);
                    shouldStart = true;
                } else {
                    intent.setClass(activity, ProtectorListActivity.class);
                    intent.putExtra("jid", proposejid);
                    intent.putExtra("sex", proposesex);
                    shouldStart = true;
                }
                break;
            case 302:
                String proposepersonaljid = intent.getStringExtra("jid");
                // Code 302 opens protect enabling in buy mode for the given jid; 303 opens the
                // upgrade screen for it.
                intent.setClass(activity, EnableProtectActivity.class);
                intent.putExtra("isBuyProtect", true);
                intent.putExtra("jid", proposepersonaljid);
                shouldStart = true;
                break;
            case 303:
                String proposepersonalinfojid = intent.getStringExtra("jid");
                intent.setClass(activity, UpGreadeProtectActivity.class);
                intent.putExtra("jid", proposepersonalinfojid);
                shouldStart = true;
                break;
            case 304:
                intent.setClass(activity, MyProtectActivity.class);
                intent.putExtra("u", App.myVcard);
                intent.putExtra("isShowProtectOther", true);
                shouldStart = true;
                break;
            case 309:
                String msgId = intent.getStringExtra("msgId");
                // Code 309 builds a bare Message carrying only the id. In order, it deletes the
                // stored system message with that id, lets the activity decide whether to open its
                // details, and then asks the activity to reload messages.
                net.dalrira.Message msg1 = new net.dalrira.Message();
                msg1.setMsgId(msgId);
                App.dbUtil.deleteSystemMsgById(msg1.getMsgId());
                activity.intentToMessageDetailIfNecessary(msg1);
                activity.initMessageIfNecessary();
                shouldStart = false;
                break;
            case 315:
                intent.setClass(activity, ChooiceCardActivity.class);
                shouldStart = true;
                break;
            case 318: {
                // Code 318 ends up the same as 106: the incoming Intent retargeted to MyWallet.
                intent.setClass(activity, MyWallet.class);
            }
            shouldStart = true;
            break;
            case 322: {
                String vendor = intent.getStringExtra("vendor");
                // Only the vendor name is passed on; opening it is left entirely to DianleHelper.
                DianleHelper.getInstance().openVendor(vendor);
                shouldStart = false;
            }
            break;
            case 323: {
                String org = intent.getStringExtra("org");
                String action = intent.getStringExtra("action");
                // Code 323 answers an organization invite over XMPP. When sending is enabled and
                // both org and action are present, it sends an IQ with orgid and answer children
                // in the rspinvite namespace. The packet id comes from XmppNamespaces for that
                // same namespace.
                if (App.isSendDataEnable()) {
                    if (TextUtils.isEmpty(org) || TextUtils.isEmpty(action)) {
                        // Returns from handleMessage before the final start step. When sending is
                        // disabled the branch instead skips to clearing shouldStart, so no
                        // activity is launched either way.
                        return;
                    }
                    // The loading indicator is shown before the request goes out and is not
                    // dismissed anywhere in this method.
                    activity.showLoadingProgress();
                    ArrayList<IqChild> list = new ArrayList<>();
                    IqChild orgChild = new IqChild("orgid");
                    orgChild.setValue(org);
                    list.add(orgChild);
                    IqChild answerChild = new IqChild("answer");
                    answerChild.setValue(action);
                    list.add(answerChild);
                    IqPacketSender.send(IqPacketSender.buildIq(list,
                            XmppNamespaces.getInstance().getPacketId("jabber:iq:organzations:rspinvite"),
                            "jabber:iq:organzations:rspinvite"));
                }
                shouldStart = false;
            }
            break;
            case 324: {
                String shareTxt = intent.getStringExtra("shareTxt");
                // The share popup gets only the shareTxt extra; the false argument is passed
                // through as is.
                App.createSharePopupWindow(activity, shareTxt, false);
                shouldStart = false;
            }
            break;
            case 325: {
                // When isThreeLoginSet is false, the password-change screen is launched through
                // the shared final step. When it is true, a one-button dialog saying the password
                // is already set is shown instead and nothing starts.
                if (!App.isThreeLoginSet) {
                    intent.setClass(activity, ChanagePwd.class);
                    shouldStart = true;
                } else {
                    AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(activity, false);
                    creator.setMessage(activity.getString(R.string.string_you_have_set_pwd));
                    creator.setTitle(activity.getString(R.string.home_dialog_title));
                    creator.showDialog();
                    shouldStart = false;
                }
            }
            break;
            case 326:
                intent.setClass(activity, NewTaskHomeActivity.class);
                shouldStart = true;
                break;
            case 327:
                Prop prop = (Prop) intent.getSerializableExtra("prop");
                // Buying is handed to PropsLauncher with the deserialized prop; this branch starts
                // nothing itself.
                PropsLauncher.launchBuyProp(activity, prop);
                shouldStart = false;
                break;
            case 331:
                // Codes 149 and 331 both delegate to AndroidUtils, opening the notice page and its
                // sub page respectively.
                AndroidUtils.openNoticeSubPage(activity);
                shouldStart = false;
                break;
            case 336:
                // Code 336 only shows the update toast.
                ToastUtil.getInstance().showToast(activity.getString(R.string.update_toast_text));
                shouldStart = false;
                break;
            case 337:
                intent.setClass(activity, AllMallMainActivity.class);
                shouldStart = true;
                break;
            case 338:
                // Code 338 opens the web view with a config holding the fixed CAR_H5_URL and a
                // null title. The incoming Intent keeps its other extras.
                WebPageConfig config = new WebPageConfig();
                config.setTitle(null);
                config.setUrl(VersionConfig.CAR_H5_URL);
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("config", config);
                shouldStart = true;
                break;
            case 440: {
                // Room and game ids are read before intent is reassigned, because the replacement
                // wraps another package's launch intent and would otherwise lose them.
                String gameRoomId = intent.getStringExtra("game_room_id");
                String gameId = intent.getStringExtra("game_id");
                intent = new GameIntent(activity.getPackageManager().getLaunchIntentForPackage("com.looveen.game.plugin"));
                intent.putExtra("roomid", gameRoomId);
                intent.putExtra("gameid", gameId);
                intent.putExtra("normal", false);
                shouldStart = true;
            }
            break;
            case 441:
                // Code 441 launches the same package without room, game or normal extras.
                intent = new GameIntent(activity.getPackageManager().getLaunchIntentForPackage("com.looveen.game.plugin"));
                shouldStart = true;
                break;
            case 442: {
                // Codes 442 and 443 post a DoTaskGotoUtil on the default EventBus with type 3 or 2
                // and then finish this activity. What happens next is up to whichever subscriber
                // receives the event.
                DoTaskGotoUtil util = new DoTaskGotoUtil();
                util.type = 3;
                EventBus.getDefault().post(util);
                activity.finish();
                shouldStart = false;
            }
            break;
            case 443: {
                DoTaskGotoUtil util = new DoTaskGotoUtil();
                util.type = 2;
                EventBus.getDefault().post(util);
                activity.finish();
                shouldStart = false;
            }
            break;
            case 444:
                // Code 444 does the same as 204: the incoming Intent retargeted to
                // NewLookActivity.
                intent.setClass(activity, NewLookActivity.class);
                shouldStart = true;
                break;
            case 445:
                intent.setClass(activity, ActiveCenterActivity.class);
                shouldStart = true;
                break;
            case 446:
                intent.setClass(activity, GameCenterActivity.class);
                shouldStart = true;
                break;
            case 447:
                intent.setClass(activity, CollectionActivity.class);
                intent.putExtra("fans", false);
                shouldStart = true;
                break;
            case 448:
                intent.setClass(activity, MyRelationActivity.class);
                shouldStart = true;
                break;
            case 449:
                // From 449 through 456 the incoming Intent is discarded and a fresh one built, so
                // none of the sender's extras are forwarded.
                intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("isMyIcon", true);
                shouldStart = true;
                break;
            case 450:
                intent = new Intent(activity, VipCenterActivity.class);
                shouldStart = true;
                break;
            case 451:
                intent = new Intent(activity, PersonalityDecorateActivity.class);
                shouldStart = true;
                break;
            case 452:
                intent = new Intent(activity, SystemSettingActivity.class);
                shouldStart = true;
                break;
            case 453:
                intent = new Intent(activity, LiTangActivity.class);
                intent.putExtra("iswedding", true);
                shouldStart = true;
                break;
            case 454:
                intent = new Intent(activity, TaoYuanJieYiActivity.class);
                shouldStart = true;
                break;
            case 455:
                intent = new Intent(activity, SettingReceivedgiftActivity.class);
                shouldStart = true;
                break;
            case 456:
                intent = new Intent(activity, OrganizationActivity.class);
                // setFlags replaces all existing flags with CLEAR_TOP. If an OrganizationActivity
                // is already in the task, the activities above it are closed instead of a new copy
                // being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isFromFaxian", false);
                shouldStart = true;
                break;
            case 458: {
                // Code 458 opens chat directly with the username, nick and avatar extras, in that
                // order.
                String chatusername = intent.getStringExtra("username");
                String chatnick = intent.getStringExtra("nick");
                String chatimg = intent.getStringExtra("avatar");
                App.toChatMain(activity, chatusername, chatnick, chatimg);
                shouldStart = false;
            }
            break;
            case 459: {
                // Code 459 reads id, rmb, glod and award_desc and passes them to
                // App.toChargeConfirmAc in that order; the extra keys must match these exact
                // spellings.
                String id = intent.getStringExtra("id");
                String rmb = intent.getStringExtra("rmb");
                String glod = intent.getStringExtra("glod");
                String award_desc = intent.getStringExtra("award_desc");
                App.toChargeConfirmAc(activity, id, rmb, glod, award_desc);
                shouldStart = false;
            }
            break;
            default:
                // Any code without a case, such as 102 or 107, is ignored.
                shouldStart = false;
                break;
        }
        // The one shared launch step. Every branch reaches it except the early return in 323, and
        // it acts only when the branch left shouldStart true.
        if (shouldStart) {
            activity.startMyActivity(intent);
        }
    }

}
