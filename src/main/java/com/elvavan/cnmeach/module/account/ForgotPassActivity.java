/*
 * Runs the first step of password recovery. The user picks a country code on
 * SelectCountryAndNumActivity, types a phone number, requests an SMS code and submits it. Every
 * server call uses the country code with "+" removed and then the phone digits. Replies arrive
 * through the handle* overrides: a successful request starts a once-a-second countdown on this
 * class's own Handler that locks the get-code text. A confirmed code opens ResetPasswordActivity
 * with the number and the code.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.ALEditText2;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneVerificationManager;

public class ForgotPassActivity extends BaseActivity implements View.OnClickListener {

    private ALEditText2 phoneEdit, verifyEdit;
    private TextView countryCodeText;
    TextView getVerifyText;
    private AutoBgButton nextButton;
    private Button backButton;
    private LinearLayout prefixLayout;
    RelativeLayout getVerifyLayout;

    private String phoneNumber;
    private String countryCode;
    private String verifyCode;
    private AlertDialogCreator dialog;

    /**
     * Set true when a code request succeeds; while it is true, countdownTask keeps scheduling
     * itself.
     */
    boolean countingDown = false;
    private final int maxCountdown = 60;
    /**
     * This is reset to maxCountdown each time a code request succeeds, so every request counts
     * down the full period.
     */
    int countdown = maxCountdown;
    Handler handler = new Handler();
    /**
     * Decrements, then either shows the seconds or unlocks. After a success the countdown is 60
     * and the label reads "60s"; one second later it reads "59s"; the tick that reaches 0 makes
     * the text clickable with the get-code label. It re-posts only while countingDown is true.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            System.out.println("countdown " + countdown);
            if (0 < countdown) {
                if (countingDown) {
                    getVerifyText.setText(countdown + "s");
                    handler.postDelayed(this, 1000);
                }
            } else {
                getVerifyText.setClickable(true);
                getVerifyText.setText(R.string.TxtPhoneVerifyCodeGet);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ForgotPassActivity");
        setContentRes(R.layout.ac_forgot_password);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        backButton = (Button) this.findViewById(R.id.backBtn);
        countryCodeText = (TextView) this.findViewById(R.id.countrycodeTv);
        getVerifyText = (TextView) this.findViewById(R.id.getVertifyTv);
        phoneEdit = (ALEditText2) this.findViewById(R.id.phoneEt);
        verifyEdit = (ALEditText2) this.findViewById(R.id.vertifyEt);
        getVerifyLayout = (RelativeLayout) this
                .findViewById(R.id.getVertifyRl);
        prefixLayout = (LinearLayout) this.findViewById(R.id.prefixnumLl);
        nextButton = (AutoBgButton) this.findViewById(R.id.nextBtn);

        backButton.setOnClickListener(this);
        prefixLayout.setOnClickListener(this);
        getVerifyText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.prefixnumLl:
                Intent intent = new Intent();
                intent.setClass(this, SelectCountryAndNumActivity.class);
                // Request code 11 is not checked on return; onActivityResult dispatches on the
                // result code only.
                startActivityForResult(intent, 11);
                break;
            case R.id.getVertifyTv:
                sendVerifyCode();
                break;
            case R.id.nextBtn:
                submitVerifyCode();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 is taken to carry a "country" extra. Everything from its first "+" onward
        // becomes the code text, so "China +86" shows "+86"; with no "+" the text is cleared.
        switch (resultCode) {
            case 20:
                String country = data.getExtras().getString("country");
                String code = "";
                if (!TextUtils.isEmpty(country) && country.trim().indexOf("+") != -1) {
                    code = country.substring(country.trim().indexOf("+"));
                }
                countryCodeText.setText(code);
                break;
        }
    }

    private void sendVerifyCode() {
        phoneNumber = phoneEdit.getText().toString().trim();
        // "+86" becomes "86", which is then put in front of the digits, so "86" and "1234567" are
        // sent as "861234567".
        countryCode = countryCodeText.getText().toString().trim().replace("+", "");
        if (validatePhone()) {
            // No loading progress is shown for this request, and the reply handler dismisses none.
            PhoneVerificationManager.getInstance().requestPasswdVerifyCode(countryCode + phoneNumber);
        }
    }

    /**
     * Rereads all three inputs so the fields stored for the next screen match what was checked.
     * The code must be exactly 6 characters before the check is sent.
     */
    private void submitVerifyCode() {
        phoneNumber = phoneEdit.getText().toString().trim();
        countryCode = countryCodeText.getText().toString().trim().replace("+", "");
        verifyCode = verifyEdit.getText().toString().trim();
        if (validatePhone()) {
            if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.TxtEnterVerifyCodeHint));
            } else {
                showLoadingProgress();
                PhoneVerificationManager.getInstance().checkVerifyCode(countryCode + phoneNumber, verifyCode, false);
            }
        }
    }

    @Override
    public void handleCreatePhoneResetVerifyCode(ALXmppEvent event) {
        super.handleCreatePhoneResetVerifyCode(event);
        if (event.getResponseCode() == 0) {
            countingDown = true;
            countdown = maxCountdown;
            getVerifyText.setClickable(false);
            getVerifyText.setText(countdown + "s");
            handler.postDelayed(countdownTask, 1000);
        } else {
            switch (event.getResponseCode()) {
                case 510:
                    showErrorDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                    break;
                case 851:
                    showErrorDialog(getString(R.string.TxtForgotPhonePwdVerifyCodeLimit));
                    break;
                case 852:
                    showErrorDialog(getString(R.string.TxtForgotPhonePwdVerifyCodeLimit));
                    break;
                case 853:
                    showErrorDialog(getString(R.string.TxtCreatPhonePwdResetCode853));
                    break;
            }
        }
    }

    @Override
    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
        super.handleCheckVerifyCodeResult(event);
        dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            // The next screen gets the bare number as "simplephone", the prefixed number as
            // "phone" and the code as "vertify_code", all from the last submit. This screen stays
            // open behind it.
            Intent intent = new Intent(ForgotPassActivity.this, ResetPasswordActivity.class);
            intent.putExtra("simplephone", phoneNumber);
            intent.putExtra("phone", countryCode + phoneNumber);
            intent.putExtra("vertify_code", verifyCode);
            startActivity(intent);
        } else {
            switch (event.getResponseCode()) {
                case 509:
                    showErrorDialog(getString(R.string.TxtPhoneVerifyCodeError));
                    break;
                case 510:
                    showErrorDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                    break;
                case 852:
                    showErrorDialog(getString(R.string.TxtPhoneVerifyCodeError2));
                    break;
                case 855:
                    showErrorDialog(getString(R.string.TxtPhoneVerifyCodeError3));
                    break;
            }
        }
    }

    /**
     * Each call builds a new one-button dialog and keeps only the latest in the field.
     */
    private void showErrorDialog(String msg) {
        dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        dialog.setMessage(msg);
        dialog.showDialog();
    }

    /**
     * Reads phoneNumber and countryCode, so callers must set both first. An empty number asks the
     * user to enter a phone number. Code 86 requires TextDateUtils.isPhoneNumber to accept the
     * number; any other country code accepts any non-empty number. Each failure shows a toast and
     * returns false.
     */
    private boolean validatePhone() {
        boolean result = false;
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0) {
            String hs = "+";
            if (hs.equals(countryCode)) {
                countryCode.replace(hs, "");
            }
            if ("86".equals(countryCode)) {
                if (!TextDateUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtil.getInstance().showCenterToast(
                            getString(R.string.TxtEnterCorrectPhoneNumber));
                } else {
                    result = true;
                }
            } else {
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.getInstance().showCenterToast(
                            getString(R.string.TxtEnterCorrectPhoneNumber));
                } else {
                    result = true;
                }
            }
        } else {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.TxtEnterPhoneFirst));
        }
        return result;
    }
}
