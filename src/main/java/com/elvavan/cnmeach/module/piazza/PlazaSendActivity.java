/*
 * Hosts one PlazaSendFragment and gives it the incoming extras plus a "record" flag. sendPost is
 * the fragment's way out: it broadcasts the request when App says data can be sent, and otherwise
 * stores it in pendingData and schedules a PlazaSendRetryRunnable on retryHandler. onDestroy
 * removes any pending retry.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * 发言页：放一个 PlazaSendFragment。发言请求在连接可用时广播出去，不可用时留着，稍后重发。
 */
public class PlazaSendActivity extends TitleBarActivity {

    /** 别的页面要求打开发言页时直接去录语音 */
    public static boolean isExecuteRecord = false;

    /**
     * The latest request that could not be sent yet; a new sendPost overwrites it, and a
     * successful broadcast clears it.
     */
    Intent pendingData;
    private final Handler retryHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaSendActivity");
        setTitleBarContentView(R.layout.plaza_send_activity);
        setCenterTextViewMessage(R.string.string_plaza);
        // Missing extras become an empty Bundle, so putBoolean below always has a Bundle to write
        // to.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        args.putBoolean("record", isExecuteRecord);
        // Reset right after it is read, so the flag affects only this one opening.
        isExecuteRecord = false;
        PlazaSendFragment fragment = new PlazaSendFragment();
        fragment.setArguments(args);
        // replace rather than add, so a recreated activity ends up with a single fragment in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.plaza_send_container, fragment).commit();
    }

    /** 广播发言请求；现在发不出去就留着，3 秒后再试 */
    final void sendPost(Intent data, String tip) {
        if (App.isSendDataEnable()) {
            pendingData = null;
            sendBroadcast(data);
        } else {
            pendingData = data;
            // Every attempt that cannot send schedules another try 3000 ms later.
            retryHandler.postDelayed(new PlazaSendRetryRunnable(this), 3000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending retry, so none runs after the activity is destroyed.
        retryHandler.removeCallbacksAndMessages(null);
    }
}
