package com.talrera.lib.http;

/**
 * http头
 */
public interface TalreraHeaders extends MultiValueMap<String, String> {
}
