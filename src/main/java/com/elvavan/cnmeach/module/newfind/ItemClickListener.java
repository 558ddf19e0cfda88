/*
 * Per-row click handler that passes the row's jid and the adapter's context to
 * NewFindAdapter.openUserProfile, which decides whether a profile screen opens.
 */
package com.elvavan.cnmeach.module.newfind;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NewFindAdapter adapter;
    final UserItem item;

    ItemClickListener(NewFindAdapter adapter, UserItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.openUserProfile(adapter.context, item.getJid());
    }
}
