package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * 积分流水: 显示我的积分, 可进入积分转账.
 */
public class MyPointsListActivity extends TitleBarActivity {
    private TextView pointsView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingProgress();
            Object points = intent.getExtras() != null ? intent.getExtras().get("points") : null;
            if (points != null) {
                pointsView.setText("我的积分: " + points);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyPointsListActivity");
        setContentLayout(R.layout.my_points_list);
        setCenterTextViewMessage("积分流水");
        leftUseImageButton(false);
        hideRightButton(true);
        pointsView = (TextView) findViewById(R.id.tv_my_points);
        findViewById(R.id.btn_points_transfer).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startMyActivity(new Intent(MyPointsListActivity.this, PointsTransferActivity.class));
            }
        });
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_GET_MY_POINTS));
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_POINTS));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
