/*
 * Keeps a static map from string keys to RxJava Subjects so that code can post and subscribe by
 * key or by class. The first getter or post that touches a key fixes its subject type: a
 * PublishSubject that forwards only later events, or a ReplaySubject that holds the last value.
 * Later calls reuse that subject whatever kind they ask for. Every method is synchronized on the
 * class, which guards the map.
 */
package com.talrera.lib.utils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

public class RxBus {

    private static HashMap<String, Subject> mapEvent = new HashMap<>();

    /**
     * 以PublishSubject的方式获取一个Subject
     */
    public synchronized static Subject getPublishData(String key) {
        if (mapEvent.get(key) == null) {
            mapEvent.put(key, PublishSubject.create());
        }
        return mapEvent.get(key);
    }


    /**
     * A class key is tClass.toString(), such as "class Foo", the same form post(Object) builds
     * from getClass(), so both methods meet under one key.
     */
    public synchronized static Subject getPublishData(Class tClass) {
        return getPublishData(tClass.toString());
    }

    /**
     *以ReplaySubject的方式获取一个Subject
     */
    public synchronized static Subject getData(String key){
        if (mapEvent.get(key) == null) {
            // ReplaySubject.createWithSize(1) keeps the last value, so a late subscriber still receives the
            // most recent post.
            mapEvent.put(key, ReplaySubject.createWithSize(1));
        }
        return mapEvent.get(key);

    }

    /**
     *以ReplaySubject的方式获取一个Subject
     */
    public synchronized static Subject getData(Class tClass){
        return getData(tClass.toString());
    }

    /**
     * Posts the object under the key of its own class.
     */
    public synchronized static void post(Object tClass) {
        post(tClass.getClass().toString(), tClass);
    }


    public synchronized static void post(String key, Object data) {
        if (mapEvent.get(key) == null) {
            mapEvent.put(key, ReplaySubject.createWithSize(1));
        }

        mapEvent.get(key).onNext(data);
    }

    public synchronized static void postPublish(String key, Object data) {
        if (mapEvent.get(key) == null) {
            mapEvent.put(key, PublishSubject.create());
        }

        mapEvent.get(key).onNext(data);
    }


    /**
     * Removes the key's subject for every subscriber, not just the one disposed here. Later
     * lookups create a fresh subject, and subscribers still on the old one receive no further
     * posts.
     */
    public synchronized static void unSubscibe(String key, io.reactivex.disposables.Disposable disposable) {
        mapEvent.remove(key);
        disposable.dispose();
    }

    public synchronized static void unSubscibe(Class tClass, io.reactivex.disposables.Disposable disposable) {
        unSubscibe(tClass.toString(), disposable);
    }
}
