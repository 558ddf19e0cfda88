/*
 * Shows one Message from the "message" extra: its title in the title bar, or "消息详情" without one,
 * its time through DateUtils.getChatShowtime, and its body with smileys parsed. Without the extra
 * the activity finishes at once.
 */
package com.elvavan.cnmeach.module.notice;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.DateUtils;

import net.dalrira.Message;

/**
 * One system message in full (extra "message").
 */
public class MessageDetailActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.message_detail);
        showTitleBar();
        leftUseImageButton(false);
        Message msg = (Message) getIntent().getSerializableExtra("message");
        if (msg == null) {
            finish();
            // finish doesn't end onCreate; without this return the lines below would read a null
            // message.
            return;
        }
        setCenterTextViewMessage(msg.getTitle() == null ? "消息详情" : msg.getTitle());
        ((TextView) findViewById(R.id.detail_time)).setText(msg.getDate() == null ? "" : DateUtils.getChatShowtime(msg.getDate()));
        ((TextView) findViewById(R.id.detail_body)).setText(App.smileyUtil.parseSmileys(msg.getBody() == null ? "" : msg.getBody()));
    }
}
