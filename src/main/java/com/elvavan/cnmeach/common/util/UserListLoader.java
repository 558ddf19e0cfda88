package com.elvavan.cnmeach.common.util;

public class UserListLoader {

    public interface Callback {
    }
}
