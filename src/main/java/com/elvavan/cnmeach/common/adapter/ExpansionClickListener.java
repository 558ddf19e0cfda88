/*
 * Turns a click into a handler message: each click posts a message with what 1001 and the bound
 * ExpansionInfo as obj to the adapter's mHandler, which handles it on that handler's thread.
 */
package com.elvavan.cnmeach.common.adapter;

import android.os.Message;
import android.view.View;

import net.dalrira.ExpansionInfo;

class ExpansionClickListener implements View.OnClickListener {
    final ExpansionAdapter adapter;
    final ExpansionInfo info;

    ExpansionClickListener(ExpansionAdapter adapterVar, ExpansionInfo infoVar) {
        this.adapter = adapterVar;
        this.info = infoVar;
    }

    @Override
    public void onClick(View view) {
        // obtainMessage takes a pooled Message already aimed at mHandler.
        Message msg = adapter.mHandler.obtainMessage();
        msg.what = 1001;
        msg.obj = info;
        adapter.mHandler.sendMessage(msg);
    }
}
