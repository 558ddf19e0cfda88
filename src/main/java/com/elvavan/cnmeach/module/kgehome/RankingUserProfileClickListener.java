/*
 * Opens the friend-info screen for a ranked user. It builds a fresh User that carries only the jid
 * and passes it as the "user" extra, launched through the host BaseActivity.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.RankingUser;

class RankingUserProfileClickListener implements View.OnClickListener {
    final RankingUserAdapter adapter;
    final RankingUser user;

    RankingUserProfileClickListener(RankingUserAdapter adapter, RankingUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), NewFriendInfo.class);
        // Only the jid is set on this User, so the profile screen must load the rest of the
        // profile itself.
        User user1 = new User();
        user1.setJid(this.user.getJid());
        intent.putExtra("user", user1);
        ((BaseActivity) this.adapter.fragment.getActivity()).startMyActivity(intent);
    }
}
