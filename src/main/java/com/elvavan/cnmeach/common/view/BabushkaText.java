package com.elvavan.cnmeach.common.view;

public class BabushkaText {

    public static class Piece {
    }

    public static class SpanBuilder {
    }
}
