/*
 * Shown while the user has no organization. It requests recommended organizations by broadcast and
 * listens through OrgNoneRecommendReceiver for the reply and for join results. The joined flag and
 * the list live in recommendList and newRecommend, which that receiver fills. A static instance
 * lets code outside the fragment trigger a new request. A join that passes at once switches
 * OrganizationActivity's view, and one that needs approval shows a notice dialog.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import java.util.ArrayList;

import net.dalrira.RecommendOrgInfo;

/**
 * Shown while the user has no organization: the recommended organizations, each with a join button.
 */
public class OrgNoneFragment extends Fragment implements TuiJianOrgListAdapter.OnCreateOrgClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView only if it still points at this fragment,
     * so a newer fragment's reference is never wiped by an older one.
     */
    private static OrgNoneFragment instance;

    Activity mActivity;
    ArrayList<RecommendOrgInfo> recommendList = new ArrayList<RecommendOrgInfo>();
    TuiJianOrgListAdapter recommendAdapter;
    RecommendOrgInfo newRecommend;
    private TextView newRecommendView;
    private final OrgNoneRecommendReceiver receiver = new OrgNoneRecommendReceiver(this);

    /** After a join elsewhere (the plaza), asks again for the recommended organizations. */
    public static void refreshJoinState() {
        // Does nothing when no fragment view currently exists.
        if (instance != null)
            instance.requestRecommendOrg();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.org_none_fragment, container, false);
        newRecommendView = (TextView) view.findViewById(R.id.tv_new_recommend);
        recommendAdapter = new TuiJianOrgListAdapter(mActivity, recommendList, "OrgNoneFragment", this, true);
        ((ListView) view.findViewById(R.id.lv_recommend_org)).setAdapter(recommendAdapter);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_RECOMMEND_ORG);
        filter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION);
        filter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS);
        // The receiver is registered on the activity, so onDestroyView unregisters it there too.
        mActivity.registerReceiver(receiver, filter);
        requestRecommendOrg();
        return view;
    }

    /**
     * The request is sent only when sending is enabled; otherwise the list keeps what it already
     * shows.
     */
    void requestRecommendOrg() {
        if (App.isSendDataEnable())
            mActivity.sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_RECOMMEND_ORG));
    }

    /** Shows the newcomers' organization recommended above the list. */
    void updateNewRecommend() {
        if (newRecommend == null) {
            newRecommendView.setVisibility(View.GONE);
        } else {
            newRecommendView.setText(newRecommend.getOrgName());
            newRecommendView.setVisibility(View.VISIBLE);
        }
    }

    /** A join that got through: joined at once (isPass) or waiting for the leader's approval. */
    void onJoinOrgResult(boolean isPass) {
        // A passed join switches the view only when the host is an OrganizationActivity. In any
        // other host it simply returns.
        if (isPass) {
            if (mActivity instanceof OrganizationActivity)
                ((OrganizationActivity) mActivity).changeView();
            return;
        }
        AlertDialogUtil dialogUtil = new AlertDialogUtil(mActivity, false, false, "", getString(R.string.string_organization_req_add_suc, ""));
        dialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
        dialogUtil.setLeftKeyListener(new OrgNoneDismissListener(this, dialogUtil));
        dialogUtil.setRightButtonName("");
        dialogUtil.showDialog();
    }

    @Override
    public void onClickCreateOrgBtn(RecommendOrgInfo org) {
        if (App.isSendDataEnable()) {
            // App.joinOrgIndex is set to 1 before the join broadcast goes out.
            App.joinOrgIndex = 1;
            Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_JION);
            intent.putExtra("id", org.getOrgId());
            mActivity.sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            mActivity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The null check on the instance comes before super.onDestroyView, so refreshJoinState
        // cannot reach a fragment whose view is being torn down.
        if (instance == this)
            instance = null;
        super.onDestroyView();
    }
}
