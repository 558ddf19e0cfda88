// Stand-in for JVerification (JiGuang one-tap sign-in): a store of carrier pre-login answers by key.
package cn.jiguang.verifysdk.carrier;

public interface PreLoginStore<T> {
    T get(String key);

    void put(String key, T value);

    void save(String key, T value);

    boolean isValid(T value);

    void clear();
}
