package com.elvavan.cnmeach.common.view.menu;

public interface ShareMenuListener {
}
