/*
 * Recommend-to-friend screen with two entries, inviting friends and posting to a friend circle.
 * onCreate turns the slide config off, builds the layout through setupContent and marks the
 * first-register recommend tip as shown by saving false under the username followed by
 * FIRST_REGISTER_USER_RECOMMEMD_TIP. A click on either entry shows a toast and then drives a
 * ShareDialog: it sets the share params, calls the dialog's onCreate directly and clicks one share
 * button in the dialog's window from code.
 */
package com.elvavan.cnmeach.module.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.share.ShareDialog;

public class RecommendActivity extends TitleBarActivity implements
        View.OnClickListener {
    /**
     * These are the positions passed to shareTo, and they match the literal 0 and 1 it compares
     * against.
     */
    private final int inviteIndex = 0, circleIndex = 1;

    LinearLayout iniviteFriLl, recommendFriCircleLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSligConfig(SligConfig.NON);
        // The root is null here, and setupContent loads the layout itself through
        // setContentLayout.
        setupContent(null);
        enableSlidFinish(true);
        // 记录已显示
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()

                + MyConstants.FIRST_REGISTER_USER_RECOMMEMD_TIP, false);
    }

    @Override
    protected void setupContent(View root) {
        super.setupContent(root);
        // 注Activity册
        App.registerActivity(this, getClass().getSimpleName());
        // 设置布局
        setContentLayout(R.layout.activity_recommend);
        setCenterTextViewMessage(R.string.str_recommend_to_friend);
        leftUseImageButton(false);
        hideRightButton(true);
        // The left title button also routes its clicks to onClick below, where super.onClick runs
        // first.
        setLeftButtonClickListener(this);

        // 初始化view
        initViews();

    }

    private void initViews() {
        iniviteFriLl = (LinearLayout) findViewById(R.id.iniviteFriLl);
        recommendFriCircleLl = (LinearLayout) findViewById(R.id.recommendFriCircleLl);

        iniviteFriLl.setOnClickListener(this);
        recommendFriCircleLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iniviteFriLl:
                ToastUtil.getInstance().showCenterCustomToast("邀请好友");
                shareTo(inviteIndex);
                break;

            case R.id.recommendFriCircleLl:
                ToastUtil.getInstance().showCenterCustomToast("推荐朋友圈");
                shareTo(circleIndex);
                break;
        }
    }

    private void shareTo(int position) {
        ShareDialog shareDialog = new ShareDialog(RecommendActivity.this,
                R.style.mydialog);
        shareDialog.setShareParams(23, null, null, null, null);
        // onCreate is called directly instead of show(), so the findViewById lookups below depend
        // on it having set the dialog's content.
        shareDialog.onCreate(null);
        // Position 0 clicks the weixin button and 1 clicks the pengyouquan button; any other value
        // clicks nothing.
        if (position == 0) {
            shareDialog.getWindow().getDecorView()
                    .findViewById(R.id.btn_share_weixin).performClick();
        } else if (position == 1) {

            shareDialog.getWindow().getDecorView()
                    .findViewById(R.id.btn_share_pengyouquan).performClick();

        }

    }

}
