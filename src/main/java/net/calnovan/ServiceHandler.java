/*
 * A Handler bound to a TalreraService whose handleMessage ignores every message it receives.
 */
package net.calnovan;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler
  {
    final TalreraService service;

    ServiceHandler(TalreraService service)
    {
      this.service = service;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
  }
