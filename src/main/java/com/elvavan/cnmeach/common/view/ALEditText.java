/*
 * EditText that tells an optional TextEventListener about cut, copy and paste picked from the text
 * context menu.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ALEditText extends EditText {


	public interface TextEventListener{
		void onTextPaste();
		void onTextCopy();
		void onTextCut();
	}

	private TextEventListener listener;

	public void setAlEditTextEventListener(TextEventListener listener) {
		this.listener = listener;
	}

	public ALEditText(Context context) {
		super(context);
	}

	public ALEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ALEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// The base class performs the action first, so the listener sees the text afterwards; its
		// consumed flag is returned unchanged and other ids notify nothing.
		boolean consumed = super.onTextContextMenuItem(id);
		switch (id) {
		case android.R.id.cut:
			if (listener != null)
				listener.onTextCut();
			break;
		case android.R.id.copy:
			if (listener != null)
				listener.onTextCopy();
			break;
		case android.R.id.paste:
			if (listener != null)
				listener.onTextPaste();
			break;
		}
		return consumed;
	}
}
