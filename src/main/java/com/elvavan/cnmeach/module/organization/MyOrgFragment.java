/*
 * Shows the user's organization page by switching between two child fragments in rl_container: a
 * no-organization view and an organization detail view. Each onResume reads
 * TalreraService.instance.myOrganization and picks one of them. It first hides both in one
 * transaction, then adds or shows the chosen one in a second. The detail child is tied to an
 * organization id and is rebuilt when that id changes. The forward methods pass XMPP events from
 * outside to the detail child whenever one is held.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

/**
 * <p/>
 * 描述: 我的公会
 * <p/>
 */
public class MyOrgFragment extends BaseFragment {

    /**
     * These references are refreshed from the child FragmentManager by tag in hideAllFragments, so
     * they follow the fragments that manager holds.
     */
    private OrganizationDetailFragment detailFragment;
    private OrgNoneFragment noneFragment;

    /**
     * The tags are used both to add the children and to find them again, so a changed tag breaks
     * the lookup.
     */
    private String noneFragmentTag = "OrgNoneFragment";
    private String detailFragmentTag = "OrgDetailFragment";

    private RelativeLayout containerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_org, null);
        mActivity = (TitleBarActivity) getActivity();

        init();
        initUI();

        return rootView;

    }

    @Override
    public void init() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initUI() {
        containerLayout = (RelativeLayout)findViewById(R.id.rl_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child is chosen again on every resume, so a change in membership made while this
        // fragment was away shows up on return.
        showCurrentFragment();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideAllFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Looking the children up by tag also resets the fields. A tag not found in the manager
        // leaves its field null, and that later causes a new child to be added.
        noneFragment = (OrgNoneFragment)fragmentManager.findFragmentByTag(noneFragmentTag);
        detailFragment = (OrganizationDetailFragment)fragmentManager.findFragmentByTag(detailFragmentTag);

        if(noneFragment != null){
            transaction.hide(noneFragment);
        }

        if(detailFragment != null){
            transaction.hide(detailFragment);
        }

        transaction.commit();
    }

    /**
     * 显示当前的fragment
     */
    private void showCurrentFragment() {
        // Hiding everything first means that only the child shown below ends up visible.
        hideAllFragments();

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A missing organization, or one that fails isMyOrgAvalidate, shows the no-organization
        // view. The detail fragment is reused only while it was built for the current
        // organization id; otherwise it is replaced.
        if (TalreraService.instance.myOrganization == null || !TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            // The no-organization child is added only when none was found, and later calls just
            // show the existing one.
            if (noneFragment == null) {
                noneFragment = new OrgNoneFragment();
                transaction.add(R.id.rl_container, noneFragment, noneFragmentTag);
            }

            transaction.show(noneFragment);
            transaction.commit();

        } else {
            String orgJid = TalreraService.instance.myOrganization.getId();
            // TextUtils.equals accepts nulls, so two null ids count as equal and the fragment is
            // kept. For example, a held detail for id A with current id B is removed, and a new
            // one for B is added in the same transaction.
            if (detailFragment != null && !TextUtils.equals(orgJid, detailFragment.orgId)) {
                transaction.remove(detailFragment);
                detailFragment = null;
            }
            if (detailFragment == null) {
                detailFragment = new OrganizationDetailFragment(orgJid,false);
                transaction.add(R.id.rl_container, detailFragment, detailFragmentTag);
            }

            transaction.show(detailFragment);
            transaction.commit();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Each forward method does nothing while no detail child is held. When the no-organization
     * view shows, the field may still point to a hidden detail child found by tag, and that child
     * still receives the event.
     */
    public void forwardOrganizationFillDating(ALXmppEvent event) {
        if (detailFragment != null) {
            detailFragment.handleOrganizationFillDating(event);
        }
    }

    public void forwardQuerySpectOrg(ALXmppEvent event) {
        if (detailFragment != null) {
            detailFragment.handleQuerySpectOrg(event);
        }
    }

    public void forwardEditOrg(ALXmppEvent event) {
        if (detailFragment != null) {
            detailFragment.handleEditOrg(event);
        }
    }

    public void forwardShowNewMessageAnimation(ALXmppEvent event) {
        if (detailFragment != null) {
            detailFragment.handleShowNewMessageAnimation(event);
        }
    }

    public void forwardOrgSign(ALXmppEvent event) {
        if (detailFragment != null) {
            detailFragment.handleOrgSign(event);
        }
    }

    public void forwardOrgFlagConf(ALXmppEvent event) {
        if (detailFragment != null) {
            detailFragment.handleOrgFlagConf(event);
        }
    }

}
