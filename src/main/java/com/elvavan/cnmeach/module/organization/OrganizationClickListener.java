/*
 * Click dispatcher for the organization screen: it reads the clicked view's id and routes it to
 * tab switching, closing the screen, opening search, detail or web pages, joining the novice
 * organization, or opening the showZhaoMuDialog editor. Several branches check
 * TalreraService.instance.myOrganization to decide whether the user already belongs to a valid
 * organization, and read or write role, org id and cached org state kept on the activity. Ids not
 * listed reach the default branch and do nothing.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

class OrganizationClickListener implements View.OnClickListener {

    final OrganizationActivityOld activity;

    OrganizationClickListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.title:
                activity.switchTab(R.id.title);
                break;
            case R.id.view_back:
            {
                // Before the activity finishes, an ALXmppEvent of type SHOW_NEI_PAGER is posted on
                // the default EventBus so its subscribers see the screen being left.
                ALXmppEvent event = new ALXmppEvent();
                event.setType(ALXmppEventType.SHOW_NEI_PAGER);
                EventBus.getDefault().post(event);
                activity.finish();
                break;
            }
            case R.id.org_search_button:
            {
                Intent intent = new Intent();
                intent.setClass(activity, FindOrgByAccountActivity.class);
                activity.startMyActivity(intent);
                break;
            }
            case R.id.my_org:
                activity.switchTab(R.id.my_org);
                UmengUtils.onEvent(activity, "ORG_CLICK_MY_ORG_TAB", null, null);
                break;
            case R.id.tuijian_orgicon_i_org_img:
                OrganizationActivityOld.showOrgFuliDialog();
                break;
            case R.id.tuijian_org_more:
                // Simulates a tap on the title view, so the R.id.title branch above runs instead
                // of calling switchTab here.
                activity.findViewById(R.id.title).performClick();
                break;
            case R.id.tuijian_txt_create_org:
                OrganizationActivityOld.createOrg();
                break;
            case R.id.rl_novice_org:
            {
                Intent intent1 = new Intent(activity, OrganizationDetailActivity.class);
                // Opens the detail screen for the organization with the fixed id string "1000".
                intent1.putExtra("id", "1000");
                activity.startMyActivity(intent1);
                break;
            }
            case R.id.btn_join_novice_org:
                // A user already in a valid organization is sent to the plaza tab instead;
                // otherwise currentOrgId is set from cachedOrg before joinOrg is called.
                if(TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()){
                    activity.gotoPlazaTab();
                    break;
                }
                activity.currentOrgId = activity.cachedOrg.getId();
                activity.joinOrg();
                break;
            case R.id.txt_dengji:
                if(TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()){
                    // Only roles 1 and 2 may open the editor; any other role, or having no valid
                    // organization, gets the same toast. An organization whose getOpen() is "0" is
                    // refused with its own toast.
                    if(activity.myOrgRole != 1 && activity.myOrgRole != 2){
                        ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_only_boss_dengji));
                        break;
                    }
                    if("0".equals(TalreraService.instance.myOrganization.getOpen())){
                        ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_your_org_not_join));
                        break;
                    }
                    activity.showZhaoMuDialog(activity.zhaoMuMsg, true);
                    break;
                }
                ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_only_boss_dengji));
                break;
            case R.id.info_bottom_btn:
                WebViewManager.getInstance().gotoPlayMeachActivity(activity, 21);
                break;
            default:
                break;
        }
    }
}
