/*
 * Shows a one-button screen that accepts the proposal of jid by an IQ request and waits for the
 * answer on the event bus. A busy indicator covers the wait. Success closes the screen, and any
 * other code leaves it open for another try.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;

/**
 * The marriage between the applicant "jid" and "other": accept the proposal and hold the wedding.
 */
public class MarryActivity extends TitleBarActivity {

    String jid;
    String other;
    Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MarryActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("结婚");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        jid = getIntent().getStringExtra("jid");
        other = getIntent().getStringExtra("other");
        textView.setText("结婚");
        acceptButton = new Button(this);
        acceptButton.setText("答应求婚");
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingProgress();
                // true accepts the proposal; the answer is handled as a RESPONSE_QIUHUN event in
                // onEventMainThread.
                IqRequests.replyPropose(jid, true);
            }
        });
        ((ViewGroup) textView.getParent()).addView(acceptButton, 1);
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        // Other event types still reach the base class first and are ignored here.
        if (event.getType() != ALXmppEventType.RESPONSE_QIUHUN)
            return;
        dismissLoadingProgress();
        // 0 means the marriage went through: toast and close. Any other code dismisses the
        // progress and shows the generic error, leaving the button ready for another tap.
        if (event.getResponseCode() == 0) {
            ToastUtil.getInstance().showCenterToast("结婚成功");
            finish();
        } else {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_other_error_toast));
        }
    }
}
