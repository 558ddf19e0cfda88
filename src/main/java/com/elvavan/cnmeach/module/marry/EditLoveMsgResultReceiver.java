/*
 * Handles the result of sending a love message. Code 0 closes the edit screen, while 999, 102 and
 * 101 each show their own centered toast and leave the screen open.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

class EditLoveMsgResultReceiver
  extends BroadcastReceiver
{
  final EditLoveMsgActivity activity;

  EditLoveMsgResultReceiver(EditLoveMsgActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT.equals(action))
    {
      // A missing code extra reads as 0, so it also closes the screen.
      int resultCode = intent.getIntExtra("code", 0);
      if (resultCode == 0)
      {
        activity.finish();
      }
      else
      {
        // Any other nonzero code shows nothing and the screen stays open.
        switch (resultCode)
        {
        case 999: 
          ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_other_error_toast));
          break;
        case 102: 
          ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_param_error));
          break;
        case 101: 
          ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_no_marry_no_love_msg));
        }
      }
    }
  }
}
