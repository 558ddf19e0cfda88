/*
 * EditText with a tap-to-clear icon on the right and a throttled enter key, both reported to an
 * optional EditorListener. Every constructor runs init, which picks the icon, hooks the
 * editor-action, focus and text listeners, and starts with the icon hidden. The icon shows only
 * for non-empty text: the text watcher updates it on each change, gaining focus shows it if text
 * exists, and losing focus hides it.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

public class ALEditText2 extends EditText implements
		TextView.OnEditorActionListener {
	public ALEditText2(Context context) {
		super(context);
		init();
	}

	public ALEditText2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ALEditText2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	private void init() {
		setOnEditorActionListener(this);
		// Index 2 is the right drawable; one supplied by the layout takes precedence over
		// close_icon.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.close_icon);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		// This replaces the intrinsic bounds set just above, so the icon is drawn 8dp square.
		clearIcon.setBounds(0, 0, App.dip2px(8), App.dip2px(8));

		setOnFocusChangeListener(new FocusChangeListener());

		addTextChangedListener(new ClearTextWatcher());

		setClearDrawableVisible(false);
	}

	// Callbacks for the enter key, the clear icon and text changes
	public interface EditorListener {
		void onEditorAction();
		
		void onContentClear();
		
		void onContentChange(String text);
	}

	private EditorListener listener;
	private boolean hasFocus;
	private Drawable clearIcon;
	/**
	 * Time of the last accepted enter; 0 means none yet, so the first enter skips the 500 ms gap.
	 */
	private long lastEnterTime;
	private long lastEventTime;
	/**
	 * When false, setClearDrawableVisible never shows the icon.
	 */
	private boolean clearEnabled = true;


	public void setALEditorActionListener(EditorListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Actions that arrive without a KeyEvent return false and never reach the listener.
		return event == null ? false : handleEditorAction(actionId, event);
	}

	/**
	 * Accepts an enter only when more than 500 ms have passed since the last accepted one; for
	 * example, enters at 1000, 1300 and 1600 ms accept the first and third. actionId is not read.
	 */
	private synchronized boolean handleEditorAction(int actionId, KeyEvent event) {
		lastEventTime = System.currentTimeMillis();
		if (lastEnterTime == 0) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				if (listener != null)
					listener.onEditorAction();
				lastEnterTime = lastEventTime;
				return true;
			}
		} else if (lastEventTime - lastEnterTime > 500
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (listener != null)
				listener.onEditorAction();
			lastEnterTime = lastEventTime;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:

			// The hit strip lies between the total right padding and the plain right padding,
			// which is the icon's width: with width 300, total 40 and padding 10, x in (260, 290)
			// hits. With the icon hidden the two paddings match and no x qualifies.
			boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
					&& (event.getX() < (getWidth() - getPaddingRight()));
			if (isInnerWidth) {
				// setText fires the text watcher, so onContentChange with empty text comes before
				// onContentClear.
				setText("");
				if (listener != null) {
					listener.onContentClear();
				}
			}

			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}


	protected void setClearDrawableVisible(boolean visible) {
		Drawable rightDrawable = visible ? clearIcon : null;
		rightDrawable = clearEnabled ? rightDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
				rightDrawable, getCompoundDrawables()[3]);
	}

	private class FocusChangeListener implements View.OnFocusChangeListener {

		public void onFocusChange(View v, boolean hasFocus) {
			ALEditText2.this.hasFocus = hasFocus;
			if (ALEditText2.this.hasFocus) {
				setClearDrawableVisible(getText().toString().length() < 1 ? false
						: true);
			} else {
				setClearDrawableVisible(false);
			}
		}
	}


	private class ClearTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			setClearDrawableVisible(getText().toString().length() < 1 ? false
					: true);
			if (listener != null) {
				listener.onContentChange(getText().toString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}
	}
}
