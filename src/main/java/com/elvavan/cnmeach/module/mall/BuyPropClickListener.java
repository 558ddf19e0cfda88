/*
 * Click handler for a buy button bound to one prop: it posts message 111 with that prop to the
 * activity's uiHandler, where PropsBuyHandler starts the buy, renew or car-purchase flow.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;
import android.view.View;

import net.dalrira.Prop;

class BuyPropClickListener
  implements View.OnClickListener
{
  final PropsBuyPropActivity activity;
  final Prop prop;

  BuyPropClickListener(PropsBuyPropActivity activity, Prop prop)
  {
    this.activity = activity;
    this.prop = prop;
  }

  @Override
  public void onClick(View paramView)
  {
    Object localObject = this.activity.uiHandler.obtainMessage();
    ((Message)localObject).arg1 = 111;
    ((Message)localObject).obj = this.prop;
    this.activity.uiHandler.sendMessage((Message)localObject);
  }
}
