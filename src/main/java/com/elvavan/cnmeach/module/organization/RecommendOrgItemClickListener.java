/*
 * List item listener that opens the detail screen for the tapped recommended organization, looked
 * up by position in the activity's recommendOrgs list.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.dalrira.RecommendOrgInfo;

class RecommendOrgItemClickListener implements AdapterView.OnItemClickListener {

    final OrganizationActivityOld activity;

    RecommendOrgItemClickListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l){
        // The position is used directly as a list index, so recommendOrgs must stay in the same
        // order as the adapter's rows.
        RecommendOrgInfo recommendorginfo = (RecommendOrgInfo)activity.recommendOrgs.get(i);
        Intent intent = new Intent(activity, OrganizationDetailActivity.class);
        intent.putExtra("id", recommendorginfo.getOrgId());
        // isCreate is false, and the screen is started for a result with request code 0.
        intent.putExtra("isCreate", false);
        activity.startMyActivityForResult(intent, 0);
    }
}
