/*
 * Clickable text span, drawn in a fixed colour without underline, that reports each click to an
 * ItemClickListener.
 */
package com.elvavan.cnmeach.common.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 带颜色, 无下划线的可点文字; 点击时把自己交给 listener.
 */
public class ClickableColorSpan extends ClickableSpan {

    private final int color;
    private final ListCallbacks.ItemClickListener<ClickableColorSpan> listener;

    public ClickableColorSpan(int color, ListCallbacks.ItemClickListener<ClickableColorSpan> listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour and underline on the TextPaint each time the span is
        // drawn.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // Passing this lets one listener shared by several spans tell which span was tapped.
            listener.onItemClick(widget, this);
        }
    }
}
