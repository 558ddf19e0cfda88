/*
 * Asks for the user's points by broadcast and shows the answer. The receiver fills the points line
 * and replaces the record list, turning each record into one text line with describe. The receiver
 * is registered before the request goes out and unregistered in onDestroy. The transfer button
 * opens PointsTransferActivity.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分流水: 我的积分和每一笔转入转出, 可进入积分转账.
 */
public class MyPointsListActivity extends TitleBarActivity {
    private TextView pointsView;
    /**
     * Backing list of recordsAdapter. It is cleared and refilled in place, so the adapter keeps
     * the same list.
     */
    final ArrayList<String> records = new ArrayList<String>();
    private ArrayAdapter<String> recordsAdapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any reply ends the loading state, even one that carries neither points nor records.
            dismissLoadingProgress();
            // Points and records are handled separately, so a reply with only one of them leaves
            // the other as it was shown.
            Object points = intent.getExtras() != null ? intent.getExtras().get("points") : null;
            if (points != null) {
                pointsView.setText("我的积分: " + points);
            }
            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("records");
            if (list != null) {
                records.clear();
                for (HashMap<String, String> r : list) {
                    records.add(describe(r));
                }
                recordsAdapter.notifyDataSetChanged();
            }
        }
    };

    /** 一条流水: 日期, 转入 (+) 或转出 (-) 的积分和对方 */
    static String describe(HashMap<String, String> record) {
        // Points and time are both parsed with 0 as the fallback.
        long points = SafeParser.parseLongOrIntDefault(record.get("points"), 0);
        String who = record.get("nick") + "(" + record.get("uid") + ")";
        // Only a positive amount counts as incoming. Zero or a negative amount reads as a transfer
        // out, with the number as given: points "-50", nick "X" and uid "7" give the date followed
        // by "转给 X(7) -50".
        return DateUtil.formatDate(SafeParser.parseLongOrIntDefault(record.get("time"), 0)) + "  "
                + (points > 0 ? who + " 转入 +" + points : "转给 " + who + " " + points);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyPointsListActivity");
        setContentLayout(R.layout.my_points_list);
        setCenterTextViewMessage("积分流水");
        leftUseImageButton(false);
        hideRightButton(true);
        pointsView = (TextView) findViewById(R.id.tv_my_points);
        recordsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, records);
        ((ListView) findViewById(R.id.lv_points_records)).setAdapter(recordsAdapter);
        findViewById(R.id.btn_points_transfer).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startMyActivity(new Intent(MyPointsListActivity.this, PointsTransferActivity.class));
            }
        });
        // Registered before the request is sent, so the reply cannot arrive with no receiver
        // listening.
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_GET_MY_POINTS));
        // When sending is disabled, no request goes out, no loading shows and the list stays
        // empty.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_POINTS));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failure while unregistering is printed and ignored, so destruction continues.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
