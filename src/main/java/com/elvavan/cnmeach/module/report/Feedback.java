/*
 * Feedback screen with one text field. Submitting broadcasts the text as a request, thanks the
 * user and closes at once. No answer is awaited.
 */
package com.elvavan.cnmeach.module.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * 意见反馈
 */
public class Feedback extends TitleBarActivity {

    /** 提交反馈的请求 */
    public static final String ACTION_REQUEST_SEND_FEEDBACK = "com.elvavan.cnmeach.ACTION_REQUEST_SEND_FEEDBACK";

    /**
     * This is the only input. Its trimmed text is the whole request.
     */
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_input);
        setCenterTextViewMessage("意见反馈");
        setLeftButtonClickListener(this);
        setRightButtonClickListener(this);
        rightUseImageButton(false);
        rightButton.setText("提交");
        contentEdit = (EditText) findViewById(R.id.et_input);
    }

    @Override
    public void onClick(View v) {
        // Only the right button, whether shown as text or image, submits. Every other click, such
        // as the left back button, goes to the base class.
        if (v != rightButton && v != rightImageButton) {
            super.onClick(v);
            return;
        }
        // Trimming before the check means text made only of spaces counts as empty and is
        // rejected.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().showCenterToast("请输入反馈内容");
            return;
        }
        Intent intent = new Intent(ACTION_REQUEST_SEND_FEEDBACK);
        intent.putExtra("content", content);
        // This is fire-and-forget: the thanks toast and finish don't depend on the broadcast being
        // handled.
        sendBroadcast(intent);
        ToastUtil.getInstance().showCenterToast("感谢您的反馈");
        finish();
    }
}
