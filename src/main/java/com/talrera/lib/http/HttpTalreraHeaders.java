/*
 * Header store built on a linked multi-value map. isSign answers by key presence only, whatever
 * values the key holds.
 */
package com.talrera.lib.http;

/**
 * http头的实现
 */
public class HttpTalreraHeaders extends LinkedMultiValueMap<String, String> implements TalreraHeaders {

    /**
     * 是否已有sign头
     */
    public boolean isSign() {
        return containsKey("sign");
    }
}
