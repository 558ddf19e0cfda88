/*
 * Collects what describes one HTTP request: a url, headers, an ordered map of parameters, an
 * optional raw body, a certificate name, a cache mode and a connect timeout. Parameters live in a
 * LinkedHashMap, so they keep insertion order. Primitive values are stored as their string forms,
 * while File values are stored as they are, so code reading value() must handle both String and
 * File entries. Header methods delegate to HttpTalreraHeaders.
 */
package com.talrera.lib.http;

import android.text.TextUtils;

import com.yolanda.nohttp.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TalreraRequestParams {

    public String url;
    private HttpTalreraHeaders mHeaders;
    /**
     * Holds String or File values; putting an existing key again replaces its value but keeps the
     * key's first-insertion position.
     */
    protected Map<String, Object> mParamMap = null;
    /**
     * Stays null until a setter is called, so callers must handle a request with no body.
     */
    private byte[] mRequestBody;
    private String cerName;
    private TalreraCacheMode cacheMode;
    /**
     * Reads as 0 until setConnectTimeout is called.
     */
    private int connectTimeout;


    public TalreraRequestParams(String url) {
        this.url = url;
        mParamMap = new LinkedHashMap<>();
        mHeaders = new HttpTalreraHeaders();
    }

    public byte[] getRequestBody() {
        return mRequestBody;
    }

    public String getCerName() {
        return cerName;
    }

    public void setCerName(String cerName) {
        this.cerName = cerName;
    }

    public TalreraCacheMode getCacheMode() {
        return cacheMode;
    }

    public void setRequestBody(byte[] body) {
        mRequestBody = body;
    }

    /**
     * A null or empty string leaves any earlier body in place rather than clearing it; "abc"
     * becomes the three bytes 0x61 0x62 0x63, and an encoding failure is only logged, keeping the
     * old body.
     */
    public void setRequestBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                mRequestBody = body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.e(e);
            }
        }
    }

    public void setCacheMode(TalreraCacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * 设置一组请求头。
     */
    public void setHeader(String key, String value) {
        mHeaders.set(key, value);
    }

    /**
     * 设置一组请求头，与setHeader相同。
     */
    public void addHeader(String key, String value) {
        mHeaders.set(key, value);
    }

    /**
     * 移除key为key的请求头。
     */
    public void removeHeader(String key) {
        mHeaders.remove(key);
    }

    /**
     * 移除所有的请求头。
     */
    public void removeAllHeader() {
        mHeaders.clear();
    }

    /**
     * Http请求头。
     */
    public HttpTalreraHeaders headers() {
        return mHeaders;
    }


    /**
     * 添加一组key-value，如果是int、boolean等类型也会转成string类型传递出去。
     */
    public void add(String key, String value) {
        // Null is stored as "", so add("q", null) keeps the key "q" present with an empty value.
        mParamMap.put(key, value == null ? "" : value);
    }

    public void add(String key, int value) {
        mParamMap.put(key, Integer.toString(value));
    }

    public void add(String key, long value) {
        mParamMap.put(key, Long.toString(value));
    }

    public void add(String key, boolean value) {
        mParamMap.put(key, String.valueOf(value));
    }

    public void add(String key, char value) {
        mParamMap.put(key, String.valueOf(value));
    }

    public void add(String key, double value) {
        mParamMap.put(key, Double.toString(value));
    }

    public void add(String key, float value) {
        mParamMap.put(key, Float.toString(value));
    }

    public void add(String key, short value) {
        // Shorts and bytes are widened to int first, so (byte) -1 is stored as "-1".
        mParamMap.put(key, Integer.toString(value));
    }

    public void add(String key, byte value) {
        mParamMap.put(key, Integer.toString(value));
    }

    /**
     * 添加文件，key相同时将替换之前的值。
     */
    public void add(String key, File file) {
        mParamMap.put(key, file);
    }

    /**
     * 添加参数集合。
     */
    public void add(Map<String, String> map) {
        // Keys already present are overwritten, including any File stored earlier under the same
        // key.
        if (map != null)
            mParamMap.putAll(map);
    }

    /**
     * 添加参数集合，将替换之前添加的
     */
    public void set(Map<String, String> map) {
        // A null map leaves the existing parameters in place, while an empty map clears them all.
        if (map != null) {
            mParamMap.clear();
            mParamMap.putAll(map);
        }
    }

    /**
     * 移除key对应的参数，返回被移除的值。
     */
    public Object remove(String key) {
        return mParamMap.remove(key);
    }

    /**
     * 移除所有的参数。
     */
    public void removeAll() {
        mParamMap.clear();
    }

    /**
     * 获取所有的key。
     */
    public Set<String> keySet() {
        // This is the map's live key view, so removing a key through it also removes that
        // parameter.
        return mParamMap.keySet();
    }

    /**
     * Returns null for an absent key, otherwise a String or a File depending on which add overload
     * stored it.
     */
    public Object value(String key) {
        return mParamMap.get(key);
    }


}
