package com.elvavan.cnmeach.common.util;

/**
 * 表情面板的选择回调. pagetype 为所选表情所在面板的类型, 普通表情面板为 2.
 */
public abstract class SmileCallBack {

    /** 普通表情面板 */
    public static final int PAGE_TYPE_SMILE = 2;

    protected int pagetype;

    public abstract void getSmileID(int smileID);
}
