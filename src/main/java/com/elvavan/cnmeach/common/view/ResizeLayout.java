package com.elvavan.cnmeach.common.view;

public class ResizeLayout {

    public interface OnResizeListener {
    }
}
