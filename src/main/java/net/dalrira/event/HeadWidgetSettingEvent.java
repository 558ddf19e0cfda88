/*
 * Result holder: zero-default code plus effective and props_name strings.
 */
package net.dalrira.event;

/**
 *  获取头饰设置接口
 */

public class HeadWidgetSettingEvent {
    public int code=0;
    public String effective;
    public String props_name;
}
