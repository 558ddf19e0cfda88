/*
 * Shows the gifts carried in a User taken from the "user" extra, or in App.myVcard when that extra
 * is absent. The starting list comes straight from the profile, and the adapter type depends on
 * whose gifts they are. A GiftsReceiver built with this page listens for gift-list, gift-detail
 * and gift-picture broadcasts and works on the shared giftList and giftAdapter fields.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.RecieveGiftsAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.gift.SettingGiftAdapter;

import net.dalrira.Gifts;

import java.util.ArrayList;

/**
 * 收到的礼物：先显示资料里带的礼物，收到礼物列表的广播后刷新
 */
public class RecieveGiftsAcivity extends TitleBarActivity {

    /**
     * The same list object is handed to whichever adapter is built, so changes must be made in
     * place and then notified.
     */
    final ArrayList<Gifts> giftList = new ArrayList<Gifts>();
    /**
     * True only when the starting user brought at least one gift. A null or empty gift list leaves
     * it false.
     */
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
        // Own gifts are detected by being App.myVcard itself or by an equal jid. Any other user
        // with a null jid is treated as someone else's.
        if (user == App.myVcard || user.getJid() != null && user.getJid().equals(App.myVcard.getJid())) {
            // 自己收到的礼物: 点一个看它的详情 (GiftItemView -> ReceiveGiftDetailInfoActivity)
            giftAdapter = new SettingGiftAdapter(giftList, this, null);
        } else {
            // 别人收到的礼物: 点一个弹出它, 并请求它的详情 (GiftsReceiver)
            RecieveGiftsAdapter others = new RecieveGiftsAdapter(this, giftList, null);
            others.setJid(user.getJid());
            giftAdapter = others;
        }
        ((ListView) findViewById(R.id.lv_list)).setAdapter(giftAdapter);
        // One receiver covers four actions, so it must tell them apart by action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
