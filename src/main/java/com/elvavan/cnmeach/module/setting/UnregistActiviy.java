/*
 * Account-closing screen: it shows the agreement layout, wires the agreement checkbox and the
 * confirm button to listeners built around this activity, and offers a confirm dialog whose left
 * key runs the close-account callback. A receiver for the close-account success action is
 * registered in setupView and stays registered until onDestroy.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

public class UnregistActiviy extends TitleBarActivity {

    /**
     * Built in a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver closeAccountReceiver = new UnregistCloseAccountReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupView((View) null);
        enableSlidFinish(true);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        App.registerActivity(this, this.getClass().getSimpleName());
        setTitleBarContent(R.layout.activity_unregist_setting);

        setCenterTextViewMessage("注销账号");
        leftUseImageButton(false);
        hideRightButton(true);

        setLeftButtonClickListener(this);

        IntentFilter filter = new IntentFilter();
        // This literal action string must match the one the close-account request broadcasts on
        // success. The receiver is unregistered in onDestroy.
        filter.addAction("talrera_molove_cn_action_request_closeaccounts_success");
        registerReceiver(closeAccountReceiver, filter);
        setupAgreementCheck();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy while the activity is still valid; setupView from
        // onCreate is the only registration.
        unregisterReceiver(closeAccountReceiver);
        super.onDestroy();
    }

    private void setupAgreementCheck() {
        // The confirm button gets its click listener first, and the checkbox listener is given
        // that same button when it is built.
        CheckBox cb = (CheckBox) findViewById(R.id.cb_agree);
        TextView sureButton = (TextView) findViewById(R.id.tv_btn_sure);
        sureButton.setOnClickListener(new UnregistClickListener(this));
        cb.setOnCheckedChangeListener(new UnregistCheckedListener(this, sureButton));
    }

    /**
     * Package-visible, so listeners in this package can open it. Its left key runs the
     * close-account callback, which is given the dialog.
     */
    final void showConfirmDialog() {
        AlertDialogCreator d = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        d.setLeftKeyListener(new UnregistCloseAccountCallback(this, d));
        d.setMessage(getString(R.string.chat_main_setting_closeaccount_msg));
        d.setTitle(getString(R.string.home_dialog_title));
        d.showDialog();
    }
}
