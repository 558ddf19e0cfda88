/*
 * A text-entry screen with two modes, chosen by the editType extra. For 114 it broadcasts
 * ACTION_REQUEST_APPRENTICE_BEG with the target jid and the trimmed words, shows progress, and
 * stays open until the result broadcast reaches handleApprenticeBegResult through begReceiver. Any
 * other type returns the text as the "text" result and finishes. Empty input is refused in both
 * modes.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * 输入一段话后提交。editType 114：向 jid 拜师，留言随请求发出，结果见 ApprenticeBegResultReceiver
 */
public class InputActivity extends TitleBarActivity {

    /** 拜师请求 */
    static final String ACTION_REQUEST_APPRENTICE_BEG = "com.elvavan.cnmeach.ACTION_REQUEST_APPRENTICE_BEG";
    /**
     * Must match the editType value that callers put in the intent.
     */
    static final int EDIT_TYPE_APPRENTICE_BEG = 114;

    private EditText inputEdit;
    private int editType;
    private String jid;
    private final BroadcastReceiver begReceiver = new ApprenticeBegResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_input);
        // A missing extra gives 0, which means the plain return-text mode.
        editType = getIntent().getIntExtra("editType", 0);
        jid = getIntent().getStringExtra("jid");
        // Every other edit type gets an empty title.
        setCenterTextViewMessage(editType == EDIT_TYPE_APPRENTICE_BEG ? "拜师" : "");
        setLeftButtonClickListener(this);
        setRightButtonClickListener(this);
        rightUseImageButton(false);
        rightButton.setText("发送");
        inputEdit = (EditText) findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        // Registered in every mode, not only for 114; onDestroy unregisters it.
        registerReceiver(begReceiver, new IntentFilter(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT));
    }

    @Override
    public void onClick(View v) {
        if (v != rightButton && v != rightImageButton) {
            super.onClick(v);
            return;
        }
        String words = inputEdit.getText().toString().trim();
        // Whitespace-only input is empty after trim, so it is refused as well.
        if (TextUtils.isEmpty(words)) {
            ToastUtil.getInstance().showCenterToast("请输入内容");
            return;
        }
        if (editType == EDIT_TYPE_APPRENTICE_BEG) {
            Intent intent = new Intent(ACTION_REQUEST_APPRENTICE_BEG);
            intent.putExtra("jid", jid);
            intent.putExtra("words", words);
            sendBroadcast(intent);
            // There is no local timeout; the screen waits for the result broadcast.
            showLoadingProgress();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("text", words));
            finish();
        }
    }

    /** code 0 为发送成功 */
    void handleApprenticeBegResult(Intent intent) {
        // A missing code defaults to -1 and counts as failure. On failure the activity stays open,
        // so the user can send again.
        if (intent.getIntExtra("code", -1) == 0) {
            ToastUtil.getInstance().showCenterToast("拜师请求已发送");
            finish();
        } else {
            ToastUtil.getInstance().showCenterToast("拜师请求发送失败");
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(begReceiver);
        super.onDestroy();
    }
}
