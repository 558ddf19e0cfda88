/*
 * ResizeLayout under another name; it inherits the same size-change reporting and adds no
 * behaviour.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天页底部菜单的容器, 尺寸变化时同 ResizeLayout 一样通知监听者.
 */
public class ResizeView extends ResizeLayout {

    public ResizeView(Context context) {
        super(context);
    }

    public ResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
