package com.elvavan.cnmeach.common.util.popup;

public class PopupWindowFactory {

    public interface DismissListener {
    }
}
