/*
 * Lets a View.OnClickListener serve as a list's item click listener, passing it only the clicked
 * row view, so the listener must get anything else it needs from that view.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final View.OnClickListener listener;
    final ChatMsgUtil chatMsgUtil;
    
    ItemClickForwarder(final ChatMsgUtil chatMsgUtil, final View.OnClickListener listener) {
        this.chatMsgUtil = chatMsgUtil;
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        this.listener.onClick(view);
    }
}
