/*
 * Opens the organization detail screen for a ranked user. It passes the user's org id as the "id"
 * extra, launched through the host BaseActivity.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;

import net.dalrira.RankingUser;

class RankingOrganizationClickListener implements View.OnClickListener {
    final RankingUserAdapter adapter;
    final RankingUser user;

    RankingOrganizationClickListener(RankingUserAdapter adapter, RankingUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), OrganizationDetailActivity.class);
        intent.putExtra("id", this.user.getOrgId());
        ((BaseActivity) this.adapter.fragment.getActivity()).startMyActivity(intent);
    }
}
