/*
 * Shows Unity Ads rewarded videos and turns a fully watched video into a game reward. initAd
 * registers one listener, commits mediation metadata and starts the SDK. The game then asks
 * canPlayVideo and calls playVideo. playVideo stores the place id, commits player and mediation
 * metadata and shows the placement. The listener's finish callback reads that stored id and sends
 * the reward on the activity's GL thread. Interstitial and banner calls do nothing here.
 */
package com.elvario.ad;

import android.util.Log;

import com.elvario.service.AdjustManager;
import com.elvario.service.JniService;
import com.norlanex.towerheros.AppActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.PlayerMetaData;
import com.unity3d.ads.misc.Utilities;

public class UnityAd implements AdInterface {

    private static String TAG = "UnityAd";
    private AppActivity appActivity;

    /**
     * The same instance is passed to both setListener and initialize in initAd.
     */
    final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private final String defaultGameId = "YOUR_UNITY_GAME_ID";
    /**
     * The only placement that playVideo and canPlayVideo check and show. It is one of the three
     * ids the finish callback rewards.
     */
    private String incentivizedPlacementId = "rewardedVideo";

    private class UnityAdsListener implements IUnityAdsListener {

        /**
         * Readiness is only logged. Availability is checked later with UnityAds.isReady rather
         * than tracked from this callback.
         */
        @Override
        public void onUnityAdsReady(final String zoneId) {

            Utilities.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    switch (zoneId) {
                        case "video":
                            break;
                        case "defaultZone":
                            break;
                        case "incentivizedZone":
                            break;
                        case "defaultVideoAndPictureZone":
                            break;
                        case "rewardedVideo":
                            break;
                        default:
                            break;
                    }
                }
            });
                log(TAG, "onUnityAdsReady:"+zoneId);

        }

        @Override
        public void onUnityAdsStart(final String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
            log(TAG, "onUnityAdsStart:"+placementId);
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + result);
            log(TAG, "onUnityAdsFinish:"+placementId+" - "+result);
            // Only the three rewarded ids below lead to a reward; finishes of any other placement
            // are logged and ignored.
            switch (placementId) {
                case "defaultVideoAndPictureZone":
                    break;
                case "defaultZone":
                    break;
                case "video":
                    break;
                case "rewardedVideoZone":
                case "incentivizedZone":
                case "rewardedVideo":
                    JniService.getInstance().onEventNew(29009, "rewardedVideo,rewardedVideo");
                    // The event is always sent, but the reward goes to the GL thread only for a
                    // video watched to the end, and only after initAd has stored the activity.
                    if (appActivity != null && result == UnityAds.FinishState.COMPLETED) {
                        AdjustManager.getInstance().onEvent("86tso8");
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                JniService.onVideoAdReward(1, 4, videoPlaceId);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
            log(TAG, "onUnityAdsError:" + error + " - " + message);
            JniService.getInstance().onEventNew(29007, "interstitialload,ins+ins2,error,onUnityAdsError"+error+"-"+message);
        }

        private void log(String title, String content) {
            Log.e(title, content);
        }
    }

    @Override
    public void initAd(final AppActivity appActivity) {
        this.appActivity = appActivity;
        // Metadata is committed and the listener set before initialize, so they are in place when
        // the SDK starts.
        UnityAds.setListener(unityAdsListener);
        MediationMetaData mediationMetaData = new MediationMetaData(this.appActivity);
        mediationMetaData.setName("mediationPartner");
        mediationMetaData.setVersion("v12345");
        mediationMetaData.commit();

        UnityAds.initialize(this.appActivity, defaultGameId, unityAdsListener, false);
    }

    private static String bannerPlaceId;
    /**
     * Set only when playVideo actually shows an ad. The finish callback reports the latest value.
     */
    private static String videoPlaceId;

    @Override
    public void playVideo(String placeId) {
        // When the placement is not ready, nothing is stored, shown or reported.
        if (UnityAds.isReady(incentivizedPlacementId)) {
            videoPlaceId = placeId;
            PlayerMetaData playerMetaData = new PlayerMetaData(appActivity);
            playerMetaData.setServerId("rikshot");
            playerMetaData.commit();
            MediationMetaData mediationMetaData = new MediationMetaData(appActivity);
            // Post-increment: the first show sends ordinal 1, the next 2, and so on.
            mediationMetaData.setOrdinal(ordinal++);
            mediationMetaData.commit();
            UnityAds.show(appActivity, incentivizedPlacementId);
            JniService.getInstance().onEventNew(20004, "rewardvideoplay,rewardvideo");
            Log.e(TAG, "Unity reward video show");
        }
    }

    public boolean canPlayVideo() {
        return UnityAds.isReady(incentivizedPlacementId);
    }

    /**
     * Static, so the count is shared by every UnityAd instance in the process.
     */
    private static int ordinal = 1;

    @Override
    public void playInterstitialAd(String placeId) {

    }

    @Override
    public void playBanner(String placeId, int adType) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {

    }
}
