package com.elvavan.cnmeach.common.view;

public class PullToRefreshBase {

    public interface OnRefreshListener {
    }
}
