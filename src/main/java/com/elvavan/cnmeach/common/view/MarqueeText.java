/*
 * TextView that scrolls its text left one pixel every 5 ms on the UI thread until it has scrolled
 * by the text's measured width, then calls OnEndListener.onEnd. start() resets the offset and
 * posts the loop in run(). stop() sets a flag that ends the loop at its next step, and that step
 * also calls onEnd.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView implements Runnable {
	public interface OnEndListener {
		void onEnd();
	}

	private OnEndListener listener;
	private boolean stopped = false;
	private boolean running = false;
	private boolean widthMeasured = false;

	private int textWidth; // 文字长度
	private int scrollOffset; // 滚动偏移量（letter）数
	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(OnEndListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// textWidth is measured with the paint on the first draw after setText or append clears
		// the flag.
		if (!widthMeasured) {
			getTextWidth();
			widthMeasured = true;
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		widthMeasured = false;
	}

	@Override
	public void append(CharSequence text, int start, int end) {
		super.append(text, start, end);
		widthMeasured = false;
	}

	private void getTextWidth() {
		String text = this.getText().toString();
		textWidth = (int) this.getPaint().measureText(text);
	}

	public void run() {
		scrollOffset += 1;
		scrollTo(scrollOffset, 0);

		// The loop ends once the pixel offset reaches the width, e.g. a 300 px text needs 300
		// steps, about 1.5 s or more.
		if (scrollOffset >= textWidth) {
			running = false;
			if (listener != null) {
				listener.onEnd();
			}
		} else {
			if (stopped) {
				if (listener != null) {
					listener.onEnd();
				}
			} else {
				if (getScrollX() <= -this.getWidth()) { // 可看到的部分消失。
					scrollTo(textWidth, 0);
					scrollOffset = textWidth;
					if(getScrollX() == -this.getWidth()){
						if(listener != null){
							listener.onEnd();
						}
					}
				} else {
					postDelayed(this, 5);
				}
			}
		}
	}

	public void start() {
		stopped = false;
		running = true;
		scrollOffset = 0;
		getTextWidth();
		// Removing pending callbacks before posting keeps a single loop running when start is
		// called again.
		removeCallbacks(this);
		post(this);
	}

	public void stop() {
		stopped = true;
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
