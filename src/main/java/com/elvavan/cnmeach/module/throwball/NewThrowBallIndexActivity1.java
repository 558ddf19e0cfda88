package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import net.calnovan.IqRequests;

/**
 * The love ball pool: the balls around the user and the free throws left. The pool arrives as a
 * HydrangeaPool on the EventBus, which BaseActivity registers this screen with.
 */
public class NewThrowBallIndexActivity1 extends TitleBarActivity {

    /** Request code of the screens started from here that hand back a thrown ball. */
    public static final int THROW_BALL_REQUEST_CODE = 1001;
    public static boolean isAlive;
    /** Set by a closing chat: the next resume shows the fast dating alert. */
    public static boolean isShowNewFastDatingAlertRequest;

    private TextView poolText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewThrowBallIndexActivity1");
        isAlive = true;
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("抛绣球");
        poolText = (TextView) findViewById(R.id.plain_text);
        IqRequests.getBallPool(App.getMyLat(), App.getMyLng());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowNewFastDatingAlertRequest) {
            isShowNewFastDatingAlertRequest = false;
            poolText.setText("快去和捡到绣球的人聊聊吧");
        }
    }

    public void onEventMainThread(HydrangeaPool pool) {
        poolText.setText("附近绣球 " + (pool.userBalls.size() + pool.systemBalls.size()) + "  免费 " + pool.freeBallNum + "/" + pool.freeBallTotalNum);
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }
}
