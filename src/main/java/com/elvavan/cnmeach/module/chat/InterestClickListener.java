/*
 * Click handler for an interest span in the chat list: any click, whichever span was hit, opens
 * MyInterestActivity through the adapter's context.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.view.ClickableColorSpan;
import com.elvavan.cnmeach.common.view.ListCallbacks;
import com.elvavan.cnmeach.module.searchuser.MyInterestActivity;

class InterestClickListener implements ListCallbacks.ItemClickListener<ClickableColorSpan> {


    final ChatAdapter adapter;

    InterestClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View viewClicked, ClickableColorSpan item) {
        // The clicked span is never read, and the intent carries no extras.
        Intent intent = new Intent(adapter.ctx, MyInterestActivity.class);
        adapter.ctx.startActivity(intent);
    }
}
