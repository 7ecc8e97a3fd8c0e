/*
 * Stores the game activity and starts AppsFlyer attribution tracking. init sets the static
 * activity and then runs initData, which runs initAppsflyer. That step registers the dev key with
 * a conversion listener whose callbacks all do nothing, sets device-id data, and starts tracking
 * on the activity's Application. init must come first, because initAppsflyer dereferences the
 * stored activity.
 */
package com.elvario.service;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.norlanex.towerheros.AppActivity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AvidlyAdsService {
    public static AppActivity _activity = null;
    private static AvidlyAdsService instance = null;
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private String bannerType = "";
    private String rewardVideoAdPlaceId = "";
    private String m_interstitialAdPlaceId = "";
    private List<String> listRemove;

    /**
     * Stores the activity before initialization, since the AppsFlyer setup reads it.
     */
    public void init(AppActivity activity) {
        _activity = activity;
        initData();
    }

    public static AvidlyAdsService getInstance() {
        if (instance == null) {
            instance = new AvidlyAdsService();
        }
        return instance;
    }

    public void initData() {
        initAppsflyer();
    }

    public void initAppsflyer() {
        AppsFlyerConversionListener conversionDataListener =
                new AppsFlyerConversionListener() {
                    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                    }

                    public void onInstallConversionFailure(String errorMessage) {
                    }

                    public void onAppOpenAttribution(Map<String, String> conversionData) {
                    }

                    public void onAttributionFailure(String errorMessage) {
                    }
                };
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener);
        // Each call creates new random UUIDs for the IMEI and Android ID data, so these values
        // differ on every launch and are not taken from the device.
        AppsFlyerLib.getInstance().setImeiData(UUID.randomUUID().toString());
        AppsFlyerLib.getInstance().setAndroidIdData(UUID.randomUUID().toString());
        // Throws NullPointerException if init has not stored an activity yet.
        AppsFlyerLib.getInstance().startTracking(_activity.getApplication());
    }

    public enum AvidlyAdsGlobalZone {
        AvidlyAdsGlobalZoneForeign, //国外
        AvidlyAdsGlobalZoneDomestic, //国内
        AvidlyAdsGlobalZoneAuto //自动判断
    }
}
