package com.elvavan.cnmeach.common.view;

public class MyGiftScrollLayout {

    public interface OnPageChangeListener {
    }
}
