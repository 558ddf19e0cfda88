/*
 * Opens OrganizationDetailActivity for the RecommendOrgInfo bound to this list row, starting it
 * from the adapter's context.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import net.dalrira.RecommendOrgInfo;

/**
 * Opens the detail of the tapped organization of the hot list.
 */
class HotOrgItemClickListener implements View.OnClickListener {
    final HotOrgListAdapter adapter;
    final RecommendOrgInfo item;

    HotOrgItemClickListener(HotOrgListAdapter adapter, RecommendOrgInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, OrganizationDetailActivity.class);
        // Appending "" turns the numeric id into a string, the same form FindOrgByAccountActivity
        // puts in the "id" extra. isCreate is always false here.
        intent.putExtra("id", item.getOrgId() + "");
        intent.putExtra("isCreate", false);
        adapter.mContext.startActivity(intent);
    }
}
