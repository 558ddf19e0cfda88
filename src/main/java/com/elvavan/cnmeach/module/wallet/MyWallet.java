/*
 * Wallet screen that hosts a recharge fragment in a swipeable pager and forwards charge-related
 * XMPP events to it. onCreate builds the pager first, then reads intent extras that set static
 * entry flags and back and finish behaviour. Those extras may instead open the point-shop web page
 * and close this screen.
 */
package com.elvavan.cnmeach.module.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.MyViewPager;
import com.elvavan.cnmeach.common.view.RadioTitleBar;
import com.elvavan.cnmeach.module.chat.ChatFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.ALXmppEvent;

public class MyWallet extends TitleBarActivity implements RadioTitleBar.OnTabChangedListener {

    /**
     * Static, so the value outlives this instance; readIntentExtras overwrites both flags each
     * time the activity is created.
     */
    public static boolean isFromH5CarPay = false; //判断是否是来自H5车队的支付
    public static boolean isFromGengduo = false;//判断是否是来自"更多"入口的支付
    private MyViewPager viewPager;
    private RechargeFragment rechargeFragment;
    private ChatFragmentAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int currentPage = 0;
    private final int firstTab = 0;
    private final int secondTab = 1;
    public int currentTab = 0;
    private boolean gotoPoint = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.activity_newmywallet);

        setCenterTextViewMessage(R.string.string_my_wallet);
        // Builds the pager before reading extras, so rechargeFragment exists even if the screen
        // finishes at once.
        setupViewPager();
        readIntentExtras();
    }

    private void setupViewPager() {
        viewPager = (MyViewPager) findViewById(R.id.my_viewpager);
        viewPager.setScrollble(true);
        setupPagerAdapter();
    }

    private void readIntentExtras() {
        isFromGengduo = getIntent().getBooleanExtra("isFromGengduo", false);
        boolean isReceiveGift = getIntent().getBooleanExtra("isReceiveGift", false);
        isFirst = getIntent().getBooleanExtra("first", false);
        // A first-entry launch asks for the whole activity stack to be finished.
        if (isFirst == true) {
            setFinishAllActivityStackRequest();
        }
        isFromH5CarPay = getIntent().getBooleanExtra("from_h5_carpay", false);
        gotoPoint = getIntent().getBooleanExtra("toPoint", false);
        // Any launch without the "first" flag asks the base class to finish only this activity.
        setFinishActivityRequest(!isFirst);
        setSligConfig(SligConfig.NON);
        enableSlidFinish(false);
        if (!isFirst) {
            leftUseImageButton(false);
        }

        // Either flag sends the user to the point-shop web page and closes the wallet, so the
        // already built pager is never shown.
        if (gotoPoint || isReceiveGift) {
            WebViewManager.getInstance().gotoPointShopWeb(MyWallet.this);
            finish();
        }
    }

    private void setupPagerAdapter() {
        viewPager.setOffscreenPageLimit(2);
        // rechargeFragment is assigned only here, and both event handlers below rely on it, so
        // onCreate must have run before those events arrive.
        rechargeFragment = new RechargeFragment();
        fragments.add(rechargeFragment);


        pagerAdapter = new ChatFragmentAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }


    @Override
    public void onTabChanged(int index) {
        currentTab = index;
        // Index 0 selects firstTab and index 1 selects secondTab; any other index only updates
        // currentTab without moving the pager.
        switch (index) {
            case 0:
                viewPager.setCurrentItem(firstTab);
                break;
            case 1:
                viewPager.setCurrentItem(secondTab);
                break;
            default:
                break;
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int currentPageIndex, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int currentIndex) {
            // currentPage is written only here and follows swipes as well as tab changes.
            currentPage = currentIndex;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back view closes the screen after the base class has handled the click.
            case R.id.view_back:
                finish();
                break;
        }
    }

    @Override
    public void handleChargeIndexInfo(final ALXmppEvent event) {
        super.handleChargeIndexInfo(event);
        // The fragment gets the event after the base class has processed it.
        rechargeFragment.updateXmppEvent(event);
    }

    @Override
    public void handleChargeItemsInfo(final ALXmppEvent event) {
        super.handleChargeItemsInfo(event);
        rechargeFragment.updateXmppEvent(event);

    }

}
