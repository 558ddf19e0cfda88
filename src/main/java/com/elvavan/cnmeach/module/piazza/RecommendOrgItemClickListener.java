/*
 * Opens OrganizationDetailActivity for the tapped row of the fragment's recommended-alliance list.
 * It passes the org id and isCreate false.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import net.dalrira.RecommendOrgInfo;

/**
 * 点推荐联盟列表的一项：打开联盟详情。
 */
class RecommendOrgItemClickListener implements AdapterView.OnItemClickListener {
    final PlazaFragment fragment;

    RecommendOrgItemClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes recommendOrgs directly, so that list must stay in the same order as the
        // adapter rows.
        RecommendOrgInfo org = fragment.recommendOrgs.get(position);
        Intent intent = new Intent(fragment.mActivity, OrganizationDetailActivity.class);
        intent.putExtra("id", org.getOrgId());
        intent.putExtra("isCreate", false);
        fragment.mActivity.startMyActivity(intent);
    }
}
