package com.elvavan.cnmeach.common.util;

public class RequestCallbacks {

    public interface RosterCallback {
    }

    public interface ResultCallback {
    }
}
