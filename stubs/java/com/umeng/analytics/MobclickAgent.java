// Stand-in for Umeng analytics: no analytics server here, so each call logs what it is handed.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        Log.i(TAG, "onEventValue(" + eventId + ", " + map + ", " + du + ")");
    }

    public static void onPageStart(String pageName) {
        Log.i(TAG, "onPageStart(" + pageName + ")");
    }

    public static void onPageEnd(String pageName) {
        Log.i(TAG, "onPageEnd(" + pageName + ")");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }
}
