/*
 * Turns messages posted to the wedding hall into navigation: message.what picks a destination and
 * message.obj, when set, is an Intent holding the extras that destination needs. Many cases
 * retarget that same Intent with setClass and add extras, leaving the launch to the single
 * startMyActivity call after the switch. Others build a fresh Intent and start it on the spot,
 * call the activity's own helpers, or report an analytics event through UmengUtils. Values of what
 * with no case, and cases 202 and 298, do nothing.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.gift.ShowCustomGiftDetailActivity;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.hotlist.GlobalRankActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.mall.PropsMyPropInfoDetailActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaGift;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.protect.EnableProtectActivity;
import com.elvavan.cnmeach.module.protect.MyProtectActivity;
import com.elvavan.cnmeach.module.protect.ProtectorListActivity;
import com.elvavan.cnmeach.module.protect.UpGreadeProtectActivity;
import com.elvavan.cnmeach.module.searchuser.SearchUserActivity;
import com.elvavan.cnmeach.module.setting.VoiceBroadCastSettingActivity;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeActivity;

import net.dalrira.MissionInfo;
import net.dalrira.Prop;

class WeddingMessageHandler extends Handler {
    final WeddingHallActivity activity;

    WeddingMessageHandler(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    /**
     * Cases that read intent need message.obj to be an Intent: a null obj leaves intent null and
     * those cases throw NullPointerException, and an object of another type throws
     * ClassCastException at the cast.
     */
    public void handleMessage(Message message) {
        Intent intent = null;
        if (message.obj != null) {
            intent = (Intent) message.obj;
        }
        // set when the prepared intent should be started after the switch
        boolean shouldStart = false;
        switch (message.what) {
            case 100:
                // The url opens with no title, and isNeedToken is false when that extra is absent.
                WebViewManager.getInstance().gotoSpecUrlActivity(this.activity, null, intent.getStringExtra("url"), intent.getBooleanExtra("isNeedToken", false));
                break;
            case 101:
                String stringExtra = intent.getStringExtra("jid");
                // The jid extra must be present, since equals is called on it. One's own jid
                // returns early and opens nothing; any other jid opens the profile of a User
                // holding only that jid, marked as coming from the wedding.
                if (!stringExtra.equals(App.myVcard.getJid())) {
                    User user = new User();
                    user.setJid(stringExtra);
                    intent.putExtra("user", user);
                    intent.putExtra("isComeWed", true);
                    intent.setClass(this.activity, NewFriendInfo.class);
                    shouldStart = true;
                    break;
                }
                return;
            case 103:
                // Unlike case 100, the title is passed and the token flag is fixed at true.
                WebViewManager.getInstance().gotoSpecUrlActivity(this.activity, intent.getStringExtra("title"), intent.getStringExtra("url"), true);
                break;
            case 104:
                intent.setClass(this.activity, MyWallet.class);
                intent.putExtra("toPoint", true);
                shouldStart = true;
                break;
            case 112:
                // Switching SHOW_TYPE to 0 also clears App.isLoginPlaza; if it was already 0 the
                // flag is kept. Case 129 does the same for type 1 and App.isLoginOrgPlaza.
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }
                this.activity.gotoPlaza();
                break;
            case 114:
                intent.setClass(this.activity, SendPraiseActivity.class);
                intent.putExtra("isSetResultRequest", false);
                shouldStart = true;
                break;
            case 118:
                // Starts the Intent exactly as it was sent, with whatever component it already
                // names.
                shouldStart = true;
                break;
            case 119:
                // Reads message.obj directly; a missing plazagift extra shows nothing.
                PlazaGift plazaGift = (PlazaGift) ((Intent) message.obj).getSerializableExtra("plazagift");
                if (plazaGift != null) {
                    GiftPopupManager.getInstance().showPlazaGiftWithFileId(this.activity, this.activity.findViewById(R.id.main_layout), plazaGift, "WeddingHallActivity", null);
                    break;
                }
                break;
            case 120:
                UmengUtils.reportEvent(this.activity, "REPLY_MSG", null, null);
                break;
            case 121:
                Prop prop = (Prop) intent.getSerializableExtra("prop");
                // Cases 121 and 125 build the same prop detail Intent and differ only in the event
                // reported; 122 and 124 do likewise for the gift category page, though 124 reports
                // before it starts.
                Intent intent2 = new Intent(this.activity, PropsMyPropInfoDetailActivity.class);
                intent2.putExtra("prop", prop);
                this.activity.startMyActivity(intent2);
                UmengUtils.reportEvent(this.activity, "NOTICE_VIEW_PROPS_GIFT", null, null);
                break;
            case 122:
                User user2 = (User) intent.getSerializableExtra("user");
                Intent intent3 = new Intent(this.activity, GiftCategoryActivity.class);
                intent3.putExtra("user", user2);
                this.activity.startMyActivity(intent3);
                UmengUtils.reportEvent(this.activity, "NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
                break;
            case 123:
                // Opens the medal page for the current user's own card and ignores the Intent.
                MedalActivity.start(this.activity, App.myVcard);
                break;
            case 124:
                UmengUtils.reportEvent(this.activity, "NOTICE_CLICK_SEND_BIRTHDAY_GIFT", null, null);
                User user3 = (User) intent.getSerializableExtra("user");
                Intent intent4 = new Intent(this.activity, GiftCategoryActivity.class);
                intent4.putExtra("user", user3);
                this.activity.startMyActivity(intent4);
                break;
            case 125:
                Prop prop2 = (Prop) intent.getSerializableExtra("prop");
                Intent intent5 = new Intent(this.activity, PropsMyPropInfoDetailActivity.class);
                intent5.putExtra("prop", prop2);
                this.activity.startMyActivity(intent5);
                UmengUtils.reportEvent(this.activity, "NOTICE_CLICK_RECHARGE", null, null);
                break;
            case 126:
                Intent intent6 = new Intent(this.activity, HallOfFameActivity.class);
                this.activity.startMyActivity(intent6);
                break;
            case 129:
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginOrgPlaza = false;
                }
                this.activity.gotoPlaza();
                break;
            case 130:
                intent.setClass(this.activity, GlobalRankActivity.class);
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP; cases 130 and 140 differ only in the
                // type extra, 1 or 0.
                intent.addFlags(67108864);
                intent.putExtra("type", 1);
                shouldStart = true;
                break;
            case 140:
                intent.setClass(this.activity, GlobalRankActivity.class);
                intent.addFlags(67108864);
                intent.putExtra("type", 0);
                shouldStart = true;
                break;
            case 141:
                Intent intent7 = new Intent(this.activity, OrganizationDetailActivity.class);
                intent7.putExtra("id", ((Intent) message.obj).getStringExtra("id"));
                this.activity.startMyActivity(intent7);
                break;
            case 143:
                Intent intent8 = new Intent(this.activity, NewVauthActivity.class);
                this.activity.startMyActivity(intent8);
                break;
            case 147:
                Intent intent9 = (Intent) message.obj;
                // The level parses with -1 as the default, and a result of -1 ends the case with
                // nothing started. For example, level "5" adds isXmission, and level "3" opens the
                // same activity without it; either way the number becomes the mission id.
                int parseIntOrDefault = SafeParser.parseIntOrDefault(intent9.getStringExtra("level"), -1);
                String stringExtra2 = intent9.getStringExtra("title");
                if (parseIntOrDefault != -1) {
                    Intent intent10;
                    if (parseIntOrDefault == 5) {
                        intent10 = new Intent(this.activity, NewTaskHomeActivity.class);
                        intent10.putExtra("isXmission", true);
                    } else {
                        intent10 = new Intent(this.activity, NewTaskHomeActivity.class);
                    }
                    MissionInfo missionInfo = new MissionInfo();
                    missionInfo.setId(parseIntOrDefault);
                    missionInfo.setTitle(stringExtra2);
                    intent10.putExtra("info", missionInfo);
                    intent10.putExtra("isNormal", false);
                    this.activity.startMyActivity(intent10);
                    break;
                }
                break;
            case 201:
                // Cases 201, 206 and 207 all retarget to PlazaSendActivity and keep the Intent's
                // extras as sent.
                intent.setClass(this.activity, PlazaSendActivity.class);
                shouldStart = true;
                break;
            case 202:
                break;
            case 203:
                intent.setClass(this.activity, SearchUserActivity.class);
                shouldStart = true;
                break;
            case 204:
                intent.setClass(this.activity, NewLookActivity.class);
                shouldStart = true;
                break;
            case 205:
                intent.setClass(this.activity, XieHouActivity.class);
                shouldStart = true;
                break;
            case 206:
                intent.setClass(this.activity, PlazaSendActivity.class);
                shouldStart = true;
                break;
            case 207:
                intent.setClass(this.activity, PlazaSendActivity.class);
                shouldStart = true;
                break;
            case 208:
                intent.setClass(this.activity, MasterAndApprenticeActivity.class);
                shouldStart = true;
                break;
            case 298:
                break;
            case 299:
                intent.setClass(this.activity, ShowCustomGiftDetailActivity.class);
                shouldStart = true;
                break;
            case 300:
                intent.setClass(this.activity, VoiceBroadCastSettingActivity.class);
                shouldStart = true;
                break;
            case 301:
                String stringExtra3 = intent.getStringExtra("jid");
                String stringExtra4 = intent.getStringExtra("sex");
                // The jid extra must be non-null. Own jid: opens MyProtectActivity for App.myVcard
                // after setting otherProtect on its relation, which changes the shared card beyond
                // this message. Any other jid opens the protector list with jid and sex written
                // back onto the Intent.
                if (stringExtra3.equals(App.myVcard.getJid())) {
                    intent.setClass(this.activity, MyProtectActivity.class);
                    App.myVcard.getRelation().setOtherProtect(true);
                    intent.putExtra("u", App.myVcard);
                    shouldStart = true;
                    break;
                } else {
                    intent.setClass(this.activity, ProtectorListActivity.class);
                    intent.putExtra("jid", stringExtra3);
                    intent.putExtra("sex", stringExtra4);
                    shouldStart = true;
                    break;
                }
            case 302:
                String stringExtra5 = intent.getStringExtra("jid");
                // jid is read and put back under the same key, so the Intent keeps it alongside
                // isBuyProtect.
                intent.putExtra("isBuyProtect", true);
                intent.setClass(this.activity, EnableProtectActivity.class);
                intent.putExtra("jid", stringExtra5);
                shouldStart = true;
                break;
            case 303:
                String stringExtra6 = intent.getStringExtra("jid");
                intent.setClass(this.activity, UpGreadeProtectActivity.class);
                intent.putExtra("jid", stringExtra6);
                shouldStart = true;
                break;
            case 304:
                intent.setClass(this.activity, MyProtectActivity.class);
                // Opens the user's own protect page with isShowProtectOther set, and leaves the
                // relation untouched, unlike case 301.
                intent.putExtra("u", App.myVcard);
                intent.putExtra("isShowProtectOther", true);
                shouldStart = true;
                break;
        }
        // Case 101 with one's own jid returns before this point, so it never reaches the launch.
        if (shouldStart) {
            this.activity.startMyActivity(intent);
        }
    }
}
