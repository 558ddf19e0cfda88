/*
 * Shows the sworn rite screen and waits for the result of choosing its style. The receiver listens
 * for NOTIFY_UI_SWORN_STYLE_RESULT, and the handler finishes the screen with a toast on message 6.
 * timeOutManage closes it without a message.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * The rite of a sworn brotherhood at the temple: choosing its style; the answer arrives as
 * NOTIFY_UI_SWORN_STYLE_RESULT.
 */
public class GuanGongMiaoDetailsActivity extends TitleBarActivity {

    /**
     * Only what 6 is acted on; any other message is ignored.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 6: the style is set.
            if (msg.what == 6) {
                ToastUtil.getInstance().showCenterToast("结拜仪式已开始");
                finish();
            }
        }
    };
    /**
     * Created together with the activity so it can call back into it; it is registered in
     * onCreate.
     */
    private final GuanGongMiaoDetailsResultReceiver receiver = new GuanGongMiaoDetailsResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "GuanGongMiaoDetailsActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("结拜仪式");
        ((TextView) findViewById(R.id.plain_text)).setText("结拜仪式");
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_SWORN_STYLE_RESULT));
    }

    /** The invitation or the rite timed out: nothing is left to do here. */
    void timeOutManage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes pending messages, so a late 6 cannot show a toast or call finish after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
