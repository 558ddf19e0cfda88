/*
 * Collects an evaluation text for the user passed as "user" and returns it to the caller as the
 * "evaluate" extra with RESULT_OK. The title adds the user's nick only when both the user and the
 * nick are present, and the send button refuses blank text with a toast.
 */
package com.elvavan.cnmeach.module.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Writing an evaluation of a user ("user"). The text goes back to the caller as "evaluate",
 * which sends it in the chat.
 */
public class SendPraiseActivity extends TitleBarActivity {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.send_praise_activity);
        User user = (User) getIntent().getSerializableExtra("user");
        // A missing user or nick falls back to the plain title.
        setCenterTextViewMessage(user != null && user.getNick() != null ? "评价" + user.getNick() : "评价");
        showTitleBar();
        leftUseImageButton(false);
        input = (EditText) findViewById(R.id.praise_input);
        findViewById(R.id.praise_send).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimmed first, so text of only spaces counts as empty and is refused.
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    ToastUtil.getInstance().showCenterToast("请写下你的评价");
                    return;
                }
                // Leaving with the back key sets no result, so the caller gets RESULT_CANCELED and
                // no text.
                setResult(RESULT_OK, new Intent().putExtra("evaluate", text));
                finish();
            }
        });
    }
}
