/*
 * Forwards a tapped prop item to PropsMallMainActivity's uiHandler, tagging the message with the
 * propsMallPage id in arg1 so that PropsMallHandler opens PropsBuyPropActivity for that prop.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;

import com.elvavan.cnmeach.common.view.NewPropItem;

import net.dalrira.Prop;

class PropItemClickListener
  implements NewPropItem.OnPropClickListener
{
  final PropsMallMainActivity activity;

  PropItemClickListener(PropsMallMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPropClick(Prop paramProp)
  {
    Message localMessage = this.activity.uiHandler.obtainMessage();
    localMessage.arg1 = this.activity.propsMallPage;
    localMessage.obj = paramProp;
    this.activity.uiHandler.sendMessage(localMessage);
  }
}
