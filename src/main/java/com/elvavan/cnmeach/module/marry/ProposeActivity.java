/*
 * Offers a single button that sends a proposal to marJid and waits for the result event, mapping
 * the response code to one of three toasts. Only success closes the screen. The other results keep
 * it open, so the user can read the toast and try again.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;

/**
 * Propose to the user passed in as "marJid" ("jid" is the proposer, "avatar" the picture shown).
 */
public class ProposeActivity extends TitleBarActivity {

    String jid;
    String marJid;
    Button proposeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ProposeActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("求婚");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        jid = getIntent().getStringExtra("jid");
        marJid = getIntent().getStringExtra("marJid");
        textView.setText("求婚");
        proposeButton = new Button(this);
        proposeButton.setText(R.string.string_propose);
        proposeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingProgress();
                // The answer is handled as a REUQEST_JIEHUN event in onEventMainThread.
                IqRequests.sendPropose(marJid);
            }
        });
        ((ViewGroup) textView.getParent()).addView(proposeButton, 1);
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        // Other event types go only to the base class.
        if (event.getType() != ALXmppEventType.REUQEST_JIEHUN)
            return;
        // Progress is dismissed for every answer of this type before its code is looked at.
        dismissLoadingProgress();
        // 0 means the proposal was sent and now waits for the other user, so the screen closes;
        // any code other than 0 and 103 gets the general failure text.
        if (event.getResponseCode() == 0) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_newfriendinfo_propose_wait_product_content));
            finish();
        } else if (event.getResponseCode() == 103) { // a proposal to another is still waiting for its answer
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_newfriendinfo_has_propose_for_other));
        } else {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_request_propose_fail));
        }
    }
}
