/*
 * Asks for one marriage by broadcast and waits for the reply and for gift and recharge results on
 * a receiver built with this activity. The receiver is registered before the request goes out and
 * unregistered on destroy. The package-private helpers show the couple line and report a gift
 * failure with the server code appended.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.MoneyBannerView;

import net.dalrira.MarryInfo;

/**
 * Another couple's love home (the marriage passed in as "getMarryId"): the couple and their love
 * level; gifts sent from here update the money banner.
 */
public class CheckOtherMarryHomeActivity extends TitleBarActivity {

    MarryInfo marryInfo;
    MoneyBannerView giftPanel;
    int goldCount;
    int yuanbaoCount;
    private final CheckOtherMarryHomeReceiver receiver = new CheckOtherMarryHomeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "CheckOtherMarryHomeActivity");
        setContentLayout(R.layout.marry_home_activity);
        setCenterTextViewMessage("TA们的爱巢");
        giftPanel = (MoneyBannerView) findViewById(R.id.money_banner);
        // All four actions are registered before the request is broadcast, so a quick answer
        // cannot arrive while nothing is listening.
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_MARRY_INFO_RESULT);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        registerReceiver(receiver, filter);
        showLoadingProgress();
        Intent intent = new Intent(Events.ACTION_REQUEST_MARRY_STATUS);
        // The incoming extra is "getMarryId" while the outgoing request uses "marryId"; renaming
        // either key breaks the lookup.
        intent.putExtra("marryId", getIntent().getStringExtra("getMarryId"));
        sendBroadcast(intent);
    }

    /**
     * Needs marryInfo set first. The second line reads like "Name  Lv.3  40/100": love name,
     * level, then current over target love points.
     */
    void showMarryInfo() {
        ((TextView) findViewById(R.id.marry_couple)).setText(marryInfo.getHusbandNick() + " ❤ " + marryInfo.getWifeNick());
        ((TextView) findViewById(R.id.marry_love)).setText(marryInfo.getLoveName() + "  Lv." + marryInfo.getLoveLevel()
                + "  " + marryInfo.getLoveCurrentNum() + "/" + marryInfo.getLoveTargetNum());
    }

    boolean isNumber(String s) {
        // Only strings of one or more digits pass: "405" gives true, while null, "", "-1" and
        // "4.5" give false.
        return s != null && s.matches("\\d+");
    }

    /** 405: the balance is not enough for the gift. */
    void handleGiftFail405() {
        // Shows the same toast as handleGiftFailCode(405): the failure text with the code
        // appended.
        ToastUtil.getInstance().showCenterToast(getString(R.string.string_send_gift_fail) + 405);
    }

    void handleGiftFailCode(int code) {
        ToastUtil.getInstance().showCenterToast(getString(R.string.string_send_gift_fail) + code);
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped so that a receiver that is not registered does not stop the destroy;
            // super.onDestroy still runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
