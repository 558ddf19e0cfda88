/*
 * Turns messages posted to the wedding invitation screen into navigation. message.what selects the
 * target, and message.obj, when set, is an Intent that carries the target's extras. Many cases
 * retarget that same intent with setClass, add extras and set startIntent, so it is launched once
 * after the switch. Other cases build a fresh intent and start it at once through the activity's
 * startMyActivity, open a web page, show a gift popup or report an event through UmengUtils. Codes
 * without a case, and 202 and 298, do nothing.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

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
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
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

class WeddingInvitationHandler
  extends Handler
{
  final WeddingInvitationActivity activity;

  WeddingInvitationHandler(WeddingInvitationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // when set, the intent carried by the message is started after the switch
    boolean startIntent = false;
    Intent intent;
    // Cases that read from intent need a message whose obj is set, and the cast requires that obj
    // be an Intent.
    if (message.obj != null) {
      intent = (Intent)message.obj;
    } else {
      intent = null;
    }
    switch (message.what)
    {
      default: 
        break;
      case 100: 
        String url = intent.getStringExtra("url");
        boolean needToken = intent.getBooleanExtra("isNeedToken", false);
        // Opens the url with no title; isNeedToken defaults to false when absent.
        WebViewManager.getInstance().gotoSpecUrlActivity(activity, null, url, needToken);
        break;
      case 103: 
        String pageUrl = intent.getStringExtra("url");
        String pageTitle = intent.getStringExtra("title");
        // Unlike 100, this passes the title and always asks for the token.
        WebViewManager.getInstance().gotoSpecUrlActivity(activity, pageTitle, pageUrl, true);
        break;
      case 304: 
        intent.setClass(activity, MyProtectActivity.class);
        // Passes the current user's vcard under "u" together with the isShowProtectOther flag.
        intent.putExtra("u", App.myVcard);
        intent.putExtra("isShowProtectOther", true);
        startIntent = true;
        break;
      case 208: 
        intent.setClass(activity, MasterAndApprenticeActivity.class);
        startIntent = true;
        break;
      case 118: 
        // Starts the received intent unchanged, with whatever target it already carries.
        startIntent = true;
        break;
      case 300: 
        intent.setClass(activity, VoiceBroadCastSettingActivity.class);
        startIntent = true;
        break;
      case 204: 
        intent.setClass(activity, NewLookActivity.class);
        startIntent = true;
        break;
      case 101: 
        String jid = intent.getStringExtra("jid");
        // The current user's own jid opens the own profile page. Any other jid is wrapped in a new
        // User that has only the jid set and opens the friend profile page.
        if (jid.equals(App.myVcard.getJid()))
        {
          intent.setClass(activity, NewPersonInfo.class);
          startIntent = true;
        }
        else
        {
          User user = new User();
          user.setJid(jid);
          intent.putExtra("user", user);
          intent.setClass(activity, NewFriendInfo.class);
          startIntent = true;
        }
        break;
      case 126: 
        Intent hallOfFameIntent = new Intent(activity, HallOfFameActivity.class);
        activity.startMyActivity(hallOfFameIntent);
        // Returns instead of breaking; the fresh intent is already started here and startIntent is
        // still false.
        return;
      case 206: 
        intent.setClass(activity, PlazaSendActivity.class);
        startIntent = true;
        break;
      case 141: 
        // Reads message.obj directly; this is the same Intent held in intent.
        String organizationId = ((Intent)message.obj).getStringExtra("id");
        Intent organizationIntent = new Intent(activity, OrganizationDetailActivity.class);
        organizationIntent.putExtra("id", organizationId);
        activity.startMyActivity(organizationIntent);
        break;
      case 205: 
        intent.setClass(activity, XieHouActivity.class);
        startIntent = true;
        break;
      case 203: 
        intent.setClass(activity, SearchUserActivity.class);
        startIntent = true;
        break;
      case 201: 
        intent.setClass(activity, PlazaSendActivity.class);
        startIntent = true;
        break;
      case 120: 
        UmengUtils.reportEvent(activity, "REPLY_MSG", null, null);
        break;
      case 129: 
        // Cases 129 and 112 both open the plaza, setting SHOW_TYPE to 1 and 0 respectively. Only a
        // real change clears the matching login flag: going from 0 to 1 clears isLoginOrgPlaza,
        // and staying at 1 clears nothing.
        if (PlazaFragment.SHOW_TYPE != 1)
        {
          PlazaFragment.SHOW_TYPE = 1;
          App.isLoginOrgPlaza = false;
        }
        activity.gotoPlaza();
        break;
      case 112: 
        if (PlazaFragment.SHOW_TYPE != 0)
        {
          PlazaFragment.SHOW_TYPE = 0;
          App.isLoginPlaza = false;
        }
        activity.gotoPlaza();
        break;
      case 125: 
        // Cases 125 and 121 open the same prop detail screen and differ only in the event name
        // reported.
        Prop rechargeProp = (Prop)intent.getSerializableExtra("prop");
        Intent rechargeIntent = new Intent(activity, PropsMyPropInfoDetailActivity.class);
        rechargeIntent.putExtra("prop", rechargeProp);
        activity.startMyActivity(rechargeIntent);
        UmengUtils.reportEvent(activity, "NOTICE_CLICK_RECHARGE", null, null);
        break;
      case 147: 
        Intent levelIntent = (Intent)message.obj;
        String level = levelIntent.getStringExtra("level");
        String title = levelIntent.getStringExtra("title");
        // A non-numeric level such as "abc" becomes -1 and nothing opens; a level text of "-1"
        // stops here as well.
        int missionId = SafeParser.parseIntOrDefault(level, -1);
        if (missionId == -1) {
          break;
        }
        Intent missionIntent;
        // Both branches target NewTaskHomeActivity; only mission 5 adds isXmission.
        if (missionId == 5)
        {
          missionIntent = new Intent(activity, NewTaskHomeActivity.class);
          missionIntent.putExtra("isXmission", true);
        }
        else
        {
          missionIntent = new Intent(activity, NewTaskHomeActivity.class);
        }
        MissionInfo missionInfo = new MissionInfo();
        missionInfo.setId(missionId);
        missionInfo.setTitle(title);
        // The MissionInfo carries only the id and title, and isNormal is false in every branch.
        missionIntent.putExtra("info", missionInfo);
        missionIntent.putExtra("isNormal", false);
        activity.startMyActivity(missionIntent);
        break;
      case 121: 
        Prop prop = (Prop)intent.getSerializableExtra("prop");
        Intent propIntent = new Intent(activity, PropsMyPropInfoDetailActivity.class);
        propIntent.putExtra("prop", prop);
        activity.startMyActivity(propIntent);
        UmengUtils.reportEvent(activity, "NOTICE_VIEW_PROPS_GIFT", null, null);
        break;
      case 122: 
        User returnGiftUser = (User)intent.getSerializableExtra("user");
        Intent returnGiftIntent = new Intent(activity, GiftCategoryActivity.class);
        returnGiftIntent.putExtra("user", returnGiftUser);
        activity.startMyActivity(returnGiftIntent);
        UmengUtils.reportEvent(activity, "NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
        break;
      case 124: 
        UmengUtils.reportEvent(activity, "NOTICE_CLICK_SEND_BIRTHDAY_GIFT", null, null);
        // Like 122, this opens the gift category for the given user, but it reports its event
        // before starting.
        User birthdayUser = (User)intent.getSerializableExtra("user");
        Intent birthdayGiftIntent = new Intent(activity, GiftCategoryActivity.class);
        birthdayGiftIntent.putExtra("user", birthdayUser);
        activity.startMyActivity(birthdayGiftIntent);
        break;
      case 302: 
        String buyProtectJid = intent.getStringExtra("jid");
        // Adds isBuyProtect and retargets the same intent to the enable-protect screen.
        intent.putExtra("isBuyProtect", true);
        intent.setClass(activity, EnableProtectActivity.class);
        intent.putExtra("jid", buyProtectJid);
        startIntent = true;
        break;
      case 303: 
        String upgradeProtectJid = intent.getStringExtra("jid");
        intent.setClass(activity, UpGreadeProtectActivity.class);
        intent.putExtra("jid", upgradeProtectJid);
        startIntent = true;
        break;
      case 104: 
        intent.setClass(activity, MyWallet.class);
        // Opens the wallet with toPoint set.
        intent.putExtra("toPoint", true);
        startIntent = true;
        break;
      case 114: 
        intent.setClass(activity, SendPraiseActivity.class);
        // Opens the praise screen with isSetResultRequest false.
        intent.putExtra("isSetResultRequest", false);
        startIntent = true;
        break;
      case 299: 
        intent.setClass(activity, ShowCustomGiftDetailActivity.class);
        startIntent = true;
        break;
      case 123: 
        // Opens the medal screen for the current user's own vcard.
        MedalActivity.launch(activity, App.myVcard);
        break;
      case 140: 
        intent.setClass(activity, GlobalRankActivity.class);
        // Cases 140 and 130 open the same rank screen with the same added flag; only type differs,
        // 0 here and 1 in 130.
        intent.addFlags(67108864);
        intent.putExtra("type", 0);
        startIntent = true;
        break;
      case 130: 
        intent.setClass(activity, GlobalRankActivity.class);
        intent.addFlags(67108864);
        intent.putExtra("type", 1);
        startIntent = true;
        break;
      case 119: 
        PlazaGift plazaGift = (PlazaGift)((Intent)message.obj).getSerializableExtra("plazagift");
        // A missing plazagift extra skips the popup; otherwise the popup is anchored on
        // main_layout.
        if (plazaGift != null)
        {
          GiftPopupManager giftPopupManager = GiftPopupManager.getInstance();
          WeddingInvitationActivity invitationActivity = activity;
          View mainLayout = activity.findViewById(R.id.main_layout);
          giftPopupManager.showPlazaGiftWithFileId(invitationActivity, mainLayout, plazaGift, "WeddingInvitationActivity", null);
        }
        break;
      case 143: 
        Intent vauthIntent = new Intent(activity, NewVauthActivity.class);
        activity.startMyActivity(vauthIntent);
        break;
      case 301: 
        String protectJid = intent.getStringExtra("jid");
        String sex = intent.getStringExtra("sex");
        // For the current user's own jid, App.myVcard's relation is marked with
        // setOtherProtect(true) before the vcard is passed. This changes that shared object for
        // the rest of the app.
        if (protectJid.equals(App.myVcard.getJid()))
        {
          intent.setClass(activity, MyProtectActivity.class);
          App.myVcard.getRelation().setOtherProtect(true);
          intent.putExtra("u", App.myVcard);
          startIntent = true;
        }
        else
        {
          intent.setClass(activity, ProtectorListActivity.class);
          intent.putExtra("jid", protectJid);
          intent.putExtra("sex", sex);
          startIntent = true;
        }
        break;
      // These two codes are accepted but do nothing.
      case 202: 
      case 298: 
        break;
      case 207: 
        intent.setClass(activity, PlazaSendActivity.class);
        startIntent = true;
        break;
    }
    // The single launch point for every case that retargeted the message's intent.
    if (startIntent) {
      activity.startMyActivity(intent);
    }
  }
}
