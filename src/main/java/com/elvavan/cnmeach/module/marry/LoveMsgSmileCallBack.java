/*
 * Passes a chosen smiley id to the love-message activity reached through the listener, but only
 * when the inherited pagetype is 2.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.util.SmileCallBack;

class LoveMsgSmileCallBack
  extends SmileCallBack
{
  final LoveMsgSmileListener listener;

  LoveMsgSmileCallBack(LoveMsgSmileListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void getSmileID(int smileId)
  {
    switch (this.pagetype)
    {
    default: 
      break;
    case 2: 
      listener.activity.insertSmile(smileId);
    }
  }
}
