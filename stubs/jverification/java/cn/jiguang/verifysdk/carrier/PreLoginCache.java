// Stand-in for JVerification (JiGuang one-tap sign-in): pre-login answers kept in memory until they expire.
package cn.jiguang.verifysdk.carrier;

import cn.jiguang.verifysdk.data.AuthResponse;

import java.util.HashMap;
import java.util.Map;

public class PreLoginCache implements PreLoginStore<AuthResponse> {

    private final Map<String, AuthResponse> map = new HashMap<String, AuthResponse>();

    public long getExpiryMillis() {
        return 600000L;
    }

    @Override
    public synchronized AuthResponse get(String key) {
        return key == null ? null : map.get(key);
    }

    @Override
    public synchronized void put(String key, AuthResponse value) {
        if (key != null) {
            map.put(key, value);
        }
    }

    /** Like put; a null value removes the entry. */
    @Override
    public synchronized void save(String key, AuthResponse value) {
        if (value == null) {
            map.remove(key);
        } else {
            put(key, value);
        }
    }

    @Override
    public boolean isValid(AuthResponse value) {
        return value != null && System.currentTimeMillis() - value.createdAt < getExpiryMillis();
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
