/*
 * Main-thread dispatcher for the prop purchase screen: it reads the action code in arg1 of each
 * message posted by the buy button, the HTTP callbacks and the confirm dialog, and drives
 * PropsBuyPropActivity accordingly. Code 111 starts a purchase, 333 reports success, 444 reports
 * failure with the server result code in arg2, 666 shows and 777 hides the loading progress, and
 * 222 or any other code is ignored. Props are split into a fixed set of car ids and everything
 * else, and that same id list is checked in three places, so adding a car prop means editing each
 * of them.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.account.AccountManager;

import net.dalrira.Prop;
import net.calnovan.TalreraService;

class PropsBuyHandler extends Handler
{
  final PropsBuyPropActivity activity;

  PropsBuyHandler(PropsBuyPropActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    Prop prop;
    // Buy request: the prop comes from BuyPropClickListener. Open dialogs are closed first, and
    // nothing else happens unless App.isSendDataEnable() returns true.
    if (paramMessage.arg1 == 111)
    {
      prop = (Prop)paramMessage.obj;
      this.activity.dismissDialogs();
      if (App.isSendDataEnable())
      {
        this.activity.showLoadingProgress();
        // When isZitiProp is set, an analytics event carrying the prop's getJindou value is
        // logged, and isNvshen picks which of the two event names it uses.
        if (this.activity.isZitiProp)
        {
          String[] arrayOfString1 = new String[1];
          arrayOfString1[0] = "字体";
          String[] arrayOfString2 = new String[1];
          arrayOfString2[0] = prop.getJindou();
          if (this.activity.isNvshen)
          {
            UmengUtils.logEvent(this.activity, "CLICK_NVSHEN_PRICE", arrayOfString1, arrayOfString2);
          }
          else
          {
            UmengUtils.logEvent(this.activity, "CLICK_DASHEN_PRICE", arrayOfString1, arrayOfString2);
          }
        }
        // prepareBuy runs before both branches below, car or not.
        this.activity.prepareBuy();
        // car props are bought through their own flow
        if ((!"bydf0".equals(prop.getProp())) && (!"qr_qq".equals(prop.getProp())) && (!"xiali".equals(prop.getProp())) && (!"xmao".equals(prop.getProp())) && (!"benben".equals(prop.getProp())) && (!"enzo".equals(prop.getProp())) && (!"kone".equals(prop.getProp())) && (!"lp700-4".equals(prop.getProp())) && (!"bsj911".equals(prop.getProp())) && (!"weihang".equals(prop.getProp())) && (!"regal_gs".equals(prop.getProp())) && (!"cc".equals(prop.getProp())) && (!"camry".equals(prop.getProp())) && (!"mondeo".equals(prop.getProp())) && (!"malibu".equals(prop.getProp())))
        {
          // Non-car props are renewed when alreadyBought is true and bought fresh otherwise.
          if (this.activity.alreadyBought)
            this.activity.renewProp(prop);
          else
            this.activity.buyProp(prop);
        }
        else
        {
          this.activity.buyCar(prop);
        }
      }
    }
    else
    {
      // Code 222 returns at once with no effect.
      if (paramMessage.arg1 == 222)
        return;

      if (paramMessage.arg1 == 333)
      {
        // Success path; obj is the prop passed by the HTTP callback.
        prop = (Prop)paramMessage.obj;

        if ((!"bydf0".equals(prop.getProp())) && (!"qr_qq".equals(prop.getProp())) && (!"xiali".equals(prop.getProp())) && (!"xmao".equals(prop.getProp())) && (!"benben".equals(prop.getProp())) && (!"enzo".equals(prop.getProp())) && (!"kone".equals(prop.getProp())) && (!"lp700-4".equals(prop.getProp())) && (!"bsj911".equals(prop.getProp())) && (!"weihang".equals(prop.getProp())) && (!"regal_gs".equals(prop.getProp())) && (!"cc".equals(prop.getProp())) && (!"camry".equals(prop.getProp())) && (!"mondeo".equals(prop.getProp())) && (!"malibu".equals(prop.getProp())))
        {
          // The first matching case wins: a non-empty propsId closes the screen after the toast;
          // VIP_VIP1 to VIP_VIP3 refresh the view and set RESULT_OK (-1) for the caller;
          // MEMBER_HUANGZUAN sets yellow diamond level 1 on the cached vcard and saves it;
          // otherwise the selectedProp type decides.
          if (!TextUtils.isEmpty(this.activity.propsId))
          {
            this.activity.finish();
            ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.buy_vip_success));
          }
          else if (("VIP_VIP1".equals(prop.getProp())) || ("VIP_VIP2".equals(prop.getProp())) || ("VIP_VIP3".equals(prop.getProp())))
          {
            ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.buy_vip_success));
            this.activity.refreshPropView();
            this.activity.setResult(-1);
          }
          else if ("MEMBER_HUANGZUAN".equals(prop.getProp()))
          {
            ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.buy_vip_success));
            App.myVcard.setYellowDiamondLevel(1);
            AccountManager.saveMyVcard(App.myVcard);
          }
          else if ((null != this.activity.selectedProp) && (this.activity.selectedProp.getPropType() != null))
          {
            if (this.activity.selectedProp.getPropType().equals("CAR"))
            {
              this.activity.finish();
              ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.buy_vip_success));
            }
            else if (this.activity.selectedProp.getPropType().equals("DOUBLECAR"))
            {
              // A DOUBLECAR purchase opens the copilot picker unless buyCheckResult.isBuy is
              // exactly the string "true", in which case the screen closes; a null check result
              // also leads to the picker.
              if ((this.activity.buyCheckResult == null) || (TextUtils.isEmpty(this.activity.buyCheckResult.isBuy)) || (!this.activity.buyCheckResult.isBuy.equals("true")))
              {
                this.activity.showCopilotSelectDialog();
              }
              else
              {
                this.activity.finish();
                ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.buy_vip_success));
              }

            }
            else
            {
              ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.buy_vip_success));
              this.activity.refreshPropView();
            }
          }
        }
        else {
          this.activity.showBuySuccess();
        }
        // Runs for every success, car or not: the bought prop is recorded and the price list is
        // requested again from TalreraService.
        this.activity.updateBoughtProp(prop);
        TalreraService.instance.requestPricelist();
      }
      else if (paramMessage.arg1 == 444)
      {
        prop = (Prop)paramMessage.obj;
        // arg2 holds the server result code set by BuyPrivilegeCallback, and each known code maps
        // to its own message: for example, 620 and 621 share the money-freeze tip, and unlisted
        // codes fall back to the generic buy-fail text.
        int i = paramMessage.arg2;
        System.out.println("----------resultCode" + i);

        if (i == 609)
        {
          ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_buy_mingren_effect_fail));
        }
        else if (i == 641)
        {
          ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_buy_super_mingren_effect_fail));
        }
        else if (i == 642)
        {
          ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_buy_champion_mingren_effect_fail));
        }
        else if (i == 822)
        {
          // Code 822 hands off to the activity's failure routine, split by the same car-id list as
          // above.
          if ((!"bydf0".equals(prop.getProp())) && (!"qr_qq".equals(prop.getProp())) && (!"xiali".equals(prop.getProp())) && (!"xmao".equals(prop.getProp())) && (!"benben".equals(prop.getProp())) && (!"enzo".equals(prop.getProp())) && (!"kone".equals(prop.getProp())) && (!"lp700-4".equals(prop.getProp())) && (!"bsj911".equals(prop.getProp())) && (!"weihang".equals(prop.getProp())) && (!"regal_gs".equals(prop.getProp())) && (!"cc".equals(prop.getProp())) && (!"camry".equals(prop.getProp())) && (!"mondeo".equals(prop.getProp())) && (!"malibu".equals(prop.getProp())))
            this.activity.onPropBuyFailed(prop);
          else
            this.activity.onCarBuyFailed(prop);
        }
        else if (i == 804)
        {
          String str = this.activity.getResources().getString(R.string.string_package_not_enough_hint);
          // Code 804 builds a two-button dialog: the right button only dismisses it, and the left
          // one dismisses it and opens the package screen through OpenPackageListener.
          AlertDialogUtil localAlertDialogUtil = new AlertDialogUtil(this.activity, false, false, this.activity.getResources().getString(R.string.home_dialog_title), str, null);
          localAlertDialogUtil.setRightButtonName(this.activity.getString(R.string.dialog_cancel));
          localAlertDialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
          localAlertDialogUtil.setRightKeyListener(new DismissDialogListener(this, localAlertDialogUtil));
          localAlertDialogUtil.setLeftButtonName(this.activity.getString(R.string.string_look_at_package));
          localAlertDialogUtil.setLeftKeySelector(R.drawable.dialogbox_button_ok_selector);
          localAlertDialogUtil.setLeftKeyListener(new OpenPackageListener(this, localAlertDialogUtil));
          localAlertDialogUtil.showDialog();
        }
        else if (i == 833)
        {
          ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_buy_props_fail_833));
        }
        else if (i == 702)
        {
          ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_buy_props_fail_702));
        }
        else if (i == 620)
        {
          ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
        }
        else if (i == 621)
        {
          ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
        }
        else if (i == 622)
        {
          ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.account_close_tip));
        }
        else
        {
          ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_buy_fail_dialog_title));
        }

      }
      else if (paramMessage.arg1 == 666)
      {
        // 666 comes from ConfirmBuyClickListener and 777 from the HTTP callback; because 777 is
        // sent after the outcome message on the same handler, progress is hidden only after the
        // result has been handled.
        this.activity.showLoadingProgress();
      }
      else if (paramMessage.arg1 == 777)
      {
        this.activity.dismissLoadingProgress();
      }
    }
  }
}
