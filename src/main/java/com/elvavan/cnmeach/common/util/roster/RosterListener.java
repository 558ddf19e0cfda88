/*
 * Receives the filled lists with their version and count strings. Each string is empty when the
 * XML did not carry that attribute.
 */
package com.elvavan.cnmeach.common.util.roster;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * 好友列表取回后的回调: 粉丝和好友两组, 以及两组各自的版本号和人数.
 */
public interface RosterListener {
    void onUserListLoaded(ArrayList<User> fans, ArrayList<User> friends, String fansVer, String fansNumber,
            String friendsVer, String friendsNumber);
}
