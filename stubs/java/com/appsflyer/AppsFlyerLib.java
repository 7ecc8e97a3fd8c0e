// Stand-in for the AppsFlyer SDK: no attribution server here, so each call logs what it is handed.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

/**
 * Calls only log, unlike the real SDK, which reports to AppsFlyer; init ignores its listener.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib instance;
    private String devKey;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener) {
        this.devKey = devKey;
        Log.i(TAG, "init(" + devKey + ")");
        return this;
    }

    public void setImeiData(String imei) {
        Log.i(TAG, "setImeiData(" + imei + ")");
    }

    public void setAndroidIdData(String androidId) {
        Log.i(TAG, "setAndroidIdData(" + androidId + ")");
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking(" + devKey + ", " + application.getPackageName() + ")");
    }
}
