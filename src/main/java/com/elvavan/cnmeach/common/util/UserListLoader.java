package com.elvavan.cnmeach.common.util;

/**
 * 分两组取回的用户列表.
 */
public class UserListLoader {

    /** 两组用户, 以及随列表返回的四个附加值(同好友列表的回调) */
    public interface Callback extends RequestCallbacks.ResultCallback {
    }
}
