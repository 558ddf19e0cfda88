/*
 * Declares a map that holds a list of values per key. Values can be given singly or as a whole
 * list, and a value can be read by key and index. HttpTalreraHeaders uses it through
 * TalreraHeaders.
 */
package com.talrera.lib.http;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一个key对应多个value的Map
 */
public interface MultiValueMap<K, V> {
    void add(K key, V value);

    void add(K key, List<V> values);

    void set(K key, V value);

    void set(K key, List<V> values);

    void set(Map<K, List<V>> values);

    void remove(K key);

    void clear();

    Set<K> keySet();

    List<V> values();

    List<V> getValues(K key);

    V getValue(K key, int index);

    int size();

    boolean isEmpty();

    boolean containsKey(K key);
}
