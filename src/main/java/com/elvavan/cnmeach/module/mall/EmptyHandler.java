/*
 * Handler bound to PropsMallMainActivity whose handleMessage ignores every message, so anything
 * posted to it is dropped.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler
{
  final PropsMallMainActivity activity;

  EmptyHandler(PropsMallMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
  }
}
