/*
 * Opens the singing home page of a ranked user. It passes the user's jid as the "jid" extra
 * through the host activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;

import net.dalrira.RankingUser;

class RankingHomeClickListener implements View.OnClickListener {
    final RankingUserAdapter adapter;
    final RankingUser user;

    RankingHomeClickListener(RankingUserAdapter adapter, RankingUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), KgeHomeActivity.class);
        intent.putExtra("jid", this.user.getJid());
        ((BaseActivity) this.adapter.fragment.getActivity()).startMyActivity(intent);
    }
}
