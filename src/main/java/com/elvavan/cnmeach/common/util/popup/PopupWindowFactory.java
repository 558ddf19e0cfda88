/*
 * Builds PopupWindows either around a view the caller supplies or, for audio recording, around a
 * layout assembled in code. The general path fills the screen with a dimmed background and keeps
 * the window focusable. A null PopupCallback counts as outside-touchable with no dismiss listener.
 * createSendGiftPopupWindow, create and showPopup all build through createPopupWindow, and only
 * showPopupWindow and showPopup put a window on screen. The recording builder returns an
 * ALAudioRecordTaskInfo that holds the window and every view, and the caller attaches behaviour
 * and texts through it.
 */
package com.elvavan.cnmeach.common.util.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.audio.record.ALAudioRecordTaskInfo;

/**
 * 建立和显示全屏居中的弹窗. 关闭时通知 PopupCallback 的监听者; 点外面是否关闭由 PopupCallback 决定.
 */
public class PopupWindowFactory {

    /**
     * Adds no methods, so a PopupWindowFactory.DismissListener can be passed anywhere a
     * PopupCallback.DismissListener is expected.
     */
    public interface DismissListener extends PopupCallback.DismissListener {
    }

    /** 建好但不显示 */
    public static PopupWindow createPopupWindow(View content, final PopupCallback callback) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background lets older Android versions close the window on outside touches.
        // #80000000 is ARGB black at about half opacity.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        boolean outside = callback == null || callback.isOutsideTouchable();
        window.setOutsideTouchable(outside);
        window.setFocusable(true);
        if (callback != null) {
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The listener is read when the window is dismissed, so a listener set after
                    // creation is still notified.
                    if (callback.getDismissListener() != null) {
                        callback.getDismissListener().onPopWindowClosed();
                    }
                }
            });
        }
        return window;
    }

    public static PopupWindow createSendGiftPopupWindow(View content, PopupCallback callback) {
        return createPopupWindow(content, callback);
    }

    /**
     * anchor is not used when building; it only matters when the window is shown.
     */
    public static PopupWindow create(View anchor, View content, PopupCallback callback) {
        return createPopupWindow(content, callback);
    }

    /** 在 anchor 所在的窗口居中显示 */
    public static void showPopupWindow(View anchor, PopupWindow window) {
        // A null anchor, a null window or a window that is already showing is skipped silently, so
        // a repeated call does not show the window a second time.
        if (anchor != null && window != null && !window.isShowing()) {
            window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public static PopupWindow showPopup(View anchor, View content, PopupCallback callback) {
        PopupWindow window = createPopupWindow(content, callback);
        showPopupWindow(anchor, window);
        return window;
    }

    /**
     * 录音弹窗: 录音时间和音量条, 按住说话, 播放, 重录, 保存(含价格和两个按钮), 右上角关闭.
     * outsideTouchable 为 true 时点外面关闭.
     */
    public static ALAudioRecordTaskInfo createAudioRecordWindow(BaseActivity activity, boolean outsideTouchable) {
        // Every view created below is stored in info; the method only builds and returns it and
        // never shows the window.
        ALAudioRecordTaskInfo info = new ALAudioRecordTaskInfo();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        ImageView close = new ImageView(activity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
        info.setCloseIconView(close);

        TextView time = new TextView(activity);
        root.addView(time);
        info.setRecordTimeView(time);

        // The horizontal style turns the bar into a determinate level meter instead of a spinner.
        ProgressBar beat = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(beat, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        info.setRecordingBeatView(beat);

        Button talk = new Button(activity);
        talk.setText("按住说话");
        root.addView(talk);
        info.setPressToTalkView(talk);

        LinearLayout actions = new LinearLayout(activity);
        Button play = new Button(activity);
        play.setText("播放");
        actions.addView(play);
        info.setPlayView(play);
        Button recall = new Button(activity);
        recall.setText("重录");
        actions.addView(recall);
        info.setPressToRecallView(recall);
        root.addView(actions);

        LinearLayout save = new LinearLayout(activity);
        save.setOrientation(LinearLayout.VERTICAL);
        TextView price = new TextView(activity);
        save.addView(price);
        info.setPrice(price);
        LinearLayout buttons = new LinearLayout(activity);
        // The negative button is left without text here.
        TextView negative = new Button(activity);
        buttons.addView(negative);
        info.setNegative_button(negative);
        // The same button is stored through setPostive_button and setPressToSaveView, so both
        // entries point to one view.
        TextView positive = new Button(activity);
        positive.setText("保存");
        buttons.addView(positive);
        info.setPostive_button(positive);
        info.setPressToSaveView(positive);
        save.addView(buttons);
        // The price and the two buttons start hidden and stay hidden until something makes
        // saveButtonLayout visible.
        save.setVisibility(View.GONE);
        root.addView(save);
        info.setSaveButtonLayout(save);

        // Unlike createPopupWindow, this window is only as tall as its content, has a transparent
        // background and has no dismiss listener.
        PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent drawable is still non-null, so outside-touch dismissal works here as
        // well.
        window.setOutsideTouchable(outsideTouchable);
        info.setWindow(window);
        return info;
    }
}
