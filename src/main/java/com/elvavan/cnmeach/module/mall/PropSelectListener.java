/*
 * Forwards a prop selection from NewPropItem to the mall activity's propHandler as a message.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;

import com.elvavan.cnmeach.common.view.NewPropItem;

import net.dalrira.Prop;

class PropSelectListener implements NewPropItem.OnPropSelectedListener {
    final AllMallMainActivity mallActivity;

    PropSelectListener(AllMallMainActivity activity) {
        this.mallActivity = activity;
    }

    @Override
    public void onPropSelected(Prop prop) {
        // The message carries propMessageType in arg1 and the prop in obj; sendMessage only queues
        // it, so the handler processes the selection later on its looper, not inside this
        // callback.
        Message msg = this.mallActivity.propHandler.obtainMessage();
        msg.arg1 = this.mallActivity.propMessageType;
        msg.obj = prop;
        this.mallActivity.propHandler.sendMessage(msg);
    }
}
