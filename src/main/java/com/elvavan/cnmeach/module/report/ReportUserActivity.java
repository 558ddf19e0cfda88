/*
 * Report screen for the user passed as "jid". Submit requires a checked reason, then broadcasts
 * the jid, reason index and optional detail, and shows progress. Any broadcast of the success
 * action closes the screen with a toast.
 */
package com.elvavan.cnmeach.module.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * 举报用户：选一个原因，可补充说明，成功后关闭
 */
public class ReportUserActivity extends TitleBarActivity {

    /** 举报请求，结果是 Events.NOTIFY_UI_REPORT_USER_SUCCESS */
    static final String ACTION_REQUEST_REPORT_USER = "com.elvavan.cnmeach.ACTION_REQUEST_REPORT_USER";

    private String jid;
    private RadioGroup reasonGroup;
    private EditText detailEdit;

    /**
     * The receiver reads nothing from the intent. Receiving the success action alone is enough to
     * close the screen.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingProgress();
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_friend_info_report_success));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jid = getIntent().getStringExtra("jid");
        setContentLayout(R.layout.activity_report_user);
        setCenterTextViewMessage("举报");
        setLeftButtonClickListener(this);
        setRightButtonClickListener(this);
        rightUseImageButton(false);
        rightButton.setText("提交");
        reasonGroup = (RadioGroup) findViewById(R.id.rg_report_reason);
        detailEdit = (EditText) findViewById(R.id.et_report_detail);
        // Registered here and unregistered in onDestroy, so it listens for the whole life of the
        // screen.
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_REPORT_USER_SUCCESS));
    }

    @Override
    public void onClick(View v) {
        // Only the right button submits. Other clicks go to the base class.
        if (v != rightButton && v != rightImageButton) {
            super.onClick(v);
            return;
        }
        int checked = reasonGroup.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked, so submitting without a reason only
        // shows a toast.
        if (checked == -1) {
            ToastUtil.getInstance().showCenterToast("请选择举报原因");
            return;
        }
        Intent intent = new Intent(ACTION_REQUEST_REPORT_USER);
        intent.putExtra("jid", jid);
        // The type sent is the checked button's position among the group's children, so the third
        // child gives 2. Reordering the layout therefore changes the values sent.
        intent.putExtra("type", reasonGroup.indexOfChild(findViewById(checked)));
        // The detail text is trimmed and may be empty; only the reason is required.
        intent.putExtra("reason", detailEdit.getText().toString().trim());
        sendBroadcast(intent);
        // The progress stays until the receiver fires and finishes the screen.
        showLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        // Unlike some other screens, this call is not wrapped, so it relies on the registration
        // made in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
