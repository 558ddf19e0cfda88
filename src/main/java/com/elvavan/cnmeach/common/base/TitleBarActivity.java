/*
 * Puts a title bar with left and right buttons, a centre title and new-message counters above a
 * swappable content area, and gives subclasses setters to configure them. onCreate must run first:
 * it inflates the bar, looks up every view the other methods use, wires the left buttons to back
 * navigation and registers one receiver for many broadcast actions, which onDestroy unregisters.
 * The left counter counts dating records with unread messages from the shared App.myDatingTask
 * list, and the right counter follows App.isExistRightNewNum. The HttpParserListener callbacks and
 * screen hooks are empty defaults that subclasses override.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

import net.dalrira.DateRecords;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.dalrira.WebPageConfig;
import net.jalvovia.get.parser.base.HttpParserListener;

import java.util.ArrayList;

/**
 * A screen with the title bar (left button, centre title, right button, new-message counters)
 * above its content.
 */
public class TitleBarActivity extends BaseActivity implements View.OnClickListener, HttpParserListener {

    protected View titleBarLayout;
    protected ViewGroup contentLayout;
    protected ImageButton leftImageButton;
    protected Button leftButton;
    protected TextView centerTextView;
    protected ImageButton rightImageButton;
    protected Button rightButton;

    /**
     * Public so that code outside the class can reach the counters and flags; the show flags start
     * false, so both counters stay hidden until initRefreshNewNum is called.
     */
    public View messageEntryView;
    public ImageView newMessageHintView;
    public TextView leftNewNumView;
    public TextView rightNewNumView;
    public boolean showLeftNewNum;
    public boolean showRightNewNum;
    public boolean isRightOpened;

    /**
     * Starts as NON; every slide setter below funnels into setSligConfig, and this class only
     * stores the value.
     */
    protected SligConfig sligConfig = SligConfig.NON;
    protected boolean slidFinishEnabled;
    /**
     * Defaults to true, so back closes the screen unless setFinishActivityRequest(false) is
     * called.
     */
    protected boolean finishActivityRequest = true;
    /**
     * Remembers which right button rightUseImageButton chose, so that hideRightButton(false) can
     * show the same one again; false means the text button.
     */
    private boolean rightUseImage;
    /** Opened as the first screen (extra "first"). */
    protected boolean isFirst;
    protected boolean firstLaunch;

    /**
     * Built with a reference to this activity when the object is constructed, registered in
     * onCreate and unregistered in onDestroy.
     */
    private final TitleBarReceiver titleBarReceiver = new TitleBarReceiver(this);
    /**
     * Its pending messages are cleared in onDestroy.
     */
    protected Handler killHandler = new TitleBarActivityKillHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the handler already exists while the layout is being
        // built.
        aboveHideHandler = new TitleBarActivityHandler(this);
        // Every findViewById below depends on this layout, and every setter in the class uses
        // these fields, so they must not be called before onCreate.
        setContentView(R.layout.title_bar_activity);
        titleBarLayout = findViewById(R.id.title_bar_layout);
        contentLayout = (ViewGroup) findViewById(R.id.title_bar_content);
        leftImageButton = (ImageButton) findViewById(R.id.title_left_image_btn);
        leftButton = (Button) findViewById(R.id.title_left_btn);
        centerTextView = (TextView) findViewById(R.id.title_center_text);
        rightImageButton = (ImageButton) findViewById(R.id.img_button_right);
        rightButton = (Button) findViewById(R.id.title_right_btn);
        leftNewNumView = (TextView) findViewById(R.id.title_left_new_num);
        rightNewNumView = (TextView) findViewById(R.id.title_right_new_num);
        newMessageHintView = (ImageView) findViewById(R.id.title_new_message_hint);
        // The message entry and the new-message hint are the same view until something reassigns
        // messageEntryView.
        messageEntryView = newMessageHintView;

        // Only the left buttons are wired here; the right buttons get a listener from
        // setRightBtnClickListener or applyPageConfig.
        leftImageButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        // One filter holds every action the receiver handles, so a single register and unregister
        // pair covers all of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
        filter.addAction(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT);
        filter.addAction(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL_MSG);
        filter.addAction(Events.NOTIFY_UI_HYDRANGEA_BALL_IS_PICK_UP_MSG);
        filter.addAction(Events.NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED);
        filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_LOVE_BALL_BOOM);
        filter.addAction(Events.ACTION_PLAZA_RECEIVE_SYSTEM_TWEET);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
        filter.addAction(Events.ACTION_PAGE_OPENED);
        filter.addAction(Events.ACTION_PAGE_CLOSED);
        filter.addAction(Events.NOTIFY_UI_BIND_EMAIL_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT);
        filter.addAction(Events.ACTION_MEMORY_LOW);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_FINISH);
        filter.addAction(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY);
        filter.addAction(Events.NOTIFY_UI_ZHIZUN_FORBID_RESULT);
        registerReceiver(titleBarReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is printed and swallowed, so the handler cleanup and
        // super.onDestroy still run.
        try {
            unregisterReceiver(titleBarReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null token removes every pending callback and message, so none of them is delivered
        // after the activity is gone.
        killHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without the finish request, back leaves the app in the background instead.
        if (!finishActivityRequest) {
            // With true, the task moves back even when this activity is not its root, and the
            // activity stays alive.
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }

    /** A tap on the above view hides it. */
    @Override
    public void showAbove() {
        // The tap-to-hide listener is attached only when an above view exists; super.showAbove
        // runs in both cases.
        if (aboveView != null)
            aboveView.setOnClickListener(new TitleBarActivityClickListener(this));
        super.showAbove();
    }

    @Override
    protected android.view.animation.Animation.AnimationListener aboveAnimationListener() {
        return new TitleBarActivityAnimationListener(this);
    }

    /** The left title button goes back; screens add their own views. */
    @Override
    public void onClick(View v) {
        // Views are compared by identity, so clicks on any other view are ignored here; a subclass
        // that overrides this can call super to keep back navigation.
        if (v == leftImageButton || v == leftButton) {
            onBackPressed();
        }
    }

    /** Hook for building the views; parentView may be null. */
    protected void initViews(View parentView) {
    }

    // ---------- 内容 ----------

    public void setContentLayout(int layoutId) {
        // Clearing first means a second call replaces the content instead of stacking it;
        // attachToRoot true adds the inflated views to contentLayout directly.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutId, contentLayout, true);
    }

    /**
     * These five methods are aliases that all replace the content area in the same way.
     */
    public void setTitleBarContentView(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setTitleBarContent(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setTitleBarContentLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setCenterLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setBodyContentView(int layoutId) {
        setContentLayout(layoutId);
    }

    public void hideTitleBar() {
        hideView(titleBarLayout);
    }

    public void showTitleBar() {
        showView(titleBarLayout);
    }

    /**
     * Delegates to hideView, like hideTitleBar.
     */
    public void goneView(View view) {
        hideView(view);
    }

    // ---------- 标题栏按钮 ----------

    public void setCenterTextViewMessage(String text) {
        centerTextView.setText(text);
    }

    public void setCenterTextViewMessage(int resId) {
        centerTextView.setText(resId);
    }

    /** Puts view in place of the centre title. */
    public void setCustomTitleView(View view) {
        // The cast requires the title bar root to be a ViewGroup, and the centring rule below uses
        // RelativeLayout parameters.
        ViewGroup bar = (ViewGroup) titleBarLayout;
        hideView(centerTextView);
        // A view that already has a parent cannot be added to another one, so it is detached from
        // its old parent first.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        bar.addView(view, lp);
    }

    /** A drawable beside the centre title; position as in setCompoundDrawables: 0 left, 1 top, 2 right, 3 bottom. */
    public void setCenterMsgDrawable(int res, int position) {
        // Each side not chosen gets 0, which clears any drawable there; for example, position 2
        // with res R gives (0, 0, R, 0), and a position outside 0 to 3 clears all four sides.
        centerTextView.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? res : 0, position == 1 ? res : 0,
                position == 2 ? res : 0, position == 3 ? res : 0);
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /** true shows the image button on the left, false the text button. */
    public void leftUseImageButton(boolean useImage) {
        // Exactly one of the two left buttons is visible after this call.
        leftImageButton.setVisibility(useImage ? View.VISIBLE : View.GONE);
        leftButton.setVisibility(useImage ? View.GONE : View.VISIBLE);
    }

    public void rightUseImageButton(boolean useImage) {
        rightUseImage = useImage;
        rightImageButton.setVisibility(useImage ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(useImage ? View.GONE : View.VISIBLE);
    }

    public void hideRightButton(boolean hide) {
        // hide true makes both GONE; hide false brings back only the button chosen earlier, for
        // example the image button after rightUseImageButton(true).
        rightImageButton.setVisibility(!hide && rightUseImage ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(!hide && !rightUseImage ? View.VISIBLE : View.GONE);
    }

    public void hideLeftButton(boolean hide) {
        // No choice is remembered on the left side, so hide false always shows the image button,
        // and the text button is always hidden.
        leftImageButton.setVisibility(hide ? View.GONE : View.VISIBLE);
        leftButton.setVisibility(View.GONE);
    }

    /** The left title button that is showing. */
    public View getLeftButton() {
        // The text button is returned whenever the image button is GONE or INVISIBLE, even if the
        // text button is hidden too.
        return leftImageButton.getVisibility() == View.VISIBLE ? leftImageButton : leftButton;
    }

    /** A short flash on a title button when it is tapped. */
    public void powerDrawable(View view) {
        if (view == null)
            return;
        // The alpha fades from 1 to 0.4 over 150 ms, then REVERSE with one repeat fades back to 1,
        // about 300 ms in all.
        AlphaAnimation flash = new AlphaAnimation(1f, 0.4f);
        flash.setDuration(150);
        flash.setRepeatMode(Animation.REVERSE);
        flash.setRepeatCount(1);
        view.startAnimation(flash);
    }

    /** Title and right button of a web page; the right button reports to onClick. */
    public void applyPageConfig(WebPageConfig config) {
        // A null config changes nothing, and a null title keeps the title already shown.
        if (config == null)
            return;
        if (config.getTitle() != null)
            setCenterTextViewMessage(config.getTitle());
        rightUseImageButton(config.isRightUseImageButton());
        hideRightButton(config.isHideRightButton());
        // The right button's clicks go to onClick, so a subclass handles them by overriding
        // onClick.
        setRightBtnClickListener(this);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        // This replaces the default listener, so a tap no longer calls onBackPressed unless the
        // new listener does.
        leftImageButton.setOnClickListener(listener);
        leftButton.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightImageButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        setRightBtnClickListener(listener);
    }

    public void setLeftButtonImageSrc(int resId) {
        leftImageButton.setImageResource(resId);
    }

    public void setLeftButtonBackgroug(int resId) {
        leftImageButton.setBackgroundResource(resId);
    }

    public void setRightButtonImageSrc(int resId) {
        rightImageButton.setImageResource(resId);
    }

    public void setRightButtonName(int resId) {
        rightButton.setText(resId);
    }

    // ---------- 滑动 ----------

    public void enableSlidFinish(boolean enable) {
        // Only stored in this class.
        slidFinishEnabled = enable;
    }

    public void setSligConfig(SligConfig config) {
        sligConfig = config;
    }

    /**
     * The slide setters from here to setConfig all delegate to setSligConfig.
     */
    public void setSlideConfig(SligConfig config) {
        setSligConfig(config);
    }

    public void setSlidingConfig(SligConfig config) {
        setSligConfig(config);
    }

    public void setSlidingMenuConfig(SligConfig config) {
        setSligConfig(config);
    }

    public void setSlideMode(SligConfig config) {
        setSligConfig(config);
    }

    public void setSlidingMode(SligConfig config) {
        setSligConfig(config);
    }

    public void setSlidingMenuMode(SligConfig config) {
        setSligConfig(config);
    }

    public void setConfig(SligConfig config) {
        setSligConfig(config);
    }

    /** With false, back does not close this screen but puts the app in the background. */
    public void setFinishActivityRequest(boolean finish) {
        finishActivityRequest = finish;
    }

    // ---------- 新消息数 ----------

    public void initRefreshNewNum(TextView leftNum, TextView rightNum) {
        // A null argument keeps the counter view from the layout but turns its show flag off; for
        // example, initRefreshNewNum(tv, null) shows the left count on tv and hides the right
        // counter.
        if (leftNum != null)
            leftNewNumView = leftNum;
        if (rightNum != null)
            rightNewNumView = rightNum;
        showLeftNewNum = leftNum != null;
        showRightNewNum = rightNum != null;
        refreshLeftNewNum(leftNewNumView);
        refreshRightNewNum(rightNewNumView);
    }

    /** Shows how many chats have unread messages. */
    public void refreshLeftNewNum(View view) {
        // The count is written as text, so any view that is not a TextView, including null, is
        // skipped.
        if (!(view instanceof TextView))
            return;
        int count = 0;
        // The shared list is locked while it is iterated, which keeps out any other code that also
        // synchronizes on App.myDatingTask.
        synchronized (App.myDatingTask) {
            for (DateRecords record : App.myDatingTask) {
                if (record.isExistUnreadMsg())
                    count++;
            }
        }
        ((TextView) view).setText(String.valueOf(count));
        // The text is updated even while the counter is hidden; for example, with three records of
        // which two have unread messages it reads "2" and shows only if showLeftNewNum is true.
        view.setVisibility(showLeftNewNum && count > 0 ? View.VISIBLE : View.GONE);
    }

    public void refreshRightNewNum(View view) {
        // There is no number here: visibility depends only on the show flag and the global
        // App.isExistRightNewNum.
        if (view != null)
            view.setVisibility(showRightNewNum && App.isExistRightNewNum ? View.VISIBLE : View.GONE);
    }

    // ---------- 钩子 ----------

    public void onRightClosed() {
    }

    public void onBehindAdded() {
    }

    public void onLetfOpened() {
    }

    public void onRightOpened() {
        // Nothing in this class sets it back to false; onRightClosed is empty.
        isRightOpened = true;
    }

    public void showLeftView() {
    }

    public void showAboveView() {
        // Both this hook and showPlaza delegate to the base-class methods.
        showAbove();
    }

    public void showPlaza() {
        gotoPlaza();
    }

    public void showLoginAward() {
    }

    public void clearPlazaOrgTrace() {
    }

    public void clearRightViewOrgTrace() {
    }

    // ---------- HttpParserListener: screens override what they ask for ----------

    /** The task menu arrived: main line, daily, weekly/monthly and prize pool, and the award state. */
    public void onGetTaskMenu(TaskMenuInfo mainInfo, TaskMenuInfo dailyInfo, TaskMenuInfo weeklyInfo,
            TaskMenuInfo poolInfo, int awardState) {
    }

    public void onConnectFail() {
    }

    public void onGetTaskList(ArrayList<MissionInfo> missions, int type, int done) {
    }

    public void onGetTaskLevelListFormNew(ArrayList<MissionInfo> missions, MissionInfo.TaskBox task, int done) {
    }

    public void onGetTaskLevelDetail(MissionInfo mission, int done) {
    }

    public void onGetNormalTaskList(ArrayList<MissionInfo> missions, int done) {
    }

    public void onGetNormalTaskDetail(MissionInfo mission, int done) {
    }

    public void onGetNewGoodsList(ArrayList<PointsGood> goods, int done) {
    }

    public void onGetHotGoodsList(ArrayList<PointsGood> goods, int done) {
    }

    public void onGetPushMsgList(ArrayList<Message> msgs, int done) {
    }

    public void bindEmailSuceess() {
    }

    public void onSaveVoiceSigSuccess() {
    }

    public void trimMemory() {
    }

    public void onDownloadFinish(Intent intent) {
    }

    public void onPlazaAudioStartPlay() {
    }

    public void onZhiZunForbidResult(Intent intent) {
    }
}
