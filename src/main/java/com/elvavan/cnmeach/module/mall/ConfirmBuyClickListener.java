/*
 * Confirm button of the buy dialog: it closes the dialog, logs an analytics event describing the
 * pending prop, requests the purchase, shows progress, and finally clears pendingProp.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.common.util.UmengUtils;

class ConfirmBuyClickListener
  implements View.OnClickListener
{
  final PropsBuyPropActivity activity;

  ConfirmBuyClickListener(PropsBuyPropActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.buyConfirmDialog.dismissDialog();
    // The logging is wrapped so that any exception here, such as a null pendingProp, is only
    // printed and does not stop the purchase request below.
    try
    {
      String[] arrayOfString1 = new String[3];
      arrayOfString1[0] = "道具prop";
      arrayOfString1[1] = "道具名称";
      arrayOfString1[2] = "道具类别";

      String[] arrayOfString2 = new String[3];
      arrayOfString2[0] = this.activity.pendingProp.getProp();
      arrayOfString2[1] = this.activity.pendingProp.getPropName();
      arrayOfString2[2] = this.activity.pendingProp.getPropTypeName();

      UmengUtils.logEvent(this.activity, "VIEW_PROPS_BUY_DETAIL_INFO", arrayOfString1, arrayOfString2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }

    this.activity.requestBuyProp(this.activity.pendingProp);

    this.activity.showLoadingProgress();

    // Message 666 makes PropsBuyHandler show the loading progress again on the handler's thread.
    Object localObject = this.activity.uiHandler.obtainMessage();
    ((Message)localObject).arg1 = 666;
    this.activity.uiHandler.sendMessage((Message)localObject);

    // Cleared only after requestBuyProp has read it.
    this.activity.pendingProp = null;
  }
}
