/*
 * Hosts the organization screen as a two-page ViewPager, with page 0 for hot organizations and
 * page 1 for the user's own organization. A RadioTitleBar drives it: a tab change moves the pager,
 * and the page listener updates the title bar in return. onCreate marks the screen open in
 * App.joinOrgIndex, which onDestroy resets, builds the views and requests the hot list behind a
 * loading indicator. The hot list result and later organization events are routed to the two
 * fragments. Static helpers show organization dialogs and start organization creation on whatever
 * activity ActivityManager reports as current, so they need no instance of this class.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.RadioTitleBar;

import java.util.ArrayList;

import net.dalrira.HotOrgs;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

public class OrganizationActivity extends TitleBarActivity implements RadioTitleBar.TabChangeListener {

    public static final String NOVICE_ORG_ID = "1000";// 新手团体ID
    RadioTitleBar radioTitleBar;// 标题栏
    private HotOrgFragment hotOrgFragment;// 全部团体Fragment
    private MyOrgFragment myOrgFragment;// 我的团体详情Fragment
    private ViewPager viewPager;// 内容区域
    private final String tagName = "OrganizationActivity";
    /**
     * Holds hotOrgFragment then myOrgFragment, in that order; the adapter and the page listener
     * index into it by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList();// 内容区Fragment数组
    private MyFragmentPagerAdapter pagerAdapter;// 内容区Adapter
    private boolean initialized = false;

    /**
     * Package-visible static state that onCreate resets to 0 each time the screen is created.
     */
    static int openState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openState = 0;
        App.registerActivity(this, tagName);
        App.joinOrgIndex = 1;
        // setupView creates the pager and adapter that changeView notifies, so changeView must
        // come after it.
        setupView(null);
        loadData();
        changeView();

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

        // With a valid cached organization the screen opens on page 1; this needs viewPager, which
        // is why it follows initViews.
        if (TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            onTabChanged(1);
        }
    }

    private void initFragments() {
        fragments.clear();
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:" + pager id + ":"
        // + position, and after the activity is recreated the FragmentManager still holds them.
        // The adapter reuses a tagged fragment instead of calling getItem. A fresh instance made
        // here would therefore never be displayed, while hot-org data and events would still be
        // sent to it.
        if (hotOrgFragment == null) {
            hotOrgFragment = (HotOrgFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":0");
        }
        if (hotOrgFragment == null) {
            hotOrgFragment = new HotOrgFragment();
        }
        if (myOrgFragment == null) {
            myOrgFragment = (MyOrgFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":1");
        }
        if (myOrgFragment == null) {
            myOrgFragment = new MyOrgFragment();
        }
        fragments.add(hotOrgFragment);
        fragments.add(myOrgFragment);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // pageChangeListener is set by a field initializer, so it already exists when onCreate
        // reaches this point.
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
                finish();
                break;
            default:
                break;
        }
    }

    public void changeView() {
        // The fields are already set by now, so the list is refilled with the same two instances
        // in the same order.
        initFragments();
        pagerAdapter.notifyDataSetChanged();
    }
    @Override
    public void onTabChanged(int currentTag) {
        viewPager.setCurrentItem(currentTag);
    }

    /**
     * Serves pages straight from the fragments list. As a FragmentPagerAdapter with the default
     * getItemPosition, it calls getItem only the first time a position is created, so later
     * changes to the list do not replace pages already built.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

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

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            radioTitleBar.toggleTitleCheckedState(position);

            // Assumes exactly two pages: selecting page 0 pauses page 1, and selecting any other
            // page pauses page 0.
            Fragment viewWillActive = fragments.get(position);
            Fragment viewWillInActive;
            if (position == 0) {
                viewWillInActive = fragments.get(1);
            } else {
                viewWillInActive = fragments.get(0);
            }

            // The fragments' onPause and onResume are called directly as pages switch; each call
            // is wrapped so an exception is logged and does not stop the other call or the page
            // change.
            try {
                viewWillInActive.onPause();
            } catch (Throwable e) {
                Mylog2.logError("AwardActivity onComment " + Log.getStackTraceString(e));
            }

            try {
                viewWillActive.onResume();
            } catch (Throwable e) {
                Mylog2.logError("AwardActivity onComment " + Log.getStackTraceString(e));
            }

        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 加入新手团体成功 提示窗口
     * */
    public static void showAddNoviceOrgSuccessDialog(){
        // A Throwable is built only to log the stack trace of whoever called this method.
        Mylog2.logError("test ...." + Log.getStackTraceString(new Throwable()));
        String reminderMsg = ""
                + App.ctx
                .getResources()
                .getString(R.string.string_join_org_sunccess);
        String reminderTitle = App.ctx
                .getString(R.string.string_reminder);

        String buttonName = App.ctx.getString(R.string.BtnOk);
        AlertDialogCreator creator = AlertDialogCreator
                .createAddOrgSuccessDialog(ActivityManager
                        .getActivityManager().getCurrentActivity(), false);
        creator.setMessage(reminderMsg);
        creator.setTitle(reminderTitle);
        creator.setLeftButtonName(buttonName);
        creator.setLeftKeyListener(new OpenOrgDetailConfirm());
        creator.showDialog();
    }

    /**
     *  等级足够时进入创建团体页面，否则提示等级不足
     * */
    public static void createOrg(){
        // Integer.parseInt throws NumberFormatException if the required level is not numeric; the
        // user's own level counts as 0 when the experience record or its level is missing or
        // blank.
        int needLevel = Integer.parseInt(TalreraService.instance.mOrganizationInfor.getExplevel());
        int myLevel = 0;
        if (App.myVcard.getExperience() != null && !TextDateUtils.isBlank(App.myVcard.getExperience().getLevel())) {
            myLevel = Integer.parseInt(App.myVcard.getExperience().getLevel());
        }

        // An equal level is enough: with a required level of 10, an own level of 10 opens the
        // creation screen, while 8 shows the dialog with "10" formatted into the message.
        if (needLevel <= myLevel) {
            Intent it = new Intent(ActivityManager.getActivityManager()
                    .getCurrentActivity(), OrganizationCreateActivity.class);
            ActivityManager.getActivityManager().getCurrentActivity().startMyActivity(it);
        } else {
            String msg = String.format(App.ctx.getString(R.string.string_organization_create_not_info), "" + needLevel);
            showCreatefailDialog(msg);
        }
    }

    /**
     * 创建 Organization 失败 提示窗口
     * */
    public static void showCreatefailDialog(String msg) {
        // Two dialog styles: the older AlertDialogUtil is made non-cancelable and its left-button
        // listener is given the dialog itself, while the newer single-button dialog gets only a
        // title and a message.
        if(!App.isUseNewDialog){
            AlertDialogUtil creatFailDialog = new AlertDialogUtil(
                    ActivityManager.getActivityManager().getCurrentActivity(), false, false, App.ctx.getResources()
                    .getString(R.string.home_dialog_title), msg, null);
            creatFailDialog.setCancelable(false);
            creatFailDialog.setLeftKeyListener(new OrgActivityDismissListener(creatFailDialog));
            creatFailDialog.showDialog();
        }else{
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
            creator.setMessage(msg);
            creator.setTitle(App.ctx.getString(R.string.home_dialog_title));
            creator.showDialog();
        }
    }


    /**
     *  团体福利 介绍
     * */
    public static void showOrgFuliDialog() {
        String fuliContext = App.ctx.getResources()
                .getString(R.string.string_org_fuli_content);
        String defaultTitle = App.ctx.getString(R.string.string_org_fuli);
        String buttonName = App.ctx.getString(R.string.BtnKnow);

        AlertDialogCreator creator = AlertDialogCreator.createOrgFuliDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
        creator.setMessage(fuliContext);
        creator.setTitle(defaultTitle);
        creator.setLeftButtonName(buttonName);
        creator.setLeftKeyListener(new EmptyConfirmTwo());
        creator.showDialog();
    }

    /**
     * 新手组织 规则说明
     * */
    public static void showNoviceOrgDialog(){
        String reminderMsg = App.ctx.getResources().getString(R.string.string_novice_org_rule);
        String reminderTitle = App.ctx.getString(R.string.string_novice_org);
        String buttonName = App.ctx.getString(R.string.BtnOk);
        // Reuses the join-success dialog layout for the novice rule text.
        AlertDialogCreator creator = AlertDialogCreator.createAddOrgSuccessDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
        creator.setMessage(reminderMsg);
        creator.setTitle(reminderTitle);
        creator.setLeftButtonName(buttonName);
        creator.setLeftKeyListener(new EmptyConfirmThree());
        creator.showDialog();
    }

    @Override
    public void handleHotOrg(ALXmppEvent event) {
        super.handleHotOrg(event);
        // Ends the loading indicator that loadData showed before requesting the hot list.
        dismissLoadingProgress();
        HotOrgs hotOrgs = (HotOrgs) event.getData();
        hotOrgFragment.setHotOrgs(hotOrgs);
    }

    @Override
    public void handleOrganizationFillDating(ALXmppEvent event) {
        super.handleOrganizationFillDating(event);
        // This handler and those after it only forward the event to myOrgFragment after the base
        // handling; the null check skips forwarding while the field is unset.
        if(myOrgFragment != null){
            myOrgFragment.forwardOrganizationFillDating(event);
        }
    }

    @Override
    public void handleQuerySpectOrg(ALXmppEvent event) {
        super.handleQuerySpectOrg(event);
        if(myOrgFragment != null){
            myOrgFragment.forwardQuerySpectOrg(event);
        }
    }

    @Override
    public void handleEditOrg(ALXmppEvent event) {
        super.handleEditOrg(event);
        if(myOrgFragment != null){
            myOrgFragment.forwardEditOrg(event);
        }
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        if(myOrgFragment != null){
            myOrgFragment.forwardShowNewMessageAnimation(event);
        }
    }

    @Override
    public void handleOrgSign(ALXmppEvent event) {
        super.handleOrgSign(event);
        if(myOrgFragment != null){
            myOrgFragment.forwardOrgSign(event);
        }
    }

    @Override
    public void handleOrgFlagConf(ALXmppEvent event) {
        super.handleOrgFlagConf(event);
        if(myOrgFragment != null){
            myOrgFragment.forwardOrgFlagConf(event);
        }
    }

}
