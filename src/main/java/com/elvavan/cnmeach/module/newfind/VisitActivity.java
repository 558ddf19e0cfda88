/*
 * Shows my visitors in a RecyclerView once GetVisitInfoEvent arrives, and swaps to an open-VIP
 * panel when the answer carries a non-zero code. onCreate wires the views, puts up the loading
 * indicator and sends getVisitors. onEventMainThread dismisses the indicator whatever the code,
 * then shows either the list or the panel. The panel's button reaches onClick, which opens
 * VipCenterActivity by class name.
 */
package com.elvavan.cnmeach.module.newfind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import java.util.ArrayList;

import net.calnovan.IqRequests;
import net.dalrira.event.GetVisitInfoEvent;

/**
 * Who has seen me: the visitors of my card, newest first. The server answers an error to users
 * who may not see them, with how many have opened the list; they get the way to the VIP centre
 * instead.
 */
public class VisitActivity extends TitleBarActivity {

    private RecyclerView recyclerView;
    private TextView titleText;
    private View openVipLayout;
    private TextView buyersText;
    private NewFindAdapter adapter;
    private final ArrayList<UserItem> visitors = new ArrayList<UserItem>();

    public static void start(Context context) {
        // No new-task flag is added, so context needs to be an Activity.
        context.startActivity(new Intent(context, VisitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "VisitActivity");
        setTitleBarContentView(R.layout.activity_visit);
        setCenterTextViewMessage("谁看过我");
        leftUseImageButton(false);
        hideRightButton(true);
        titleText = (TextView) findViewById(R.id.tv_visit_title);
        openVipLayout = findViewById(R.id.ll_visit_open_vip);
        buyersText = (TextView) findViewById(R.id.tv_visit_buyers);
        // The activity is the click listener; onClick passes every click to the base class first.
        findViewById(R.id.btn_visit_open_vip).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_visit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFindAdapter(R.layout.item_visit_user, visitors, this);
        recyclerView.setAdapter(adapter);
        showLoadingProgress();
        IqRequests.getVisitors();
    }

    public void onEventMainThread(GetVisitInfoEvent event) {
        dismissLoadingProgress();
        if (event.code == 0) {
            openVipLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A success without a bean keeps the old title and rows but still switches back to the
            // list.
            if (event.bean != null) {
                titleText.setText(event.bean.getTitle());
                visitors.clear();
                if (event.bean.getItems() != null) {
                    visitors.addAll(event.bean.getItems());
                }
            }
            // A bean with no title shows only the rows.
            titleText.setVisibility(TextUtils.isEmpty(titleText.getText()) ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            openVipLayout.setVisibility(View.VISIBLE);
            // salecount "120" gives "已有120人开通了查看访客"; without it the server's desc is shown as is.
            if (!TextUtils.isEmpty(event.salecount)) {
                buyersText.setText("已有" + event.salecount + "人开通了查看访客");
            } else {
                buyersText.setText(event.desc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_visit_open_vip) {
            Intent intent = new Intent();
            // Named by string, so this class needs no reference to the mall module; the name is
            // only checked when the button is tapped.
            intent.setClassName(this, "com.elvavan.cnmeach.module.mall.VipCenterActivity");
            startMyActivity(intent);
        }
    }
}
