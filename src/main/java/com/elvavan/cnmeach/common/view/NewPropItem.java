package com.elvavan.cnmeach.common.view;

public class NewPropItem {

    public interface OnPropSelectedListener {
    }

    public interface OnPropClickListener {
    }
}
