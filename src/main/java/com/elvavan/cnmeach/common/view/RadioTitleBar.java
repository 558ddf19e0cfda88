package com.elvavan.cnmeach.common.view;

public class RadioTitleBar {

    public interface OnTabChangeListener {
    }

    public interface OnTabChangedListener {
    }

    public interface TabChangeListener {
    }
}
