package com.elvavan.cnmeach.common.view.listview;

public class PullRefreshAndLoadMoreNewView {

    public interface LoadStateListener {
    }
}
