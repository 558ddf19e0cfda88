package com.elvavan.cnmeach.common.util;

public class HanziToPinyin {

    public static class Token {
    }
}
