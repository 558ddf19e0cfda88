// Stand-in for NoHttp 1.0: HTTP headers, several values per name, names compared without case.
package com.yolanda.nohttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Headers {

    private final Map<String, List<String>> map = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

    public void add(String key, String value) {
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            map.put(key, values);
        }
        values.add(value);
    }

    public void set(String key, String value) {
        map.remove(key);
        add(key, value);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public List<String> getValues(String key) {
        List<String> values = map.get(key);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public String getValue(String key, int index) {
        List<String> values = getValues(key);
        return index < values.size() ? values.get(index) : null;
    }

    public String getContentType() {
        return getValue("Content-Type", 0);
    }
}
