/*
 * Holds a zero-default code and a LoginAwardInfoBean, null until assigned.
 */
package net.dalrira.event;

import net.dalrira.LoginAwardInfoBean;

/**
 *  领取签到
 */

public class LoginAwardEvent {
    public int code=0;
    public LoginAwardInfoBean awardInfoBean;
}
