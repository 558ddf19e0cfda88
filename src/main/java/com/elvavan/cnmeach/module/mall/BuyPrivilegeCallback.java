/*
 * Receives the HTTP result of a privilege purchase and reports it to PropsBuyPropActivity's
 * uiHandler as messages rather than touching views directly. Each outcome sends two messages in
 * order: first the outcome, with the prop in obj (arg1 333 for success, 444 for failure with the
 * result code in arg2, 555 on exception), then 777, which PropsBuyHandler uses to dismiss the
 * loading progress.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import net.dalrira.BuyPrivilegeResult;
import net.dalrira.HttpResultWrap;
import net.dalrira.Prop;
import net.calnovan.HttpDataAsynHelper;

class BuyPrivilegeCallback
  implements HttpDataAsynHelper.HttpCallback
{
  final PropsBuyPropActivity activity;
  final Prop prop;

  BuyPrivilegeCallback(PropsBuyPropActivity activity, Prop prop)
  {
    this.activity = activity;
    this.prop = prop;
  }

  @Override
  public void onFailure(Exception paramException)
  {
    Object localObject = this.activity.uiHandler.obtainMessage();
    ((Message)localObject).obj = this.prop;
    ((Message)localObject).arg1 = 555;
    this.activity.uiHandler.sendMessage((Message)localObject);
    localObject = this.activity.uiHandler.obtainMessage();
    ((Message)localObject).arg1 = 777;
    this.activity.uiHandler.sendMessage((Message)localObject);
  }

  @Override
  public void onResult(HttpResultWrap paramHttpResultWrap)
  {
    Object localObject = this.activity.uiHandler.obtainMessage();
    ((Message)localObject).obj = this.prop;
    BuyPrivilegeResult localBuyPrivilegeResult = (BuyPrivilegeResult)paramHttpResultWrap;
    // Only result code 200 counts as success; it marks currentProp as bought and, for the
    // VIEW_PHOTO_CARD prop, sets the review-images flag on the shared vcard.
    if (paramHttpResultWrap.getResultCode() == 200)
    {
      this.activity.currentProp.setIsBuy(true);
      if (this.activity.currentProp.getProp().equals("VIEW_PHOTO_CARD"))
        App.myVcard.setIsReviewImages(true);

      ((Message)localObject).arg1 = 333;

      // For a DOUBLECAR selection, the double-car id from the returned package is stored as
      // targetJid.
      if ((this.activity.selectedProp != null) && (!TextUtils.isEmpty(this.activity.selectedProp.getPropType())) && (this.activity.selectedProp.getPropType().equals("DOUBLECAR")))
      {
        this.activity.targetJid = localBuyPrivilegeResult.getPackage().getDoubleCarId();
      }
    }
    else
    {
      ((Message)localObject).arg1 = 444;
      ((Message)localObject).arg2 = localBuyPrivilegeResult.getResultCode();
    }
    this.activity.uiHandler.sendMessage((Message)localObject);
    localObject = this.activity.uiHandler.obtainMessage();
    ((Message)localObject).arg1 = 777;
    this.activity.uiHandler.sendMessage((Message)localObject);
  }

  @Override
  public void onSuccess(Bundle paramBundle)
  {
  }
}
