package com.elvavan.cnmeach.common.util.popup;

public class PopupCallback {

    public interface DismissListener {
    }
}
