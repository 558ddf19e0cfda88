/*
 * Collects span objects in order for SpanTextBuilder.appendStyled; addColor wraps a color in a
 * ForegroundColorSpan. getSpans returns the live list, so spans added later also show up in it.
 */
package com.elvavan.cnmeach.common.span;

import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class StyleBuilder {
	
    private List<Object> spans = new ArrayList<Object>();
    
    public StyleBuilder addColor(int color){
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spans.add(span);
        return this;
    }

    public StyleBuilder addSpan(Object span){
        spans.add(span);
        return this;
    }

    public List<Object> getSpans() {
        return spans;
    }
}
