package com.elvavan.cnmeach.common.view.callback;

import com.elvavan.cnmeach.common.dialog.callback.DialogLifecycleListener;

/**
 * 分享菜单或提示弹出和收起时的回调.
 */
public interface ShareMenuListener extends DialogLifecycleListener {
}
