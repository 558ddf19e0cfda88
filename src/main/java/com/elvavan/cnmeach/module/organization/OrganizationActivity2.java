/*
 * Deprecated variant of the organization screen built on a two-page ViewPager. The first page is
 * always a new hot-organization fragment. The second page shows the user's organization detail
 * when the cached organization is valid, and an empty-state fragment otherwise. refreshView
 * rebuilds both fragments from scratch and the pager replaces its pages, so a change in membership
 * appears after each refresh. Hot-list results go to the newest hot fragment, and organization
 * events go to the detail fragment when one exists.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.RadioTitleBar;

import java.util.ArrayList;

import net.dalrira.HotOrgs;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

@Deprecated
public class OrganizationActivity2 extends TitleBarActivity implements RadioTitleBar.TabChangeListener {

    RadioTitleBar radioTitleBar;// 标题栏
    private OrganizationDetailFragment orgDetailFragment;// 我的团体详情Fragment
    private HotOrgFragment hotOrgFragment;// 全部团体Fragment
    private OrgNoneFragment orgNoneFragment;// 无团体Fragment
    private ViewPager viewPager;// 内容区域
    private final String tagName = "OrganizationActivity2";
    /**
     * Rebuilt on every initFragments call: index 0 is the hot list, index 1 the detail or
     * empty-state page.
     */
    private ArrayList<Fragment> fragments = new ArrayList();// 内容区Fragment数组
    private MyFragmentPagerAdapter pagerAdapter;// 内容区Adapter
    private boolean editMode = false;
    private ViewPager.OnPageChangeListener pageChangeListener = new Organization2PageChangeListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tagName);
        App.joinOrgIndex = 1;
        setupView(null);
        loadData();
        // setupView already ran initFragments; this second pass replaces those instances, so the
        // fragment fields match the list the adapter reads from.
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        App.joinOrgIndex = 0;
        super.onDestroy();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        hideTitleBar();
        setSlideConfig(SligConfig.NON);
        enableSlidFinish(false);
        setCenterLayout(R.layout.activity_orgnization_new);

        initFragments();
        initViews();
    }

    private void initFragments() {
        fragments.clear();

        hotOrgFragment = new HotOrgFragment();
        fragments.add(hotOrgFragment);

        // The second page is chosen from the cached organization only here, so it changes only on
        // the next initFragments call, for example through refreshView.
        if (TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            String orgId = TalreraService.instance.myOrganization.getId();
            orgDetailFragment = new OrganizationDetailFragment(orgId, false);
            fragments.add(orgDetailFragment);
        } else {
            orgNoneFragment = new OrgNoneFragment();
            fragments.add(orgNoneFragment);
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        radioTitleBar = (RadioTitleBar) findViewById(R.id.radio_titles);
        radioTitleBar.setTabNames(getString(R.string.hot_org), getString(R.string.string_organization_myorg));
        radioTitleBar.mTabChangeListener = this;
        radioTitleBar.view_back.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingProgress();
        IqRequests.getHotOrgs();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.view_back:
                // Here the back view rebuilds the pages and flips editMode instead of closing the
                // screen.
                refreshView();
                editMode = !editMode;
                break;
            default:
                break;
        }
    }

    /**
     * Uses pagerAdapter, so it can only run after setupView has called initViews.
     */
    public void refreshView() {
        initFragments();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTabChanged(int currentTag) {
        viewPager.setCurrentItem(currentTag);
    }

    /**
     * A FragmentStatePagerAdapter that returns POSITION_NONE for every page, so each
     * notifyDataSetChanged drops all current pages and calls getItem again; this is how the fresh
     * instances from initFragments get shown.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }


    @Override
    public void handleHotOrg(ALXmppEvent event) {
        super.handleHotOrg(event);
        dismissLoadingProgress();
        HotOrgs hotOrgs = (HotOrgs) event.getData();
        // hotOrgFragment is the instance from the latest initFragments call, the same one now at
        // index 0 of the list.
        hotOrgFragment.setHotOrgs(hotOrgs);
    }

    @Override
    public void handleOrganizationFillDating(ALXmppEvent event) {
        super.handleOrganizationFillDating(event);
        // orgDetailFragment stays null until an initFragments call sees a valid organization;
        // until then, this event and those in the handlers below are not forwarded.
        if(orgDetailFragment != null){
            orgDetailFragment.handleOrganizationFillDating(event);
        }
    }

    @Override
    public void handleQuerySpectOrg(ALXmppEvent event) {
        super.handleQuerySpectOrg(event);
        if(orgDetailFragment != null){
            orgDetailFragment.handleQuerySpectOrg(event);
        }
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        if(orgDetailFragment != null){
            orgDetailFragment.handleShowNewMessageAnimation(event);
        }
    }

    @Override
    public void handleOrgSign(ALXmppEvent event) {
        super.handleOrgSign(event);
        if(orgDetailFragment != null){
            orgDetailFragment.handleOrgSign(event);
        }
    }

    @Override
    public void handleOrgFlagConf(ALXmppEvent event) {
        super.handleOrgFlagConf(event);
        if(orgDetailFragment != null){
            orgDetailFragment.handleOrgFlagConf(event);
        }
    }

}
