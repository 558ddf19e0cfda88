package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Gifts;

import java.util.ArrayList;

/**
 * 收到的礼物：先显示资料里带的礼物，收到礼物列表的广播后刷新
 */
public class RecieveGiftsAcivity extends TitleBarActivity {

    final ArrayList<Gifts> giftList = new ArrayList<Gifts>();
    boolean isDataReceive;
    boolean giftTipShown;
    BaseAdapter giftAdapter;
    private final BroadcastReceiver receiver = new GiftsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_simple_list);
        setLeftButtonClickListener(this);
        hideRightButton(true);
        User user = (User) getIntent().getSerializableExtra("user");
        if (user == null) {
            user = App.myVcard;
        }
        setCenterTextViewMessage("收到的礼物");
        if (user.getGifts() != null) {
            giftList.addAll(user.getGifts());
            isDataReceive = !giftList.isEmpty();
        }
        giftAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return giftList.size();
            }

            @Override
            public Object getItem(int position) {
                return giftList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(RecieveGiftsAcivity.this);
                Gifts gift = giftList.get(position);
                view.setText(gift.getName() + (TextUtils.isEmpty(gift.getCount()) ? "" : " x" + gift.getCount()));
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_list)).setAdapter(giftAdapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
