/*
 * A tab fragment listing visitors. onCreateView inflates activity_visit, registers with EventBus,
 * builds the RecyclerView over the users list and requests the visitors. Each GetVisitInfoEvent
 * with code 0 and a bean sets the title and replaces the rows; any other answer is ignored and the
 * previous rows stay. onUpdateRequest asks again. destroy unregisters from EventBus and has to
 * pair with the register in onCreateView.
 */
package com.elvavan.cnmeach.module.newfind;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.calnovan.IqRequests;
import net.dalrira.event.GetVisitInfoEvent;

/**
 * The "new find" tab (tag "meach"): the titled group of users who came to see me, each row
 * opening that user's profile.
 */
public class NewFindFragment extends BaseFragment {

    private TextView titleText;
    private NewFindAdapter adapter;
    private final ArrayList<UserItem> users = new ArrayList<UserItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_visit, container, false);
        mActivity = (TitleBarActivity) getActivity();
        // Registered before init sends the request, so the answer finds a subscriber.
        EventBus.getDefault().register(this);
        initUI();
        setListener();
        init();
        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return "meach";
    }

    @Override
    public void initUI() {
        titleText = (TextView) findViewById(R.id.tv_visit_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_visit);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the same users list, so clearing, refilling and notifying updates the
        // rows without a new adapter.
        adapter = new NewFindAdapter(R.layout.item_visit_user, users, getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void init() {
        IqRequests.getVisitors();
    }

    public void onEventMainThread(GetVisitInfoEvent event) {
        // Errors and answers without a bean leave the current title and rows as they are.
        if (event.code != 0 || event.bean == null) {
            return;
        }
        titleText.setText(event.bean.getTitle());
        users.clear();
        // A bean without items empties the list.
        if (event.bean.getItems() != null) {
            users.addAll(event.bean.getItems());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onUpdateRequest() {
        // Same request as init; the answer arrives through onEventMainThread.
        IqRequests.getVisitors();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
