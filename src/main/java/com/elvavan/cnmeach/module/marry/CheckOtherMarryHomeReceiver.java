/*
 * Applies broadcast results to the screen that shows another user's marriage home, writing
 * straight into the owning activity's fields. Each broadcast first ends the activity's loading
 * progress; the action then picks one of four branches: marriage info result, gift sent, gift
 * failed, or recharge package list. A sent gift shows a toast, refreshes the gift panel's money
 * and broadcasts a request for the recharge package list. The reply to that request comes back
 * here as the package list branch, which updates the activity's gold and yuanbao counts.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.Gifts;
import net.dalrira.MarryInfo;

class CheckOtherMarryHomeReceiver
  extends BroadcastReceiver
{
  final CheckOtherMarryHomeActivity activity;

  CheckOtherMarryHomeReceiver(CheckOtherMarryHomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // This runs before the action is checked, so any broadcast this receiver gets ends the loading
    // state, even one that matches no branch.
    activity.dismissLoadingProgress();
    if (Events.NOTIFY_UI_MARRY_INFO_RESULT.equals(action))
    {
      // A missing code extra reads as 0 and is handled as success.
      int resultCode = intent.getIntExtra("code", 0);
      if (resultCode == 0)
      {
        activity.marryInfo = ((MarryInfo)intent.getSerializableExtra("marryInfo"));
        // On success without a marryInfo extra the field becomes null and nothing is shown.
        if (activity.marryInfo != null) {
          activity.showMarryInfo();
        }
      }
      else
      {
        // Only 999 and 101 show a toast; any other nonzero code passes silently.
        switch (resultCode)
        {
        case 999: 
          ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_other_error_toast));
          break;
        case 101: 
          ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_marry_info));
        }
      }
    }
    else if (Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS.equals(action))
    {
      Gifts gift = (Gifts)intent.getSerializableExtra("gift");
      String moneyType = intent.getStringExtra("moneytype");
      // Gold is the default currency name; only MONEY_TYPE_YUANBAO switches it, so a null or
      // unknown type reads as gold.
      String moneyName = activity.getString(R.string.gold);
      if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
        moneyName = activity.getString(R.string.string_yuanbao);
      }
      if (gift != null)
      {
        // The toast reads as the success text, then gift name, the consume text, cost and currency
        // name; a gift costing 10 in yuanbao ends with "10" followed by the yuanbao string.
        String message = activity.getString(R.string.string_send_successfully) + gift.getName() + activity.getString(R.string.string_consume) + gift.getCost() + moneyName;
        ToastUtil.getInstance().showCustomToast(message);
      }
      // This request is what brings the NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST reply handled in the
      // last branch below.
      activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
      if (activity.giftPanel != null) {
        activity.giftPanel.updateMoney();
      }
    }
    else if (Events.NOTIFY_UI_GIVE_GIFTS_FAIL.equals(action))
    {
      int failCode = intent.getIntExtra("code", 0);
      // A missing code reads as 0, and 0 shows nothing.
      if (failCode != 0)
      {
        switch (failCode)
        {
        case 404: 
          // 404, 406 and 407 append the numeric code to their text; for example 406 shows its own
          // string followed by "406".
          ToastUtil.getInstance().showCenterToast(activity.getString(R.string.chat_main_sendgift_fail_noline_tips) + failCode);
          break;
        case 405: 
          activity.handleGiftFail405();
          break;
        case 406: 
          ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_send_gift_fail_406) + failCode);
          break;
        case 407: 
          ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_send_gift_fail_407) + failCode);
          break;
        case 601: 
          // 601, 602 and 822 all pass the code to the activity's handleGiftFailCode; 405 has its
          // own handler.
          activity.handleGiftFailCode(failCode);
          break;
        case 602: 
        case 822: 
          activity.handleGiftFailCode(failCode);
          break;
        case 620: 
          // 620 and 621 share the freeze tip, and neither appends the code.
          ToastUtil.getInstance().showCenterToast(activity.getResources().getString(R.string.money_freeze_tip));
          break;
        case 621: 
          ToastUtil.getInstance().showCenterToast(activity.getResources().getString(R.string.money_freeze_tip));
          break;
        case 622: 
          ToastUtil.getInstance().showCenterToast(activity.getResources().getString(R.string.account_close_tip));
          break;
        default: 
          // Any unlisted nonzero code shows the generic failure text followed by the code.
          ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_send_gift_fail) + failCode);
          break;
        }
      }
    }
    else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST))
    {
      String goldText = intent.getStringExtra("gold");
      String yuanbaoText = intent.getStringExtra("yuanbao");
      // Gold is parsed only when the text is non-blank and passes the activity's isNumber check;
      // otherwise goldCount keeps its previous value.
      if ((!TextDateUtils.isNullOrBlankString(goldText)) && (activity.isNumber(goldText)))
      {
        activity.goldCount = Integer.parseInt(goldText);
        String.format(activity.getString(R.string.string_flowerball_ranking_gold_info), new Object[] { Long.valueOf(activity.goldCount) });
      }
      if (!TextDateUtils.isNullOrBlankString(yuanbaoText))
      {
        // A yuanbao text that is not numeric leaves yuanbaoCount unchanged.
        if (activity.isNumber(yuanbaoText)) {
          activity.yuanbaoCount = Integer.parseInt(yuanbaoText);
        }
        String.format(activity.getString(R.string.string_my_gold_and_yuanbao), new Object[] { Long.valueOf(activity.goldCount), Long.valueOf(activity.yuanbaoCount) });
      }
    }
  }
}
