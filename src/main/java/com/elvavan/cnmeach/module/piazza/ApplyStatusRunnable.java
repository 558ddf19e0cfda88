/*
 * Passes whether the status code is 0 to showJoinResult; any non-zero code becomes false.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 申请状态：0 表示已是成员，刷新加入状态；其它表示申请在等待审核。
 */
class ApplyStatusRunnable implements Runnable {
    final PlazaFragment fragment;
    final int code;

    ApplyStatusRunnable(PlazaFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        fragment.showJoinResult(code == 0);
    }
}
