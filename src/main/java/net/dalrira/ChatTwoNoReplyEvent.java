/*
 * Mutable holder for a code, zero by default, and a User.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;

public class ChatTwoNoReplyEvent {

    public int code = 0;
    public User user;

}
