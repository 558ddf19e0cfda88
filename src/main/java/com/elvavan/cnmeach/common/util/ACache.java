package com.elvavan.cnmeach.common.util;

public class ACache {

    public static class CacheDirState {
    }
}
