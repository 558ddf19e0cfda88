/*
 * Broadcast receiver that turns organization broadcasts into screen updates on the activity. Each
 * broadcast first hides the loading progress, then its action string picks one branch: join
 * success, info and kick-out refresh the user's own organization, the all-rank broadcast fills
 * three ranking sections, and a successful recommend broadcast loads the recommended list and the
 * novice organization card. Any other action ends with only the progress hidden.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.dalrira.Organization;
import net.dalrira.OrganizationActiveRank;
import net.dalrira.OrganizationAllRank;
import net.dalrira.OrganizationKGeRank;
import net.dalrira.OrganizationWeiWangRank;
import net.dalrira.RecommendOrgInfo;

class OrganizationRankReceiver extends BroadcastReceiver {

    final OrganizationActivityOld activity;

    OrganizationRankReceiver(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        String s = intent.getAction();
        // Progress is hidden before the action is checked, so even an unrelated broadcast clears
        // it.
        activity.dismissLoadingProgress();
        if(s.equals(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS))
            activity.refreshMyOrg();
        else
        if(s.equals(Events.NOTIFY_UI_ORGANIZATION_INFOR)){
            activity.updateNewOrgHint();
            activity.updateAddNewLayout();
            activity.refreshMyOrg();
        } else
        if(s.equals(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER))
            activity.refreshMyOrg();
        else
        if(s.equals(Events.NOTIFY_UI_GET_ORGANIZATION_ALL_RANK)){
            // The rank object is stored on the activity; a null extra leaves the content view and
            // every section as they were.
            activity.allRank = (OrganizationAllRank)intent.getSerializableExtra("allRank");
            if(activity.allRank != null){
                activity.showView(R.id.scroll_view_content);
                ArrayList<OrganizationWeiWangRank> arraylist = activity.allRank.getWeiWangRankList();
                ArrayList<OrganizationKGeRank> arraylist1 = activity.allRank.getkGeRankList();
                ArrayList<OrganizationActiveRank> arraylist2 = activity.allRank.getActiveRankList();
                // Each of the three lists is handled on its own: a null or empty list hides only
                // its own layout, so some sections can show while others stay hidden.
                if(arraylist != null && arraylist.size() > 0)
                    activity.updateWeiwangRanks(arraylist);
                else
                    activity.hideView(activity.weiwangLayout);
                if(arraylist1 != null && arraylist1.size() > 0)
                    activity.showKgeRanks(arraylist1);
                else
                    activity.hideView(activity.hotLayout);
                if(arraylist2 != null && arraylist2.size() > 0)
                    activity.showActiveRanks(arraylist2);
                else
                    activity.hideView(activity.activeLayout);
                activity.onAllOrgsLoaded();
            }
        } else
        if(Events.NOTIFY_UI_GET_RECOMMEND_ORG.equals(s) && intent.getIntExtra("code", 0) == 0){
            // tuijianLoaded lets only the first successful broadcast fill the list; later ones
            // skip it but still update cachedOrg, recommendInfo and the novice card below.
            if(!activity.tuijianLoaded){
                activity.tuijianLoaded = true;
                ArrayList arraylist3 = (ArrayList)intent.getSerializableExtra("recommendOrgInfoList");
                activity.recommendOrgs.clear();
                activity.recommendOrgs.addAll(arraylist3);
                if(activity.recommendOrgs != null && activity.recommendOrgs.size() > 0)
                    activity.tuijianAdapter.notifyDataSetChanged();
            }
            activity.cachedOrg = (Organization)intent.getSerializableExtra("noviceOrg");
            activity.recommendInfo = (RecommendOrgInfo)intent.getSerializableExtra("new_recommend");
            activity.refreshNoviceRecommend();
        }
    }
}
