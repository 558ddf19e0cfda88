/*
 * Holds a zero-default code and a HeadWidgetSettingBean list, null until assigned.
 */
package net.dalrira.event;

import java.util.ArrayList;

import net.dalrira.HeadWidgetSettingBean;

/**
 *  获取头饰设置接口
 */

public class HeadWidgetSettingListEvent {
    public int code=0;
    public ArrayList<HeadWidgetSettingBean> list;
}
