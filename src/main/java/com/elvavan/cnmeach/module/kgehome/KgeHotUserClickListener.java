/*
 * Opens KgeHomeActivity for the user behind a hot item, building the jid from that item's
 * username.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;

class KgeHotUserClickListener implements View.OnClickListener {
    final KgeHot hot;
    final KgeHotAdapter holder;

    KgeHotUserClickListener(final KgeHotAdapter holder, final KgeHot hot) {
        this.holder = holder;
        this.hot = hot;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.fragment.getActivity(), KgeHomeActivity.class);
        // The jid extra is the username with "@mk" appended. The cast below requires the
        // fragment's host activity to be a BaseActivity.
        i.putExtra("jid", hot.username + "@mk");
        ((BaseActivity) holder.fragment.getActivity()).startMyActivity(i);
    }
}
