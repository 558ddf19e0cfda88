/*
 * Dispatches the actions that notice messages trigger in NoticeMsgActivity. Each message's what
 * code picks the action, and its obj carries an Intent whose extras supply urls, ids and users.
 * Many codes retarget that Intent, or build a new one, and leave toStartAc true so the single
 * startMyActivity call at the end launches it. The others do their own work and clear toStartAc so
 * nothing else launches: opening a web page, starting a screen directly, changing
 * PlazaFragment.SHOW_TYPE and plaza login flags, posting a DoTaskGotoUtil event, or showing a
 * toast. Unknown codes do nothing.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.activecenter.ActiveCenterActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.auditorium.TaoYuanJieYiActivity;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.game.GameCenterActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.gift.ShowCustomGiftDetailActivity;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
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
import com.elvavan.cnmeach.module.searchuser.SearchUserActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeActivity;

import de.greenrobot.event.EventBus;

import net.dalrira.MissionInfo;
import net.dalrira.Prop;

class NoticeMessageHandler extends Handler {
    final NoticeMsgActivity activity;

    NoticeMessageHandler(NoticeMsgActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The cast runs before the switch for every code, so obj must be an Intent or null; codes
        // that read extras or call setClass need it non-null.
        Intent intent = (Intent) msg.obj;
        // Each case that launches, navigates or acts on its own sets this false, so the Intent is
        // never started a second time at the end.
        boolean toStartAc = true;
        switch (msg.what) {
            case 0:
                // Code 0 only sets the "at" unread flag and opens nothing.
                App.setDatingTaskUnreadMsg("at", true);
                toStartAc = false;
                break;
            case 100:
                String url = intent.getStringExtra("url");
                // Token use comes from the extra and defaults to false, unlike code 103, which
                // always passes true together with the title extra.
                boolean isNeedToken = intent.getBooleanExtra("isNeedToken",
                        false);
                WebViewManager.getInstance().gotoSpecUrlActivity(activity,
                        null, url, isNeedToken);
                toStartAc = false;
                break;
            case 101:
                String jid = intent.getStringExtra("jid");
                // A match with the current user's vCard jid opens the own-profile screen;
                // otherwise a User carrying only that jid goes to the friend screen.
                if (jid.equals(App.myVcard.getJid())) {
                    intent.setClass(activity, NewPersonInfo.class);
                } else {
                    User user = new User();
                    user.setJid(jid);
                    intent.putExtra("user", user);
                    intent.setClass(activity, NewFriendInfo.class);
                }

                break;
            case 103:
                String url1 = intent.getStringExtra("url");
                String title = intent.getStringExtra("title");
                WebViewManager.getInstance().gotoSpecUrlActivity(activity,
                        title, url1, true);
                toStartAc = false;
                break;
            case 104:
                intent.setClass(activity, MyWallet.class);
                intent.putExtra("toPoint", true);
                break;
            case 112:
                // Switches the plaza to type 0 and clears App.isLoginPlaza only when another type
                // was showing; unlike 129 and 298, no navigation follows.
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }
                toStartAc = false;
                break;
            case 114:
                intent.setClass(activity, SendPraiseActivity.class);
                // The incoming Intent is reused, so the sender's extras reach SendPraiseActivity
                // along with isSetResultRequest false.
                intent.putExtra(
                        "isSetResultRequest", false);

                break;
            // Launches the incoming Intent unchanged, so its target must already be set by the
            // sender.
            case 118:
                break;
            case 120:
                // Records the REPLY_MSG event and opens nothing.
                UmengUtils.onEvent(activity, "REPLY_MSG", null, null);
                toStartAc = false;
                break;
            case 121:
                // Codes 121 and 125 both open the prop detail screen with the prop extra and
                // differ only in the event name recorded.
                Prop myProp = (Prop) intent
                        .getSerializableExtra("prop");
                Intent intent1 = new Intent(
                        activity, PropsMyPropInfoDetailActivity.class);
                intent1.putExtra("prop", myProp);
                activity
                        .startMyActivity(intent1);
                UmengUtils.onEvent(activity,
                        "NOTICE_VIEW_PROPS_GIFT", null, null);
                toStartAc = false;
                break;
            case 122:
                // Codes 122 and 124 both open the gift category screen for the user extra; 124
                // records its event before launching, and 122 records it after.
                User user = (User) intent.getSerializableExtra("user");
                Intent intent2 = new Intent(activity,
                        GiftCategoryActivity.class);
                intent2.putExtra("user", user);
                activity
                        .startMyActivity(intent2);
                UmengUtils.onEvent(activity,
                        "NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
                toStartAc = false;
                break;
            case 123:
                // Opens the medal screen for the current user's own vCard and ignores the Intent.
                MedalActivity.start(activity, App.myVcard);
                toStartAc = false;
                break;
            case 124:
                UmengUtils.onEvent(activity,
                        "NOTICE_CLICK_SEND_BIRTHDAY_GIFT", null, null);
                User user1 = (User) intent
                        .getSerializableExtra("user");
                Intent intent3 = new Intent(activity,
                        GiftCategoryActivity.class);
                intent3.putExtra("user", user1);
                activity
                        .startMyActivity(intent3);
                toStartAc = false;
                break;
            case 125:
                Prop prop = (Prop) intent
                        .getSerializableExtra("prop");
                Intent intent10 = new Intent(
                        activity, PropsMyPropInfoDetailActivity.class);
                intent10.putExtra("prop", prop);
                activity
                        .startMyActivity(intent10);
                UmengUtils.onEvent(activity, "NOTICE_CLICK_RECHARGE", null, null);
                toStartAc = false;
                break;
            case 126:
                Intent intent4 = new Intent(activity,
                        HallOfFameActivity.class);
                activity
                        .startMyActivity(intent4);
                toStartAc = false;
                break;
            case 129:
                // Like 112, but it switches to type 1, clears App.isLoginOrgPlaza instead, and
                // then navigates to the plaza.
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginOrgPlaza = false;
                }
                activity.gotoPlaza();
                toStartAc = false;
                break;
            case 141:
                // A new Intent carries only the id extra, and it is started here, so the incoming
                // Intent is not launched.
                String organizationId = ((Intent) msg.obj).getStringExtra("id");
                Intent intent5 = new Intent(activity, OrganizationDetailActivity.class);
                intent5.putExtra("id", organizationId);
                activity
                        .startMyActivity(intent5);
                toStartAc = false;
                break;
            case 143:
                Intent intent6 = new Intent(activity,
                        NewVauthActivity.class);
                activity
                        .startMyActivity(intent6);
                toStartAc = false;
                break;
            case 144:
                Intent intent7 = (Intent) msg.obj;
                String url2 = intent7.getStringExtra("url");
                String title3 = intent7.getStringExtra("text");
                toStartAc = false;
                break;
            case 147:
                Intent intent8 = (Intent) msg.obj;
                String id = intent8.getStringExtra("level");
                String title4 = intent8.getStringExtra("title");
                // A level that SafeParser.parseIntOrDefault returns as -1 opens nothing. For
                // example, level "3" opens NewTaskHomeActivity with a MissionInfo of id 3, the
                // title extra and isNormal false, and level "5" also adds isXmission true.
                int taskId = SafeParser.parseIntOrDefault(id, -1);
                if (taskId != -1) {
                    if (taskId == 5) {
                        // The new Intent drops the incoming extras; it is launched inside this
                        // case because toStartAc is cleared below.
                        intent = new Intent(activity, NewTaskHomeActivity.class);
                        intent.putExtra("isXmission", true);
                    } else {
                        intent = new Intent(activity, NewTaskHomeActivity.class);
                    }
                    MissionInfo info = new MissionInfo();
                    info.setId(taskId);
                    info.setTitle(title4);
                    intent.putExtra("info", info);
                    intent.putExtra("isNormal", false);
                    activity
                            .startMyActivity(intent);
                }
                toStartAc = false;
                break;
            case 201:
                // Codes 201, 206 and 207 all retarget to PlazaSendActivity and keep the sender's
                // extras.
                intent.setClass(activity, PlazaSendActivity.class);
                break;
            case 202:
                // Code 202 is consumed without any action.
                toStartAc = false;
                break;
            case 203:
                intent.setClass(activity, SearchUserActivity.class);
                break;
            case 204:

                // Codes 204 and 444 both retarget to NewLookActivity.
                intent.setClass(activity, NewLookActivity.class);
                break;
            case 205:
                intent.setClass(activity, XieHouActivity.class);
                break;
            case 206:
                intent.setClass(activity, PlazaSendActivity.class);
                break;
            case 207:
                intent.setClass(activity, PlazaSendActivity.class);
                break;
            case 208:
                intent.setClass(activity,
                        MasterAndApprenticeActivity.class);
                break;
            case 297:
                toStartAc = false;
                String intimateId = intent.getStringExtra("intimateId");
                break;
            case 298:
                String orgIdString = intent.getStringExtra("orgid");
                // orgId stays 0 when the extra is absent or Integer.parseInt throws, which selects
                // plaza type 0. For example, "12" gives type 1 and "abc" gives type 0. Either
                // branch clears App.isLoginPlaza only on a change of type, and both then navigate.
                int orgId = 0;

                if (orgIdString != null) {
                    try {
                        orgId = Integer.parseInt(orgIdString);
                    } catch (Exception e) {
                    }
                }

                if (orgId > 0) {
                    if (PlazaFragment.SHOW_TYPE != 1) {
                        PlazaFragment.SHOW_TYPE = 1;
                        App.isLoginPlaza = false;
                    }
                } else {
                    if (PlazaFragment.SHOW_TYPE != 0) {
                        PlazaFragment.SHOW_TYPE = 0;
                        App.isLoginPlaza = false;
                    }
                }

                activity.gotoPlaza();
                toStartAc = false;
                break;
            case 299:
                intent.setClass(activity, ShowCustomGiftDetailActivity.class);
                break;
            case 326:
                // Code 326 opens the task home without the MissionInfo extras that code 147
                // supplies.
                intent.setClass(activity, NewTaskHomeActivity.class);
                break;
            case 332:
                intent.setClass(activity, ChooiceCardActivity.class);
                break;
            case 336:
                // Shows the update_toast_text string as a toast and opens nothing.
                String msg2 = activity.getString(R.string.update_toast_text);

                ToastHelper.getInstance().show(msg2);
                toStartAc = false;
                break;
            case 337:
                intent.setClass(activity, AllMallMainActivity.class);
                break;
            case 442:
                // Codes 442 and 443 post a DoTaskGotoUtil with type 3 or 2 on the default
                // EventBus, then finish this activity without launching anything.
                DoTaskGotoUtil xzzgoto = new DoTaskGotoUtil();
                xzzgoto.type = 3;
                EventBus.getDefault().post(xzzgoto);
                activity.finish();
                toStartAc = false;
                break;

            case 443:
                DoTaskGotoUtil goto1 = new DoTaskGotoUtil();
                goto1.type = 2;
                EventBus.getDefault().post(goto1);
                activity.finish();
                toStartAc = false;
                break;
            case 444:
                intent.setClass(activity, NewLookActivity.class);

                break;
            case 445:
                intent.setClass(activity, ActiveCenterActivity.class);

                break;
            case 446:
                intent.setClass(activity, GameCenterActivity.class);
                break;
            case 447:
                intent.setClass(activity, CollectionActivity.class);
                intent.putExtra("fans", false);
                break;
            case 448:
                intent.setClass(activity, MyRelationActivity.class);
                break;
            case 449:
                // From 449 to 456 the incoming Intent is replaced by a new one, so the sender's
                // extras and flags are dropped.
                intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("isMyIcon", true);
                break;
            case 450:
                intent = new Intent(activity, VipCenterActivity.class);
                break;
            case 451:
                intent = new Intent(activity, PersonalityDecorateActivity.class);
                break;
            case 452:
                intent = new Intent(activity, SystemSettingActivity.class);
                break;
            case 453:
                intent = new Intent(activity, LiTangActivity.class);
                intent.putExtra("iswedding", true);
                break;
            case 454:
                intent = new Intent(activity, TaoYuanJieYiActivity.class);
                break;
            case 455:
                intent = new Intent(activity, SettingReceivedgiftActivity.class);
                break;
            case 456:
                intent = new Intent(activity, OrganizationActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing
                // OrganizationActivity in the task are closed when it is launched.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isFromFaxian", false);
                break;
            case 458:
                String username2 = intent.getStringExtra("username");
                String nickName = intent
                        .getStringExtra("nick");
                String avatar = intent.getStringExtra("avatar");

                // Opens a chat through App.toChatMain using the username, nick and avatar extras;
                // the Intent itself is not launched.
                App.toChatMain(activity, username2, nickName, avatar);
                toStartAc = false;
                break;
            case 459:
                String id1 = intent.getStringExtra("id");
                String rmb1 = intent.getStringExtra("rmb");
                String glod1 = intent.getStringExtra("glod");
                String awardDisc = intent.getStringExtra("award_desc");
                // Passes the id, rmb, glod and award_desc extras to App.toChargeConfirmAc; the
                // Intent itself is not launched.
                App.toChargeConfirmAc(activity, id1, rmb1, glod1, awardDisc);
                toStartAc = false;
                break;

            default:
                toStartAc = false;
                break;
        }
        // The single launch point for every case that left toStartAc true, using intent as
        // retargeted or replaced above.
        if (toStartAc)
            activity.startMyActivity(intent);
    }
}
