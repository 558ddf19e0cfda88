package com.elvavan.cnmeach.common.span;

public class SpanRange {
}
