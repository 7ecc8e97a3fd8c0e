/*
 * Constant identifiers for crash reporting, analytics, attribution and several ad networks, kept
 * as public static final fields that other classes read directly. Nothing here is computed except
 * the token map below, where AdjustManager looks up its app token under the "GooglePlay" key.
 */
package com.elvario.common;

import java.util.HashMap;
import java.util.Map;

public class CommonConfig {
    public static final String Bugly_Id = "YOUR_BUGLY_APP_ID";
    public static final String Firebas_AppKey = "YOUR_ANALYTICS_TRACKING_ID";
    public static final String FileDataName = "myData";

    /**
     * Filled by double-brace initialization, which creates an anonymous HashMap subclass. final
     * only fixes the reference, so entries can still be changed at runtime. get returns null for
     * any key other than "GooglePlay".
     */
    public static final Map<String, String> AdAppToken = new HashMap<String, String>() {{
        put("GooglePlay", "YOUR_ADJUST_APP_TOKEN");
    }};

    public static final String UMAppKey = "YOUR_UMENG_APP_KEY";
    public static final String UMSecret = "YOUR_UMENG_SECRET";

    // -------------- Facebook --------------
    public static final String FBAd_appId = "";
    public static final String FBAd_BBottomId = "";
    public static final String FBAd_BTopId = "";
    public static final String FBAd_IId = "YOUR_FB_INTERSTITIAL_ID";
    public static final String FBAd_IId_2 = "YOUR_FB_INTERSTITIAL_ID_2";
    public static final String FBAD_RewardedId = "YOUR_FB_REWARDED_ID";
    public static final String FBAD_RewardedId_2 = "YOUR_FB_REWARDED_ID_2";

    // -------------- Admob --------------
    public static final String AdmobAd_appId = "YOUR_ADMOB_APP_ID";
    public static final String AdmobAd_BBottomId = "YOUR_ADMOB_BANNER_ID";
    public static final String AdmobAd_BTopId = "YOUR_ADMOB_BANNER_ID";
    public static final String AdmobAd_IId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String AdmobAd_IId_2 = "YOUR_ADMOB_INTERSTITIAL_ID_2";
    public static final String AdmobAd_BBottomId_2 = "YOUR_ADMOB_BANNER_ID_2";
    public static final String AdmobAd_BTopId_2 = "YOUR_ADMOB_BANNER_ID_2";
    public static final String AdmobAD_RewardedId = "YOUR_ADMOB_REWARDED_ID";
    public static final String AdmobAD_RewardedId_2 = "YOUR_ADMOB_REWARDED_ID_2";

    // -------------- UnityAd --------------
    public static final String UnityAdGameId = "YOUR_UNITY_ADS_GAME_ID";
}
