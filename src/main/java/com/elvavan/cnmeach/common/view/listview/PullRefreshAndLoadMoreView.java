package com.elvavan.cnmeach.common.view.listview;

public class PullRefreshAndLoadMoreView {

    public interface LoadStateListener {
    }
}
