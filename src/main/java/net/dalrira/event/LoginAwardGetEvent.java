/*
 * Holds a zero-default code and a LoginAwardGetInfoBean, null until set.
 */
package net.dalrira.event;

import net.dalrira.LoginAwardGetInfoBean;

/**
 *  领取签到
 */

public class LoginAwardGetEvent {
    public int code=0;
    public LoginAwardGetInfoBean getInfoBean;
}
