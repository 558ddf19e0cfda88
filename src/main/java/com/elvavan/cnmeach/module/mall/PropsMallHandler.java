/*
 * Opens the detail screen for a prop tapped in PropsMallMainActivity, choosing the target by the
 * page id in arg1: propsMallPage opens PropsBuyPropActivity, myPropsPage opens
 * PropsMyPropInfoDetailActivity, and other values are ignored.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalrira.Prop;

class PropsMallHandler extends Handler
{
  final PropsMallMainActivity activity;

  PropsMallHandler(PropsMallMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.arg1 == this.activity.propsMallPage)
    {
      Prop localProp1 = (Prop)paramMessage.obj;
      Intent localIntent1 = new Intent(this.activity, PropsBuyPropActivity.class);
      localIntent1.putExtra("prop", localProp1);
      this.activity.startMyActivity(localIntent1);
    }
    else if (paramMessage.arg1 == this.activity.myPropsPage)
    {
      Prop localProp2 = (Prop)paramMessage.obj;
      // Before opening, the prop is stamped with the activity's subscribeCount so the detail
      // screen receives it inside the prop extra.
      localProp2.setPropsSubscribeCount(this.activity.subscribeCount);
      Intent localIntent2 = new Intent(this.activity, PropsMyPropInfoDetailActivity.class);
      localIntent2.putExtra("prop", localProp2);
      this.activity.startMyActivity(localIntent2);
    }
  }
}
