/*
 * Carries a code, description and LuckyXiaZhuInfoBean, with no explicit defaults.
 */
package net.dalrira.event;

import com.elvavan.cnmeach.module.newfind.LuckyXiaZhuInfoBean;

/**
 * 下注转盘
 */

public class LuckyWheelXiaZhuEvent {
    public int code;
    public String desc;
    public LuckyXiaZhuInfoBean bean;
}
