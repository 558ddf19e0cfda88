/*
 * Reuses the love home layout as an invitation: the money banner is hidden and the action button
 * becomes the way into the hall. onCreate registers the result receiver, broadcasts the marriage
 * request for marryId and starts a task that records the invitation as looked over. The reply
 * fills the couple line, and the button opens WeddingHallActivity for the same marriage.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.MarryInfo;

/**
 * The wedding invitation of the marriage passed in as "marryId": who invites, and the way into
 * the wedding hall. Opening it marks the invitation as looked over.
 */
public class WeddingInvitationActivity extends TitleBarActivity {

    String marryId;
    private final android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // Progress is dismissed for any reply of this action; the text is filled only on
            // success.
            dismissLoadingProgress();
            MarryInfo info = (MarryInfo) intent.getSerializableExtra("marryInfo");
            // A missing "code" counts as 0, so a reply that has marryInfo but no code is shown as
            // a success.
            if (intent.getIntExtra("code", 0) == 0 && info != null)
                ((TextView) findViewById(R.id.marry_couple)).setText(info.getHusbandNick() + " ❤ " + info.getWifeNick() + "\n诚邀您参加我们的婚礼");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "WeddingInvitationActivity");
        setContentLayout(R.layout.marry_home_activity);
        setCenterTextViewMessage("婚礼请帖");
        marryId = getIntent().getStringExtra("marryId");
        goneViewById(R.id.money_banner);
        Button enter = (Button) findViewById(R.id.marry_action_btn);
        enter.setText("进入婚礼");
        enter.setVisibility(View.VISIBLE);
        enter.setOnClickListener(this);
        // Registered before the request is broadcast, so a receiver is already waiting when the
        // reply comes.
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_MARRY_INFO_RESULT));
        Intent intent = new Intent(Events.ACTION_REQUEST_MARRY_STATUS);
        intent.putExtra("marryId", marryId);
        sendBroadcast(intent);
        // Started on every open of the screen, independent of the marriage reply.
        new LookOverInvitationTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.marry_action_btn) {
            Intent intent = new Intent(this, WeddingHallActivity.class);
            // The hall receives the same id under the "marryId" key it reads in its onCreate.
            intent.putExtra("marryId", marryId);
            startMyActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // A receiver that is not registered only logs the failure; super.onDestroy still runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
