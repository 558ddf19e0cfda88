/*
 * Shows a spinning prize wheel for an organization and, when the spin ends, broadcasts a publish
 * request carrying the prize. The stop place is picked at random in onCreate and mapped to
 * prizeIndex before the wheel turns, so the outcome is fixed before the animation starts. onStart
 * posts the spin once, and the wheel's completion listener calls sendPublishRequest. The
 * registered receiver dismisses the loading indicator when the publish broadcast arrives, and
 * onActivityFinished cancels posted work, releases the wheel and unregisters the receiver.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.LotteryWheelView;

import java.util.Random;

import net.dalrira.TweetGame;

public class OrgMaoXianActivity extends BaseActivity {

    String orgId;
    LotteryWheelView wheelView;
    ImageView bgImage;
    boolean isSpinning;

    String tagA;
    String tagB;
    String tagC;
    String tagD;
    String tagE;

    /**
     * Prize number sent as arg1 of the published TweetGame; it stays 1 unless the random stop
     * place maps to another value.
     */
    private int prizeIndex = 1; // 奖品索引
    private final Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, this.getClass().getSimpleName());
        orgId = this.getIntent().getStringExtra("orgid");

        setContentView(R.layout.org_maoxian_layout);
        registerPublishReceiver();
        FrameLayout frame = (FrameLayout) findViewById(R.id.lottery);
        // The wheel gets the full display width and a fixed height of 300dp.
        int w = getWindowManager().getDefaultDisplay().getWidth();
        Random rd = new Random();

        wheelView = new LotteryWheelView(this, w, new LotteryWheelView.OnCompleteListener() {

            @Override
            public void onComplete(int index) {
                sendPublishRequest(orgId);
            }
        });
        frame.addView(wheelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, App.dip2px(this, 300)));

        wheelView.setRotateDegree(0);

        // nextInt(7) yields 0 to 6; for example, 3 sets prizeIndex 1 and 0 sets prizeIndex 7.
        int index = rd.nextInt(7);
        wheelView.setStopPlace(index);

        switch (index) {
            case 0:
                prizeIndex = 7;
                break;
            case 1:
                prizeIndex = 8;
                break;
            case 2:
                prizeIndex = 6;
                break;
            case 3:
                prizeIndex = 1;
                break;
            case 4:
                prizeIndex = 4;
                break;
            case 5:
                prizeIndex = 3;
                break;
            case 6:
                prizeIndex = 2;
                break;
            case 7:
                prizeIndex = 5;
                break;
            default:
                break;
        }

        bgImage = (ImageView) findViewById(R.id.maoxian_bg);

        scheduleWheelInit();

    }

    private void registerPublishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_PLAZA_PUBLISH);
        registerReceiver(publishReceiver, filter);
    }

    /**
     * Makes onStart post the spin only once, so returning to the activity does not spin the wheel
     * again; it is reset only in onActivityFinished.
     */
    private boolean started = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            mainHandler.postDelayed(spinRunnable, 1000);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        mainHandler.removeCallbacks(wheelInitRunnable);
        if (null != wheelView) {
            wheelView.release();
            wheelView.clearAnimation();
            // The field is nulled after release, which is why spinRunnable checks for null before
            // animating.
            wheelView = null;
        }
        mainHandler.removeCallbacks(spinRunnable);
        if (null != publishReceiver) {
            unregisterReceiver(publishReceiver);
        }
        started = false;
    }

    private Runnable spinRunnable = new Runnable() {

        @Override
        public void run() {
            if (null != wheelView)
                wheelView.startAnimation(540, 2, 1f);

        }
    };

    private BroadcastReceiver publishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the publish broadcast clears the loading indicator.
            if (action.equalsIgnoreCase(Events.ACTION_PLAZA_PUBLISH)) {
                dismissLoadingProgress();
            }
        }
    };

    private void scheduleWheelInit() {

        mainHandler.postDelayed(wheelInitRunnable, 300);

    }

    private Runnable wheelInitRunnable = new Runnable() {
        public void run() {

        }
    };

    /**
     * Builds a type-4 TweetGame with prizeIndex as arg1 and broadcasts it with istop false and
     * group "1". The org extra is added only for a non-empty id, so receivers must handle its
     * absence.
     */
    private void sendPublishRequest(String org) {
        final Intent intent = new Intent();
        intent.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);

        TweetGame mTweetGame = new TweetGame();
        mTweetGame.setType(4);
        int arg = prizeIndex;
        mTweetGame.setArg1(arg);

        intent.putExtra("mTweetGame", mTweetGame);
        intent.putExtra("istop", false);
        intent.putExtra("group", "1");
        if (!TextUtils.isEmpty(org)) {
            intent.putExtra("org", org);
        }

        sendBroadcast(intent);

    }
}
