/*
 * Pairs a zero-default code with a LoginAwardGetInfoBean, null until set.
 */
package net.dalrira.event;

import net.dalrira.LoginAwardGetInfoBean;

/**
 *  领取签到
 */

public class LoginAwardRepairEvent {
    public int code=0;
    public LoginAwardGetInfoBean getInfoBean;
}
