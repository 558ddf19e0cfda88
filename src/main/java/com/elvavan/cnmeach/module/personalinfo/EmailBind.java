/*
 * Lets the user bind an email address to the account, or view the address already bound. The int
 * extra "emailbind" picks the mode: 1 shows the bound address read-only, and any other value shows
 * an entry form prefilled from the vcard. submitBind checks the address and, for some login types,
 * a new password. It then broadcasts a bind request and shows a progress dialog.
 * handleBindEmainStatus receives the result; on success it stores the address in the vcard, opens
 * EmailSendDetail and closes this screen.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

import net.calnovan.ALXmppEvent;

public class EmailBind extends BaseActivity implements View.OnClickListener {

    private String tagName = "EmailBind";

    private ImageButton backButton, doneButton;
    private EditText accountEdit, newPwdEdit;

    private LinearLayout bindLayout;
    private ScrollView unbindLayout;
    /**
     * Value of the "emailbind" extra. When the extra is absent it is -1, which falls into the
     * entry-form branch like every value other than 1.
     */
    private int bindMode;

    private TextView readyText;

    /**
     * Stays empty unless passwordRequired is set, but submitBind sends it as the "emailpas" extra
     * either way.
     */
    private String password = "";

    private final int minPasswordLength = 10000;

    /**
     * Set in initViews when the account's login type differs from loginType. It makes submitBind
     * read, check and send newPwdEdit.
     */
    private boolean passwordRequired = false;

    /**
     * Accounts with this login type skip the password field; all others must choose one while
     * binding.
     */
    private int loginType = 1;

    /**
     * submitBind rejects this value even though its six characters meet the length minimum.
     */
    private final String defaultPassword = "123456";

    /**
     * Trimmed address from the last submit. handleBindEmainStatus and openSendDetail read it after
     * the asynchronous result, so submitBind must set it before the request goes out.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tagName);
        setContentView(R.layout.bind_email);
        bindMode = this.getIntent().getIntExtra("emailbind",
                -1);
        initViews();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.bt_back);
        doneButton = (ImageButton) findViewById(R.id.bt_done);
        accountEdit = (EditText) findViewById(R.id.et_account);
        readyText = (TextView) findViewById(R.id.bind_email_ready);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        bindLayout = (LinearLayout) findViewById(R.id.bind_layout);
        unbindLayout = (ScrollView) findViewById(R.id.unbind_layout);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // In bound mode the done button is hidden, so no bind request can be sent from this state.
        if (bindMode == 1) {

            bindLayout.setVisibility(View.VISIBLE);
            unbindLayout.setVisibility(View.GONE);
            readyText.setText(App.myVcard.getEmail_addr());
            doneButton.setVisibility(View.GONE);
        } else {

            // Shows the password field and marks it required for accounts whose login type is not
            // loginType.
            if (App.myAccount.getLoginType() != loginType) {
                newPwdEdit.setVisibility(View.VISIBLE);
                accountEdit
                        .setBackgroundResource(R.drawable.setting_bg_1up);
                passwordRequired = true;
            }
            bindLayout.setVisibility(View.GONE);
            unbindLayout.setVisibility(View.VISIBLE);
            // Prefers the bound address and falls back to getEmail only when that is null or
            // blank.
            if (!TextDateUtils.isNullOrBlankString(App.myVcard.getEmail_addr())) {
                accountEdit.setText(App.myVcard.getEmail_addr());
            } else {
                accountEdit.setText(App.myVcard.getEmail());
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_done:
                submitBind();
                break;
        }
    }

    public void openSendDetail() {
        Intent intent = new Intent();
        intent.setClass(this, EmailSendDetail.class);
        intent.putExtra("email", email);
        AnimationUtils.prepareActivityAnimation();

        startMyActivity(intent);
    }

    /**
     * Checks run in order: empty address, bad address format, password length, then a default or
     * trivial password. The broadcast goes out only after every check passes. For example,
     * "aaaaaa" passes the length check but isSimplePassword returns true, so focus returns to the
     * password field and nothing is sent.
     */
    public void submitBind() {
        email = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.getInstance().showWarning(getString(R.string.string_email_address_not_null));
        } else if (!TextDateUtils.isEmail(email)) {
            ToastUtil.getInstance().showToast(
                    getString(R.string.string_please_enter_corret_email));
        } else {
            if (passwordRequired) {
                password = newPwdEdit.getText().toString().trim();
                if (password.length() < 6) {
                    ToastUtil.getInstance().showToast(
                            getString(R.string.string_password_too_short));
                    return;
                }
                if (password.equals(defaultPassword)
                        || isSimplePassword(password)) {
                    ToastUtil.getInstance().showToast(
                            getString(R.string.string_pwd_too_simple));
                    newPwdEdit.requestFocus();
                    return;
                }
            }

            // setPackage keeps the broadcast inside this app's own package.
            Intent intent = new Intent(Events.ACTION_REQUEST_BIND_EMAIL);
            intent.setPackage(getPackageName());
            intent.putExtra("emailadd", email);
            intent.putExtra("emailpas", password);
            sendBroadcast(intent);
            // The progress dialog stays open until handleBindEmainStatus dismisses it.
            showLoadingProgress();
        }
    }

    @Override
    public void finish() {
        super.finish();

    }

    /** True when every character equals the next one. */
    private boolean isSimplePassword(String str) {
        boolean isSimple = true;
        for (int i = 0; i < str.length(); i++) {
            // The last index always counts as a match, so the loop breaks only on the first
            // differing neighbour pair. For "aab", index 0 matches, index 1 differs, and the
            // method returns false. An empty string skips the loop and returns true.
            if (i == str.length() - 1 || str.charAt(i) == str.charAt(i + 1)) {
                isSimple = true;
            } else {
                isSimple = false;
                break;
            }
        }
        return isSimple;
    }

    /**
     * Result 0 means success, and 801, 802 and 803 each show their own message. Any other value
     * shows a generic bind error, and the screen stays open for another try.
     */
    @Override
    public void handleBindEmainStatus(ALXmppEvent event) {
        super.handleBindEmainStatus(event);
        dismissLoadingProgress();

        int result = event.getIntData();
        if (result == 801) {
            ToastUtil.getInstance().showToast(
                    getString(R.string.string_email_bind_guo));
        } else if (result == 802) {
            ToastUtil.getInstance().showToast(getString(R.string.string_email_used));
        } else if (result == 803) {
            ToastUtil.getInstance().showToast(
                    getString(R.string.string_email_password_short));
        } else if (result == 0) {
            // Updates the cached vcard before opening the detail page, which receives the address
            // through the "email" extra set in openSendDetail.
            App.myVcard.setEmail_addr(email);
            openSendDetail();
            finish();
        } else {
            ToastUtil.getInstance().showToast(
                    getString(R.string.string_email_bind_error));
        }

    }

}
