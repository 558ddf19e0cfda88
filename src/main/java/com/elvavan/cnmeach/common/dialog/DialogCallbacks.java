package com.elvavan.cnmeach.common.dialog;

/**
 * 对话框回调: 自身是列表项点击回调, 内部给出按钮和列表项两种回调.
 */
public interface DialogCallbacks extends com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener {

    /** 按钮点击回调 */
    public interface OnActionListener extends com.elvavan.cnmeach.common.dialog.callback.OnActionListener {
    }

    /** 列表项点击回调 */
    public interface OnItemClickListener extends com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener {
    }
}
