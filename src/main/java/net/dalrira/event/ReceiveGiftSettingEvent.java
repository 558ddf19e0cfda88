/*
 * Holds a zero-default code plus id and prop_id strings.
 */
package net.dalrira.event;

/**
 *  设置收礼进场
 */

public class ReceiveGiftSettingEvent {
    public int code=0;
    public String id;
    public String prop_id;
}
