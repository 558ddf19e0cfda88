/*
 * Broadcast receiver for join, exit, info, dissolve, kick-out and join-success broadcasts on the
 * organization screen. Every broadcast first finishes any running processTask and hides the
 * progress bar; the action string then picks a branch that shows toasts, clears the stored join
 * flag in App.settings, or refreshes cards and details. Dissolve and kick-out act only when the
 * broadcast's id matches the activity's currentOrgId, so events for other organizations are
 * ignored.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.Organization;

class OrganizationUpdateReceiver extends BroadcastReceiver {

    final OrganizationActivityOld activity;

    OrganizationUpdateReceiver(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        String s = intent.getAction();
        // The task is finished and the bar hidden (8 is View.GONE) before the action check, so any
        // broadcast ends the waiting state.
        if(activity.processTask != null)
            activity.processTask.finish();
        activity.progressBar.setVisibility(8);
        if(s.equals(Events.NOTIFY_UI_ORGANIZATION_JION)){
            // The join result is handled only when App.joinOrgIndex is 1; otherwise nothing beyond
            // the cleanup above happens.
            if(App.joinOrgIndex == 1){
                // The join button is re-enabled and restyled before the result is read, so it is
                // usable again whether the join passed or failed.
                activity.addBtn.setEnabled(true);
                activity.addBtn.setBackgroundResource(R.drawable.novice_support_btn_join);
                String s1 = intent.getStringExtra("code");
                boolean flag = intent.getBooleanExtra("isPass", false);
                // A blank code hands the isPass flag, false when absent, to showAddResult and
                // stops.
                if(TextDateUtils.isBlank(s1)){
                    activity.showAddResult(flag);
                    return;
                }
                // Each listed code gets its own toast; a non-blank code not listed here shows
                // nothing.
                if(s1.equals("801"))
                    ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_req_fail_801));
                else
                    if(s1.equals("803"))
                        ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_req_fail_803));
                    else
                        if(s1.equals("802"))
                            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_req_fail_802));
                        else
                            if(s1.equals("804"))
                                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_agree_fail_801));
            }
        } else{
            if(s.equals(Events.NOTIFY_UI_ORGANIZATION_EXIT)){
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_req_exit_suc));
                // commit() writes the cleared join flag synchronously, before the novice card is
                // refreshed.
                App.settings.edit().putBoolean(activity.getResources().getString(R.string.sp_key_organization_join), false).commit();
                activity.refreshNoviceOrgCard();
                return;
            }
            if(s.equals(Events.NOTIFY_UI_ORGANIZATION_INFOR)){
                activity.updateNewOrgHint();
                activity.updateAddNewLayout();
                return;
            }
            if(s.equals(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE)){
                String s2 = intent.getStringExtra("id");
                // The id must be non-blank and equal currentOrgId; e.g. a dissolve for id 5 while
                // currentOrgId is 7 falls through and does nothing.
                if(!TextDateUtils.isBlank(s2) && activity.currentOrgId != null && activity.currentOrgId.equals(s2)){
                    ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_relieve_tip));
                    App.settings.edit().putBoolean(activity.getResources().getString(R.string.sp_key_organization_join), false).commit();
                    activity.refreshMyOrg();
                    return;
                }
            } else
                if(s.equals(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER)){
                    String s1 = intent.getStringExtra("id");
                    if(!TextDateUtils.isBlank(s1) && activity.currentOrgId != null && activity.currentOrgId.equals(s1)){
                        ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_kickout_by_other));
                        App.settings.edit().putBoolean(activity.getResources().getString(R.string.sp_key_organization_join), false).commit();
                        activity.refreshMyOrg();
                        return;
                    }
                } else
                    if(s.equals(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS)){
                        // Details are requested again only when the joined organization's id
                        // equals currentOrgId; a missing mOrganization extra does nothing.
                        Organization organization = (Organization)intent.getSerializableExtra("mOrganization");
                        if(organization != null){
                            String s3 = organization.getId();
                            if(s3.equals(activity.currentOrgId))
                                activity.requestOrgDetail(s3);
                            return;
                        }
                    }
        }
    }
}
