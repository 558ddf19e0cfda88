/*
 * Receiver that keeps the no-organization fragment in step with three broadcasts: recommended org
 * lists, join results and join success. A recommend event with code 0 replaces the fragment's
 * recommend list, refreshes its adapter and passes on the newest recommendation. Join results
 * count only when App.joinOrgIndex is 1. There, a blank error code hands the pass flag to the
 * fragment, and a known code shows a centered toast. On join success, a host that is an
 * OrganizationActivity is told to switch its view.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;

import net.dalrira.Organization;
import net.dalrira.RecommendOrgInfo;

class OrgNoneRecommendReceiver extends BroadcastReceiver {
    final OrgNoneFragment fragment;

    OrgNoneRecommendReceiver(OrgNoneFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_RECOMMEND_ORG.equals(action)) {
            // The default is 0, so a broadcast without a code is treated like code 0.
            int code = intent.getIntExtra("code", 0);
            if (code == 0) {
                ArrayList<RecommendOrgInfo> infos = (ArrayList<RecommendOrgInfo>) intent.getSerializableExtra("recommendOrgInfoList");
                // Clearing before adding replaces the contents in place, so the list holds only
                // the newest batch.
                fragment.recommendList.clear();
                fragment.recommendList.addAll(infos);
                if(fragment.recommendList != null){
                	fragment.recommendAdapter.notifyDataSetChanged();
				}
                // The extra may be absent, leaving newRecommend null; updateNewRecommend still
                // runs.
                fragment.newRecommend = (RecommendOrgInfo) intent.getSerializableExtra("new_recommend");
                fragment.updateNewRecommend();
            }
        } else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_JION)) {
            Mylog2.logError("test zz 11111111111111");
            // With joinOrgIndex at any value other than 1, this receiver ignores the join result.
            if (App.joinOrgIndex == 1) {
                String errorcode = intent.getStringExtra("code");
                boolean isPass = intent.getBooleanExtra("isPass", false);
                // A blank code hands the isPass extra (false if absent) to the fragment.
                if (TextDateUtils.isBlank(errorcode)) {
                    fragment.onJoinOrgResult(isPass);
                } else {
                    // Codes 801, 802, 803 and 804 each show their own string resource; any other
                    // non-blank code shows nothing.
                    if (errorcode.equals("801")) {
                        ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_req_fail_801));
                    } else if (errorcode.equals("803")) {
                        ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_req_fail_803));
                    } else if (errorcode.equals("802")) {
                        ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_req_fail_802));
                    } else if (errorcode.equals("804")) {
                        ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_agree_fail_801));
                    }
                }
            }
        } else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS)) {
            Organization mOrganization = (Organization) intent.getSerializableExtra("mOrganization");
            if (mOrganization != null) {
                mOrganization.getId();
                // Only an OrganizationActivity host is switched; any other host keeps its current
                // view.
                if (fragment.mActivity instanceof OrganizationActivity) {
                    ((OrganizationActivity) fragment.mActivity).changeView();
                }
            }
        }
    }
}
