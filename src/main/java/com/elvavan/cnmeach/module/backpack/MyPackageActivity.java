package com.elvavan.cnmeach.module.backpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.gift.GifeListAdapter;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * 我的背包: 买进背包的礼物; 买成功的广播到来时加进列表.
 */
public class MyPackageActivity extends TitleBarActivity {
    private final ArrayList<Gifts> gifts = new ArrayList<>();
    private GifeListAdapter adapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            @SuppressWarnings("unchecked")
            ArrayList<Gifts> list = (ArrayList<Gifts>) intent.getSerializableExtra("list");
            int index = intent.getIntExtra("index", -1);
            if (list != null && index >= 0 && index < list.size()) {
                gifts.add(list.get(index));
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyPackageActivity");
        setContentLayout(R.layout.my_package);
        setCenterTextViewMessage("我的背包");
        leftUseImageButton(false);
        hideRightButton(true);
        ListView listView = (ListView) findViewById(R.id.lv_my_package);
        listView.setEmptyView(findViewById(R.id.tv_my_package_empty));
        adapter = new GifeListAdapter(this, gifts);
        listView.setAdapter(adapter);
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS));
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
