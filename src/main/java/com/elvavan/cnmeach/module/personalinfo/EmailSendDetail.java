/*
 * Confirmation page shown after a bind request, built around the address passed in the "email"
 * extra. The user can resend the confirmation mail, go back to EmailBind to change the address, or
 * leave. A resend is a broadcast whose outcome arrives in handleSendBindEmainlAgain, which closes
 * the page on success. The bindEmailSuceess callback marks the vcard as bound and closes the page.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.ALXmppEvent;

public class EmailSendDetail extends TitleBarActivity implements
        View.OnClickListener {

    private ImageButton backButton;
    private Button modifyButton, sendAgainButton;
    private TextView sendDetailText;

    private String email;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "EmailSendDetail");
        setContentLayout(R.layout.bind_email1);
        // getStringExtra returns null when the extra is absent, so the detail text depends on
        // EmailBind.openSendDetail having supplied it.
        email = this.getIntent().getStringExtra("email");
        this.context = this;

        hideTitleBar();
        setSligConfig(SligConfig.NON);
        setFinishActivityRequest(true);
        initViews();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.bt_back);
        modifyButton = (Button) findViewById(R.id.email_modify);
        sendAgainButton = (Button) findViewById(R.id.email_send_again);
        sendDetailText = (TextView) findViewById(R.id.email_send_detail);

        String detail = getString(R.string.string_email_send_detail).replace(
                "", email);
        sendDetailText.setText(detail);

        backButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        sendAgainButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.email_send_again:
                resendEmail();
                break;
            case R.id.email_modify:
                // openEmailBind passes no "emailbind" extra, so EmailBind reads -1 and opens in
                // entry mode. This page finishes right after starting it.
                openEmailBind();
                this.finish();
                break;
        }
    }

    public void resendEmail() {
        // When App.isSendDataEnable() is false the click does nothing: no broadcast, no progress
        // dialog and no message.
        if (App.isSendDataEnable()) {
            // The broadcast carries no address, and unlike the one in EmailBind it is not limited
            // to this package.
            Intent intent = new Intent(Events.ACTION_REQUEST_BIND_EMAIL_SEND_AGAIN);
            sendBroadcast(intent);
            showLoadingProgress();
        }

    }

    @Override
    public void bindEmailSuceess() {
        if (!isFinishing() || context != null) {
            ToastUtil.getInstance().showToast(
                    App.ctx.getString(R.string.string_email_sucees));
            // Records the bound state in the cached vcard before the page closes.
            App.myVcard.setEmailIsBind(1);
            finish();
        }

    }

    private void openEmailBind() {
        Intent intent = new Intent();
        intent.setClass(this, EmailBind.class);
        startMyActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleSendBindEmainlAgain(ALXmppEvent event) {
        super.handleSendBindEmainlAgain(event);
        dismissLoadingProgress();

        int result = event.getIntData();
        // Only 0 counts as success and closes the page. Any other code shows an error notice and
        // keeps the page open.
        if (result == 0) {
            ToastUtil.getInstance().showNotice(getString(R.string.string_email_send_suceess));
            finish();
        } else {
            ToastUtil.getInstance().showNotice(getString(R.string.string_email_send_error2));

        }

    }
}
