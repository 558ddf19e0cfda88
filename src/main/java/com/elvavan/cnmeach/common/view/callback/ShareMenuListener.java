package com.elvavan.cnmeach.common.view.callback;

public interface ShareMenuListener {
}
