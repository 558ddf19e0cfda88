/*
 * Edits the logged-in user's signature. The field is prefilled from the intro_message extra, or
 * from App.myVcard's current signature when that extra is missing. On save, the trimmed text is
 * written into App.myVcard and ACTION_REQUEST_UPLOAD_MY_INFOMATION is broadcast. The activity then
 * finishes without waiting for any upload result.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * 编辑个人介绍（签名），聊天里的介绍消息会带 intro_message 进来预填
 */
public class EditPersonIntroActivity extends TitleBarActivity {

    private EditText introEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_input);
        setCenterTextViewMessage("个人介绍");
        setLeftButtonClickListener(this);
        setRightButtonClickListener(this);
        rightUseImageButton(false);
        rightButton.setText("保存");
        introEdit = (EditText) findViewById(R.id.et_input);
        String intro = getIntent().getStringExtra("intro_message");
        // A null or empty intro_message falls back to the stored signature.
        introEdit.setText(TextUtils.isEmpty(intro) ? App.myVcard.getSignature() : intro);
    }

    @Override
    public void onClick(View v) {
        // Either right-button form counts as save; every other click goes to the base handler.
        if (v == rightButton || v == rightImageButton) {
            // Because of trim, whitespace-only input saves an empty signature.
            App.myVcard.setSignature(introEdit.getText().toString().trim());
            // The broadcast carries no extras; the new text is held only in App.myVcard, which is
            // why it is set first.
            sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
            finish();
        } else {
            super.onClick(v);
        }
    }
}
