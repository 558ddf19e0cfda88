package com.elvavan.cnmeach.common.view;

public class CustomEditText {

    public interface ClearListener {
    }
}
