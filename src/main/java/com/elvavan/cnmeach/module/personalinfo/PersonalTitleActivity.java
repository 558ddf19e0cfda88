/*
 * Lists the signed-in user's titles from App.myVcard.getTitles3(). TitlesResultReceiver is built
 * with this page and registered for the set-titles result broadcast. refreshTitles refills the
 * list from the map and notifies the adapter.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.CustTitles;

import java.util.ArrayList;

/**
 * 我的称号：选择在资料里显示哪些称号
 */
public class PersonalTitleActivity extends TitleBarActivity {

    /**
     * The adapter holds this same list object, so refreshTitles must refill it in place rather
     * than replace it.
     */
    private final ArrayList<CustTitles> titles = new ArrayList<CustTitles>();
    private PersonalTitleAdapter adapter;
    private final BroadcastReceiver receiver = new TitlesResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_simple_list);
        setCenterTextViewMessage("我的称号");
        setLeftButtonClickListener(this);
        hideRightButton(true);
        adapter = new PersonalTitleAdapter(this, titles);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_SET_TITLES_RESULT));
        refreshTitles();
    }

    void refreshTitles() {
        titles.clear();
        if (App.myVcard.getTitles3() != null) {
            // The order follows HashMap iteration, not insertion or rank. A null map leaves the
            // list empty.
            titles.addAll(App.myVcard.getTitles3().values());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate. Skipping it would leak the receiver.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
