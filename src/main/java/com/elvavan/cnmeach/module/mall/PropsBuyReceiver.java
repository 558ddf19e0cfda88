/*
 * Turns three service broadcasts into PropsBuyPropActivity state: the current prop with its price
 * options and buy count, the subscription package list, and the gold balance. Each broadcast first
 * dismisses the loading progress; the receiver then writes the activity's fields directly and
 * calls its refresh methods.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.dalrira.Prop;
import net.calnovan.IqRequests;

class PropsBuyReceiver extends BroadcastReceiver
{
  final PropsBuyPropActivity activity;

  PropsBuyReceiver(PropsBuyPropActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    this.activity.dismissLoadingProgress();

    if (str.equals(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO))
    {
      Prop localProp = (Prop)paramIntent.getSerializableExtra("curprop");
      // A missing curprop extra keeps the previous currentProp.
      if (localProp != null)
      {
        this.activity.currentProp = localProp;
      }

      ArrayList localArrayList = (ArrayList)paramIntent.getSerializableExtra("list");
      // propList is replaced only when the new list is non-empty; an empty or missing list leaves
      // the old entries and the unit-price view as they were.
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        this.activity.propList.clear();
        this.activity.propList.addAll(localArrayList);

        // With two or more options the unit-price row is shown; a single option hides it.
        if ((this.activity.propList != null) && (this.activity.propList.size() > 1))
        {
          // When the screen was opened by propsId, the first option fills the icon, name and price
          // views, skipping a blank file id or name.
          if (!TextUtils.isEmpty(this.activity.propsId))
          {
            if (!TextDateUtils.isNullOrBlankString(((Prop)this.activity.propList.get(0)).getPropFileId()))
            {
              Logger.i("======H5=====>" + ((Prop)this.activity.propList.get(0)).getPropFileId());
              this.activity.iconView.loadImage(((Prop)this.activity.propList.get(0)).getPropFileId(), false, 0.0F, "PropsBuyPropActivity", false, true);
            }
            if (!TextDateUtils.isNullOrBlankString(((Prop)this.activity.propList.get(0)).getPropName()))
            {
              this.activity.nameView.setText(((Prop)this.activity.propList.get(0)).getPropName());
            }
            this.activity.updatePriceView((Prop)this.activity.propList.get(0));
          }
          this.activity.showView(this.activity.unitPriceView);
          // Shows the price of the first option whose duration divided by thirtyDaySeconds
          // truncates to 1: with a divisor of 30 and durations 15, 45 and 60, the quotients 0, 1
          // and 2 pick the 45 entry. If none matches, the row keeps its old text.
          for (int i = 0; i < this.activity.propList.size(); ++i)
            if ((int)(((Prop)this.activity.propList.get(i)).getPropDuration() / this.activity.thirtyDaySeconds) == 1)
            {
              this.activity.unitPriceView.setText(this.activity.buildPriceText((Prop)this.activity.propList.get(i)));
              break;
            }
        }
        else
        {
          this.activity.hideView(this.activity.unitPriceView);
        }

      }

      // count and buyEnabled are read on every prop-info broadcast; canbuy defaults to true when
      // absent.
      this.activity.count = ((Integer)paramIntent.getSerializableExtra("propBuyCount"));
      this.activity.buyEnabled = paramIntent.getBooleanExtra("canbuy", true);
      this.activity.refreshPropView();
      // A props check is then sent for propsId when it is set, otherwise for a CAR or DOUBLECAR
      // selectedProp; in any other case none is sent.
      if (!TextUtils.isEmpty(this.activity.propsId))
        IqRequests.checkProps(this.activity.propsId);
      else if ((this.activity.selectedProp != null) && (this.activity.selectedProp.getPropType() != null) && ((this.activity.selectedProp.getPropType().equals("CAR")) || (this.activity.selectedProp.getPropType().equals("DOUBLECAR")))) {
        IqRequests.checkProps(this.activity.selectedProp.getProp());
      }
    }
    else if (str.equals(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST))
    {
      // packageList is replaced only when mySubList is present, but the notice list is refreshed
      // either way.
      if (paramIntent.getSerializableExtra("mySubList") != null)
      {
        ArrayList localArrayList = (ArrayList)paramIntent.getSerializableExtra("mySubList");

        if (localArrayList != null)
        {
          this.activity.packageList.clear();
          this.activity.packageList.addAll(localArrayList);
        }
      }
      this.activity.refreshNoticeList();
    }
    else if (str.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST))
    {
      String str1 = paramIntent.getStringExtra("gold");

      // myGold changes only for a non-blank string that isNumeric accepts; the money banner is
      // refreshed regardless.
      if ((!TextDateUtils.isNullOrBlankString(str1)) && (this.activity.isNumeric(str1)))
      {
        this.activity.myGold = Integer.parseInt(str1);
      }
      this.activity.moneyBanner.updateMoney();
    }
  }
}
