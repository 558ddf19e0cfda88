/*
 * Plain result holder whose only field is a code, zero unless set.
 */
package net.dalrira.event;

/**
 * 取消守护
 */

public class CancelGuardEvent {
    public int code=0;
}
