/*
 * Composes a truth-or-dare entry. With isAsk true, the typed text becomes the question on the
 * TweetTruewords. Otherwise it is sent as the answer body together with the tweet id. The send
 * goes out as an ACTION_PLAZA_PUBLISH_REQ broadcast and a loading spinner is shown.
 * publishReceiver hides the spinner when ACTION_PLAZA_PUBLISH arrives; it closes the screen on
 * success and stays open on failure so the user can retry.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.TweetTruewords;

/**
 * 真心话：isAsk 为真时向对方提一个问题，否则回答留言里的问题。写好后作为真心话留言发到广场。
 */
public class TrueWordsActivity extends TitleBarActivity {

    private TweetTruewords truewords;
    private boolean isAsk;
    private EditText input;

    private final BroadcastReceiver publishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingProgress();
            // A missing isSuc extra counts as failure, so the screen stays open.
            if (intent.getBooleanExtra("isSuc", false)) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_email_send_suceess));
                finish();
            } else {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_plaza_send_fail));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TrueWordsActivity");
        setTitleBarContentView(R.layout.plaza_true_words);
        truewords = (TweetTruewords) getIntent().getSerializableExtra("mTweetTruewords");
        // Without an extra, an empty TweetTruewords is used, so the title may show null names.
        if (truewords == null) {
            truewords = new TweetTruewords();
        }
        isAsk = getIntent().getBooleanExtra("isAsk", false);
        setCenterTextViewMessage("真心话");
        TextView title = (TextView) findViewById(R.id.true_words_title);
        input = (EditText) findViewById(R.id.true_words_input);
        if (isAsk) {
            title.setText("向" + truewords.getDefensernick() + "提一个问题");
        } else {
            title.setText(truewords.getAttackernick() + "问：" + truewords.getQ());
        }
        findViewById(R.id.true_words_send).setOnClickListener(this);
        registerReceiver(publishReceiver, new IntentFilter(Events.ACTION_PLAZA_PUBLISH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.true_words_send) {
            super.onClick(v);
            return;
        }
        String text = input.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces is rejected.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.getInstance().showCenterToast("请先写点什么");
            return;
        }
        if (isAsk) {
            truewords.setQ(text);
        }
        Intent request = new Intent(Events.ACTION_PLAZA_PUBLISH_REQ);
        request.putExtra("mTweetTruewords", truewords);
        // When asking, the question travels inside mTweetTruewords and the body is empty. When
        // answering, the body is the answer and "id" names the tweet being answered.
        request.putExtra("body", isAsk ? "" : text);
        request.putExtra("istop", getIntent().getBooleanExtra("isTop", false));
        request.putExtra("group", getIntent().getStringExtra("group"));
        String org = getIntent().getStringExtra("org");
        // org is added only when non-empty, so a null or empty org is never sent.
        if (!TextUtils.isEmpty(org)) {
            request.putExtra("org", org);
        }
        if (!isAsk) {
            request.putExtra("id", getIntent().getStringExtra("id"));
        }
        // The spinner stays up until publishReceiver gets a reply.
        showLoadingProgress();
        sendBroadcast(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(publishReceiver);
    }
}
