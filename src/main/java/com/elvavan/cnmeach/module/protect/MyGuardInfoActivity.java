/*
 * Shows how many days the signed-in account has been guarding the user whose jid and nick arrive
 * as intent extras, and lets it renew or end that guard. onCreate reads the extras and wires the
 * views, then sends an IQ request keyed by the target jid and the own vcard jid. The reply arrives
 * as a GetGuardUserInfoEvent that fills the days text. Renewing opens OpenGuardActivity for the
 * same jid, while ending goes through a confirm dialog whose outcome comes back as a
 * CancelGuardEvent.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.event.CancelGuardEvent;
import net.dalrira.event.GetGuardUserInfoEvent;
import net.calnovan.IqRequests;

public class MyGuardInfoActivity extends TitleBarActivity {

    private TextView titleBarView;
    private TextView     guardDaysView;
    private Button       continueButton;
    private Button       cancelButton;
    String jid;
    private String guardDays;
    private String nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TitleBarActivity");
        setContentLayout(R.layout.activity_myguard_info);
        initViews();
        bindClickListeners();
        initData();
        // This request must come after initViews, because jid is only read from the intent there;
        // sent earlier, it would carry a null jid.
        IqRequests.getNagualInfo(jid, App.myVcard.getJid());
    }

    private void initViews() {
        // The base title bar is hidden, so this screen's own title_bar view from the content
        // layout carries the heading instead.
        hideTitleBar();
        jid = getIntent().getStringExtra("jid");
        nick = getIntent().getStringExtra("nick");
        titleBarView = (TextView) findViewById(R.id.title_bar);
        titleBarView.setText("我的爱护信息");

        guardDaysView = (TextView) findViewById(R.id.tv_guard_days);
        continueButton = (Button) findViewById(R.id.btn_continue_guard);
        cancelButton = (Button) findViewById(R.id.btn_cancel_guard);
    }

    private void bindClickListeners() {
        findViewById(R.id.view_back).setOnClickListener(this);
        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            // Each tap adds one to the stored yiy_open_continue count, starting from 0 when the
            // key is absent, so the first tap stores 1. commit writes it synchronously before the
            // next screen starts.
            case R.id.btn_continue_guard:

                // counts how often the continue-guard page was opened
                App.settings.edit().putInt("yiy_open_continue", App.settings.getInt("yiy_open_continue", 0) + 1).commit();

                Intent intent = new Intent(MyGuardInfoActivity.this, OpenGuardActivity.class);
                intent.putExtra("jid", jid);
                startActivity(intent);
                break;
            case R.id.btn_cancel_guard:

                showCancelGuardDialog();
                break;
        }
    }


    private void showCancelGuardDialog() {
        // The question embeds the nick from the intent. Both button listeners are given this
        // activity and the same dialog instance.
        AlertDialogUtil mAlertDialogUtil = new AlertDialogUtil(this, false, false, "", "是否解除对" + nick + "的爱护？");
        mAlertDialogUtil.setLeftButtonName("解除");
        mAlertDialogUtil.setLeftKeyListener(new CancelGuardConfirmListener(this, mAlertDialogUtil));
        mAlertDialogUtil.setRightButtonName("取消");
        mAlertDialogUtil.setRightKeyListener(new CancelGuardDismissListener(this, mAlertDialogUtil));
        mAlertDialogUtil.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(GetGuardUserInfoEvent event) {
        // A non-zero code leaves the days text as it was.
        if(event.code == 0){
            guardDays = event.days;
            guardDaysView.setText(guardDays + "天");
        }
    }

    public void onEventMainThread(CancelGuardEvent event) {
        // Only code 0 closes the screen; any code other than 0, 101 or 999 shows nothing at all.
        if(event.code == 0){
            ToastUtil.getInstance().showCenterToast("已成功解除爱护");
            finish();

        }else if(event.code == 101){
            ToastUtil.getInstance().showCenterToast("不存在与该用户的守护,无法解除");

        }else if(event.code == 999){
            ToastUtil.getInstance().showCenterToast("其他错误");
        }
    }
}
