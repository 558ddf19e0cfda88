/*
 * A single-line editor whose title and initial text come from extras, with a live input count kept
 * by CountTextWatcher. Save returns the trimmed text under "text" with RESULT_OK. Any other click
 * finishes without setting a result.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * 单行文字输入（昵称、签名），右下角显示已输入字数；结果放在 "text" 里返回
 */
public class InputActivity2 extends TitleBarActivity {

    TextView countText;
    private EditText inputEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_input2);
        setCenterTextViewMessage(getIntent().getStringExtra("title"));
        setLeftButtonClickListener(this);
        setRightButtonClickListener(this);
        rightUseImageButton(false);
        rightButton.setText("保存");
        countText = (TextView) findViewById(R.id.tv_input_count);
        inputEdit = (EditText) findViewById(R.id.et_input);
        // Attached before the initial setText, so the watcher also sees the prefilled text.
        inputEdit.addTextChangedListener(new CountTextWatcher(this));
        String text = getIntent().getStringExtra("text");
        // A missing "text" extra starts the field empty.
        inputEdit.setText(text == null ? "" : text);
    }

    @Override
    public void onClick(View v) {
        if (v == rightButton || v == rightImageButton) {
            setResult(RESULT_OK, new Intent().putExtra("text", inputEdit.getText().toString().trim()));
        }
        // Every click finishes. Only save sets a result, so leaving any other way keeps the
        // default cancelled result.
        finish();
    }
}
