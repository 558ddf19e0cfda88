/*
 * Passes whether the join request returned code 0 to showJoinResult; any non-zero code becomes
 * false.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 申请加入联盟的结果：0 为已加入，其它为已申请、等待审核。
 */
class ApplyResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int code;

    ApplyResultRunnable(PlazaFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        fragment.showJoinResult(code == 0);
    }
}
