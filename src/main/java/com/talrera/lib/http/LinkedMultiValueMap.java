/*
 * Multi-valued map that keeps keys in insertion order by backing onto a LinkedHashMap from key to
 * ArrayList. The add methods create a key's list on first use and append to it; the set methods
 * remove first and then reuse add, so every write goes through the single-value add.
 */
package com.talrera.lib.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation for this interface adds the capability to store multiple values per key
 * in the form of a List. In addition to the methods declared in {@link MultiValueMap}, there is
 * also a {@link #set(K, List)} method to completely replace the list of values for a key.
 */

public class LinkedMultiValueMap<K, V> implements MultiValueMap<K, V> {

    protected Map<K, List<V>> mSource;

    public LinkedMultiValueMap() {
        mSource = new LinkedHashMap<>();
    }

    @Override
    public void add(K name, V value) {
        // Null keys are silently dropped, and because set and the list variants delegate here,
        // they drop null keys too.
        if (name == null)
            return;
        if (!mSource.containsKey(name)) {
            mSource.put(name, new ArrayList<V>(2));
        }
        mSource.get(name).add(value);
    }

    @Override
    public void add(K key, List<V> values) {
        // An empty list adds nothing and does not create the key, so set(key, emptyList) ends with
        // the key removed.
        for (V value : values) {
            add(key, value);
        }
    }

    @Override
    public void set(K name, V value) {
        mSource.remove(name);
        add(name, value);
    }

    @Override
    public void set(K key, List<V> values) {
        mSource.remove(key);
        add(key, values);
    }

    @Override
    public void set(Map<K, List<V>> set) {
        mSource.clear();
        for (Map.Entry<K, List<V>> entry : set.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void remove(K name) {
        mSource.remove(name);
    }

    @Override
    public void clear() {
        mSource.clear();
    }

    @Override
    public Set<K> keySet() {
        return mSource.keySet();
    }

    @Override
    public List<V> values() {
        List<V> list = new ArrayList<>();
        for (K key : mSource.keySet()) {
            // Flattens the lists in key order: after add(a,1), add(a,2), add(b,3) this returns [1,
            // 2, 3], while size() returns 2 because it counts keys.
            list.addAll(mSource.get(key));
        }
        return list;
    }

    @Override
    public List<V> getValues(K name) {
        // Returns the stored list itself, so changes made to it alter the map; the result is null
        // when the key is absent.
        return mSource.get(name);
    }

    @Override
    public V getValue(K name, int index) {
        List<V> values = mSource.get(name);
        return values != null && index < values.size() ? values.get(index) : null;
    }

    @Override
    public int size() {
        return mSource.size();
    }

    @Override
    public boolean isEmpty() {
        return mSource.isEmpty();
    }

    @Override
    public boolean containsKey(K key) {
        return mSource.containsKey(key);
    }

}
