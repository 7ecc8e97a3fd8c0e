// Stand-in for Unity Ads' device log: writes debug lines to the Android log (tag "UnityAds").
package com.unity3d.ads.log;

import android.util.Log;

public final class DeviceLog {
    private DeviceLog() {
    }

    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
