/*
 * Splits the text after the first '?' on '&' and maps each name to its value. Null input, or input
 * without a '?', returns an empty map.
 */
package com.elvavan.cnmeach.module.task;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of an inner link such as app://tasklist_new?page=1.
 */
public class UrlParamParser {

    /** The name=value pairs after the '?' of url; a name without '=' maps to "". */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (url == null || url.indexOf('?') < 0)
            return map;
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            if (pair.length() == 0)
                continue;
            // Only the first '=' splits a pair, so "a=b=c" gives a mapped to "b=c". A name that
            // repeats keeps its last value, and empty pairs from "&&" are skipped.
            int eq = pair.indexOf('=');
            if (eq < 0)
                map.put(pair, "");
            else
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }
}
