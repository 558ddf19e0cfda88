package com.elvavan.cnmeach.common.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计: 事件 id 加上一组对应的属性名和属性值.
 */
public class UmengUtils {

    /**
     * keys 与 values 按下标一一对应, 多出的一方被忽略; 两者有一个为 null 时只记事件本身.
     */
    public static void onEvent(Context context, String eventId, String[] keys, String[] values) {
        if (context == null || eventId == null) {
            return;
        }
        try {
            if (keys == null || values == null) {
                MobclickAgent.onEvent(context, eventId);
                return;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < keys.length && i < values.length; i++) {
                if (keys[i] != null && values[i] != null) {
                    map.put(keys[i], values[i]);
                }
            }
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Exception e) {
            // 统计失败不影响业务
            e.printStackTrace();
        }
    }

    public static void logEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void reportEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void markEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void sendEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }
}
