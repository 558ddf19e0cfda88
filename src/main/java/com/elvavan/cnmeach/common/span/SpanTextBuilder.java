/*
 * Builds styled text piece by piece. Each append records the current end of the buffer as the span
 * start, appends the text, and attaches spans over exactly that range with
 * SPAN_EXCLUSIVE_EXCLUSIVE, so later appends never stretch earlier styles. getBuilder returns the
 * live builder.
 */
package com.elvavan.cnmeach.common.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanTextBuilder {
	private SpannableStringBuilder builder;
	
	public SpanTextBuilder(){
		builder = new SpannableStringBuilder("");
	}
	
	/**
	 * Must be called before appending; e.g. a buffer "ab" followed by "cde" gives the range 2 to
	 * 5.
	 */
	private SpanRange rangeOf(String text){
		final int offset = builder.toString().length();
		return new SpanRange(offset, offset + text.length());
	}

    public SpanTextBuilder appendColored(String text, int color){
        appendSpan(text, new ForegroundColorSpan(color));
        return this;
    }
	
	public void appendSpan(String text, Object span){
		SpanRange range = rangeOf(text);
		builder.append(text);
		// A null span appends the text without any style.
		if(span != null)
			builder.setSpan(span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public SpannableStringBuilder getBuilder(){
		return builder;
	}

    public SpanTextBuilder appendStyled(String text, StyleBuilder styleBuilder) {
    	final SpanRange range = rangeOf(text);
        builder.append(text);
        // A span object can only be attached at one place, so appending with the same StyleBuilder
        // twice moves its spans to the second range.
        for(Object span: styleBuilder.getSpans()){
            builder.setSpan(span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        return this;
    }
}
