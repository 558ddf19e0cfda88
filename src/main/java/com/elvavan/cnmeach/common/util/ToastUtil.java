/*
 * Shows short toasts on the application context in several placements and layouts. Every variant
 * catches and prints any exception instead of throwing. The plain variants create an empty toast,
 * set its gravity and then its text. The custom variants inflate a layout and fill its R.id.text
 * view. Several named helpers all delegate to the centered center_toast layout.
 */
package com.elvavan.cnmeach.common.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

public class ToastUtil {

    /**
     * Lazily created by getInstance without locking. The constructor also writes it.
     */
    private static ToastUtil instance = null;

    public static ToastUtil getInstance(){
        if(instance==null){
            instance = new ToastUtil();
        }
        return instance;
    }

    public ToastUtil() {
        // Any direct construction replaces the shared instance.
        instance = this;
    }

    /**
     * @tips 弹出一个toast
     */
    public void showTopToast(String infoString) {
        try {
            // Creating with empty text and calling setText afterwards lets gravity be set before
            // the message.
            Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setText(infoString);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCenterToast(String infoString) {
        try {
            Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
            // Gravity.CENTER_HORIZONTAL centers only horizontally, so the vertical position is not
            // set here.
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setText(infoString);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBottomToast(String infoString) {
        try {
            Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setText(infoString);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @tips 弹出一个自定义的toast
     */
    public void showCustomToast(String infoString) {
        try {
            View view = null;
            // The layout must contain a TextView with id text, or findViewById returns null and
            // the toast is skipped through the catch.
            view = App.layoutinflater.inflate(R.layout.custom_toast, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(infoString);

            Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用center_toast布局弹出自定义toast
     *
     * @param infoString
     */
    public void showCenterCustomToast(String infoString) {
        try {
            View view = null;
            // Same as showCustomToast except for the center_toast layout. Success, notice, tip,
            // warning and alert messages all route here.
            view = App.layoutinflater.inflate(R.layout.center_toast, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(infoString);

            Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String infoString) {
        try {
            // Uses the platform's default toast position and layout.
            Toast.makeText(App.ctx, infoString, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作成功的提示, 用center_toast布局
     */
    public void showSuccessToast(String infoString) {
        showCenterCustomToast(infoString);
    }

    public void showCustomToastCenter(String infoString) {
        showCenterCustomToast(infoString);
    }

    /** 提示, 警告和通知都用居中的自定义toast */
    public void showNotice(String infoString) {
        showCenterCustomToast(infoString);
    }

    public void showTip(String infoString) {
        showCenterCustomToast(infoString);
    }

    public void showWarning(String infoString) {
        showCenterCustomToast(infoString);
    }

    public void showAlert(String infoString) {
        showCenterCustomToast(infoString);
    }

}
