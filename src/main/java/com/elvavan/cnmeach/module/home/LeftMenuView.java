/*
 * Inflates its layout into itself, keeps the two notice views, and wires the entry clicks to the
 * context when the context is a click listener. refreshNotices updates the honour light at once
 * and counts organization requests in a task once organization info is present.
 */
package com.elvavan.cnmeach.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elvavan.cnmeach.R;

import net.calnovan.TalreraService;

/**
 * The left menu of the home screen: profile, organization, wallet, hall of fame, medals and
 * halls. Its entries report clicks to the hosting activity when that is a click listener
 * (MainActivity.onClick); the honour light and the organization tip show pending news.
 */
public class LeftMenuView extends FrameLayout {
    /**
     * Updated by HonorLightRunnable, which refreshNotices posts.
     */
    View honorLightView;
    /**
     * Updated by OrgReqCountTask after the request count is read.
     */
    View orgTipView;

    /**
     * Passes a null attribute set to the two-argument constructor, so all setup happens there.
     */
    public LeftMenuView(Context context) {
        this(context, null);
    }

    public LeftMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.left_menu_layout, this);
        honorLightView = findViewById(R.id.iv_left_menu_honor_light);
        orgTipView = findViewById(R.id.iv_left_menu_org_tip);
        // With any other context no entry gets a listener, and taps on them do nothing.
        if (context instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) context;
            // Every id must be in left_menu_layout, since findViewById is used without a null
            // check.
            int[] ids = {R.id.my_info_layout, R.id.my_org, R.id.my_wallet_layout, R.id.famous_hall_layout,
                    R.id.medal_shops_layout, R.id.all_hall_layout, R.id.organization_layout};
            for (int id : ids) {
                findViewById(id).setOnClickListener(listener);
            }
        }
    }

    /**
     * Updates the honour light and, when organization info has arrived, the request tip.
     */
    public void refreshNotices() {
        // Posted to run after pending UI work of this view, not inline.
        post(new HonorLightRunnable(this));
        // Counting is skipped until the service instance and its organization info exist.
        if (TalreraService.instance != null && TalreraService.instance.mOrganizationInfor != null) {
            new OrgReqCountTask(this).execute("");
        }
    }
}
