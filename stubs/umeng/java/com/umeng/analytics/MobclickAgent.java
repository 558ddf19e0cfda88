// Stand-in for the Umeng analytics SDK: accepts events and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Both onEvent bodies are empty in this stub, so every event is dropped; Umeng's MobclickAgent
 * records events for upload to its analytics service.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
