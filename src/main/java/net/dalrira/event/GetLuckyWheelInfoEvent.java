/*
 * Carries a code, description text and a LuckyWheelInfoBean, with no explicit defaults.
 */
package net.dalrira.event;

import com.elvavan.cnmeach.module.newfind.LuckyWheelInfoBean;

/**
 * 转盘信息数据
 */

public class GetLuckyWheelInfoEvent {
    public int code;
    public String desc;
    public LuckyWheelInfoBean bean;
}
