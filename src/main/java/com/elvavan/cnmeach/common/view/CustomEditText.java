/*
 * Text input that shows a clear icon in the right compound-drawable slot whenever it holds text. A
 * TextWatcher re-checks the length on every change. A touch released over the icon empties the
 * field, which hides the icon through that watcher, and then calls the ClearListener.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 有文字时右侧显示清除图标, 点它清空输入并通知 ClearListener.
 */
public class CustomEditText extends EditText {

    public interface ClearListener {
        void onClear();
    }

    private ClearListener clearListener;
    private Drawable clearDrawable;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square as tall as the text size, and setCompoundDrawables uses these
        // bounds as they are.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, since the watcher fires only on later changes.
        updateClearIcon();
    }

    private void updateClearIcon() {
        setCompoundDrawables(null, null, length() > 0 ? clearDrawable : null, null);
    }

    public void setmClearInputDataCallBack(ClearListener listener) {
        clearListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the icon's width inside the right padding: width 300, paddingRight 10
        // and an icon 40 wide give x above 250. Only ACTION_UP is checked, so the earlier down
        // event still reaches EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
            // Returning true keeps this release from reaching EditText's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
