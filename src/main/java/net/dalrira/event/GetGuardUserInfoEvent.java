/*
 * Holds a result code defaulting to zero plus three string fields.
 */
package net.dalrira.event;

/**
 * 赠送的守护的守护用户信息
 */

public class GetGuardUserInfoEvent {
    public int code=0;
    public String nagual;
    public String jid;
    public String days;
}
