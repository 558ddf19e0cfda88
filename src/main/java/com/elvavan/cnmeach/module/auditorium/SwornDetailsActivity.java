/*
 * Shows one sworn brotherhood and keeps it updated from broadcasts. onCreate reads the
 * "intimateId" and "displayMode" extras, registers SwornDetailsResultReceiver for details,
 * breakup, golden-orchid-list and gift broadcasts, and requests the details. The data fields are
 * package-visible, so that receiver can reach them. updateDetailsView then draws swornName and the
 * names of fellows. applyDisplayMode switches the title between the brotherhood name and the
 * running invitation.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;

import net.calnovan.IqRequests;
import net.dalrira.Fellow;
import net.dalrira.Intimate;

/**
 * The details of the sworn brotherhood passed in as "intimateId": its name, who started it and its
 * members, shown complete (displayMode 0) or as the invitation still running (1).
 */
public class SwornDetailsActivity extends TitleBarActivity {

    Intimate intimate;
    ArrayList<Fellow> fellows = new ArrayList<Fellow>();
    String launcherJid;
    String swornId;
    String swornName;
    int displayMode;
    int goldAmount;
    int yuanbaoAmount;
    /**
     * Only message 1 produces a toast; other messages are ignored.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1: the golden orchid list (金兰谱) was received.
            if (msg.what == 1)
                ToastUtil.getInstance().showCenterToast("已获得金兰谱");
        }
    };
    private final SwornDetailsResultReceiver receiver = new SwornDetailsResultReceiver(this);

    /**
     * Matches only strings of ASCII digits: "20" gives true, while "" and null give false;
     * activity is unused.
     */
    static boolean isNumeric(SwornDetailsActivity activity, String s) {
        return s != null && s.matches("\\d+");
    }

    /**
     * In mode 0 the title is swornName, which stays null until the details have been filled in;
     * any other mode shows the invitation title.
     */
    static void applyDisplayMode(SwornDetailsActivity activity, int mode) {
        activity.displayMode = mode;
        activity.setCenterTextViewMessage(mode == 0 ? activity.swornName : "结拜邀请中");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SwornDetailsActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("结拜详情");
        swornId = getIntent().getStringExtra("intimateId");
        // A missing "displayMode" gives 0, the complete view; TaoYuanJieYiActivity passes 1 after
        // sending an invitation.
        displayMode = getIntent().getIntExtra("displayMode", 0);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
        filter.addAction(Events.NOTIFY_UI_SWORN_BROKEN);
        filter.addAction(Events.NOTIFY_UI_GET_JINLANPU);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        // The receiver is registered before the details request, so its reply cannot be missed.
        registerReceiver(receiver, filter);
        showLoadingProgress();
        IqRequests.getSwornDetail(swornId);
    }

    /**
     * Rebuilds the list with a fresh adapter from fellows on each call, so it can be called again
     * after fellows changes; only usernames are shown.
     */
    void updateDetailsView() {
        ((TextView) findViewById(R.id.plain_text)).setText(swornName);
        ArrayList<String> names = new ArrayList<String>();
        for (Fellow fellow : fellows)
            names.add(fellow.getUsername());
        ((ListView) findViewById(R.id.plain_list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    /** The invitation timed out or the rite is over. */
    void timeOutManage() {
        finish();
    }

    void onSendGiftFailed405() {
        ToastUtil.getInstance().showCenterToast(getString(R.string.string_send_gift_fail) + 405);
    }

    void handleGiftFailCode(int code) {
        ToastUtil.getInstance().showCenterToast(getString(R.string.string_send_gift_fail) + code);
    }

    @Override
    protected void onDestroy() {
        try {
            // A receiver that is not registered makes unregister throw; the exception is logged so
            // the handler is still cleared and super still runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
