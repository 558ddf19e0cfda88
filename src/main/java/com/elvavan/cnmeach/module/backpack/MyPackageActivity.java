/*
 * Shows the gifts held in the user's backpack. onCreate binds a list view through GifeListAdapter
 * to the gifts list, registers a receiver for the buy-to-package broadcast and sends a GET IQ with
 * no children asking for the package list. The reply reaches onEventMainThread, which rebuilds the
 * list from the returned ids and counts. A later purchase broadcast appends one gift. Both paths
 * change the same list object the adapter was built with and then notify the adapter.
 */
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
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQNameSpace;
import net.calnovan.IQTo;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;

import net.dalrira.Gifts;

/**
 * 我的背包: 买进背包的礼物, 打开时向服务器要 (GET_PACKAGE_LIST: 每项 id, count); 买成功的广播到来时加进列表.
 */
public class MyPackageActivity extends TitleBarActivity {
    /**
     * Backing list given to the adapter in onCreate. Being final, it is only ever cleared and
     * refilled in place, so the adapter always reads this same instance.
     */
    private final ArrayList<Gifts> gifts = new ArrayList<>();
    private GifeListAdapter adapter;

    /**
     * Adds one bought gift. The broadcast carries the whole purchase list as the serializable
     * "list" extra and the chosen position as "index".
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            @SuppressWarnings("unchecked")
            ArrayList<Gifts> list = (ArrayList<Gifts>) intent.getSerializableExtra("list");
            int index = intent.getIntExtra("index", -1);
            // A missing list, or an index outside 0..size-1, is ignored rather than throwing. A
            // missing "index" extra defaults to -1.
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
        // Paired with the unregister in onDestroy.
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS));
        IqPacketSender.send(IqPacketSender.createGetIq(new ArrayList<IqChild>(), IQTo.VCARD, IQNameSpace.NS_GET_PACKAGE_LIST));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        // Only a successful GET_PACKAGE_LIST reply (code 0) is used; any other event goes to the
        // base class only.
        if (event.getType() != ALXmppEventType.GET_PACKAGE_LIST || event.getResponseCode() != 0) {
            return;
        }
        // The reply replaces the whole list, so gifts appended by the broadcast before the reply
        // arrives are dropped here.
        gifts.clear();
        for (HashMap<String, String> item : (ArrayList<HashMap<String, String>>) event.getData()) {
            // 礼物的名字和图随应用的礼物目录
            Gifts gift = App.dbUtil.loadCurGiftById(item.get("id"));
            // When the local gift catalogue has no entry for the id, a bare gift is built with the
            // id as its name, so the row still has text.
            if (gift == null) {
                gift = new Gifts();
                gift.setId(item.get("id"));
                gift.setName(item.get("id"));
            }
            gift.setSumCount(item.get("count"));
            gifts.add(gift);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. The exception is caught and
        // printed so onDestroy still returns normally.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
