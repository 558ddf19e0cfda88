/*
 * Immutable start and end pair; for example, start 2 and end 5 cover indexes 2 to 4.
 */
package com.elvavan.cnmeach.common.span;

/**
 * 一段文字在整段里的起止位置, end 不含.
 */
public class SpanRange {
    public final int start;
    public final int end;

    public SpanRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
