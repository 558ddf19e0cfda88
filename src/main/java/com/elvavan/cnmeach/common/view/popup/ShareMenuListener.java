package com.elvavan.cnmeach.common.view.popup;

public interface ShareMenuListener {
}
