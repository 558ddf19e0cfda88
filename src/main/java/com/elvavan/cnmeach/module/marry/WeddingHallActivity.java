package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.view.MarqueeText;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.dalrira.MarryInfo;

/**
 * The wedding hall of the marriage passed in as "marryId": the couple, the running greetings
 * (marquee), the gift and effect animations queued in animationGiftList, the sweet and red packet
 * rain, and the guests' input.
 */
public class WeddingHallActivity extends TitleBarActivity implements View.OnClickListener {

    /** The kinds of animation queued in animationGiftList. */
    public enum GiftAnimationType {
        WEDDING_REDPACKET, WEDDING_SUGAR, WEDDING_QIQIU, WEDDING_KISS, WEDDING_FLOWER, WEDDING_WANTGIFT,
        WEDDING_YURUYI, WEDDING_ZUANSHIXIANGLIAN, WEDDING_BOUQUET, WEDDING_VIP_COMMING, WEDDING_GOLD,
        WEDDING_BUTTERFLY, WEDDING_FLGHT
    }

    /** One queued animation: its kind and what the sender posted with it. */
    public static class GiftAnimationItem {
        public GiftAnimationType type;
        public Object data;

        public GiftAnimationItem(GiftAnimationType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public static ALMusicPlayer weddingAnimationPlayer;
    /** The hall on screen, for the wedding animation runnables. */
    public static WeddingHallActivity wedingInstance;
    /** Cool-downs of the greeting and the heli (gift) buttons; reset on sign-in. */
    public static boolean isCdEnd = true;
    public static boolean isHeliCdEnd = true;
    public static boolean shiYanVoiceIsAudioPlay;
    public static ArrayList<GiftAnimationItem> animationGiftList = new ArrayList<GiftAnimationItem>();
    public static ViewGroup layout_animation;

    MarryInfo weddingInfo = new MarryInfo();
    String marryId;
    String husbandAvatar;
    /** 0 before the ceremony; the animations play then or once the stage six animation is done. */
    int ceremonyStage;
    String coupleGiftExtra;
    boolean butterflyFlag;
    ViewGroup giftAnimationLayout;
    View goldEffectFirstView, goldEffectSecondView;
    View effectBannerView;
    View inputLayout;
    View panelLayout;
    boolean panelExpanded = true;
    boolean inputTouched;
    boolean userInteracted;
    View soundButton;
    MarqueeText marqueeText;
    String pendingMarqueeText = "";
    final Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0: the sender banner of the last gift has been shown long enough; the next
            // queued animation, if any, plays.
            if (msg.what == 0) {
                goneViewById(R.id.sender_layout);
                new WeddingGiftAnimationRunner(WeddingHallActivity.this).run();
            }
        }
    };
    final Runnable wantGiftRunnable = new Runnable() {
        @Override
        public void run() {
            startOneTimesAnimation(effectBannerView, createEffectAnimation());
        }
    };
    final Runnable preciousGiftRunnable = wantGiftRunnable;

    /** Shows view for one run of animation, then hides it again. */
    public static void startOneTimesAnimation(final View view, Animation animation) {
        if (view == null)
            return;
        view.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "WeddingHallActivity");
        wedingInstance = this;
        setContentLayout(R.layout.wedding_hall_activity);
        setCenterTextViewMessage("婚礼大厅");
        marryId = getIntent().getStringExtra("marryId");
        weddingInfo.setMarryId(marryId);
        layout_animation = (ViewGroup) findViewById(R.id.layout_animation);
        giftAnimationLayout = (ViewGroup) findViewById(R.id.gift_animation_layout);
        goldEffectFirstView = findViewById(R.id.gold_effect_first);
        goldEffectSecondView = findViewById(R.id.gold_effect_second);
        effectBannerView = findViewById(R.id.effect_banner);
        inputLayout = findViewById(R.id.wedding_input_layout);
        panelLayout = findViewById(R.id.wedding_panel);
        soundButton = findViewById(R.id.wedding_sound_btn);
        marqueeText = (MarqueeText) findViewById(R.id.wedding_marquee);
        marqueeText.setListener(new WeddingMarqueeListener(this));
        findViewById(R.id.wedding_input).setOnTouchListener(new WeddingTouchListener(this));
        soundButton.setOnClickListener(this);
        findViewById(R.id.wedding_sweet_btn).setOnClickListener(this);
        findViewById(R.id.wedding_redpacket_btn).setOnClickListener(this);
        requestWeddingInfo(marryId);
    }

    /** Asks for the couple and the marriage of marryId; the answer is a WEDDING_INFO event. */
    void requestWeddingInfo(String marryId) {
        Intent intent = new Intent(Events.ACTION_REQUEST_MARRY_STATUS);
        intent.putExtra("marryId", marryId);
        sendBroadcast(intent);
    }

    @Override
    public void handleWeddingInfo(ALXmppEvent event) {
        super.handleWeddingInfo(event);
        if (event.getIntData() == 0 && event.getData2() instanceof MarryInfo) {
            weddingInfo = (MarryInfo) event.getData2();
            husbandAvatar = weddingInfo.getHusbandAvatar();
            refreshHall();
        }
    }

    /** Shows the couple and queues their names in the marquee. */
    void refreshHall() {
        String couple = weddingInfo.getHusbandNick() + " ❤ " + weddingInfo.getWifeNick();
        ((TextView) findViewById(R.id.wedding_couple)).setText(couple);
        addMarqueeText("恭喜 " + couple + " 新婚快乐");
    }

    /** Shows text now, or after the running pass when the marquee is busy. */
    void addMarqueeText(String text) {
        if (marqueeText.isRunning()) {
            pendingMarqueeText = text;
        } else {
            marqueeText.setText(text);
            marqueeText.start();
        }
    }

    /** The wedding animation is done: the hall plays its queued animations. */
    public void runAnimation() {
        ceremonyStage = 0;
        animationHandler.sendEmptyMessage(0);
    }

    Animation createEffectAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(1500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        return animation;
    }

    /** The panel slides down out of sight, or back up. */
    Animation createPanelAnimation(boolean expanded) {
        TranslateAnimation animation = expanded
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        return animation;
    }

    void movePanel(View panel, Animation animation, boolean expanded) {
        panel.startAnimation(animation);
        panel.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** The guest touched the input: the panel makes room and comes back after a while. */
    void onInputTouch() {
        if (panelExpanded) {
            panelExpanded = false;
            movePanel(panelLayout, createPanelAnimation(false), false);
            animationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    panelExpanded = true;
                    movePanel(panelLayout, createPanelAnimation(true), true);
                }
            }, 5000);
        }
    }

    /** Takes from the couple's sweet or red packet rain; useFree spends a free take. */
    void takeGiftRain(String type, String marryId, boolean useFree) {
        IqRequests.takeWeddingGiftRain(type, marryId, useFree);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == soundButton) {
            if (weddingAnimationPlayer != null) {
                if (weddingAnimationPlayer.isPlaying()) {
                    weddingAnimationPlayer.pause();
                    soundButton.setBackgroundResource(R.drawable.ceremony_botton_sound_off);
                } else {
                    weddingAnimationPlayer.play();
                    soundButton.setBackgroundResource(R.drawable.ceremony_botton_sound_on);
                }
            }
        } else if (v.getId() == R.id.wedding_sweet_btn || v.getId() == R.id.wedding_redpacket_btn) {
            boolean sweet = v.getId() == R.id.wedding_sweet_btn;
            AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
            dialog.setMessage(sweet ? "抢一把喜糖？" : "抢一个红包？");
            final AlertDialogCreator.OnDialogResultListener listener = sweet ? new SweetConfirmListener(this) : new RedPacketConfirmListener(this);
            dialog.setLeftKeyListener(new com.elvavan.cnmeach.common.dialog.callback.OnActionListener() {
                @Override
                public void execute() {
                    listener.onResult(false);
                }
            });
            dialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        animationHandler.removeCallbacksAndMessages(null);
        if (wedingInstance == this)
            wedingInstance = null;
        if (weddingAnimationPlayer != null) {
            weddingAnimationPlayer.stop();
            weddingAnimationPlayer = null;
        }
        super.onDestroy();
    }
}
