/*
 * Loads and shows Facebook Audience Network ads for the game: two interstitial slots and three
 * rewarded-video slots, each with its own listener. initAd must run first, because it stores the
 * activity, creates every slot, attaches its listener and starts the first load. The game then
 * polls the canPlay methods and calls the matching play method. Listeners report each load, error
 * and show to JniService and AdjustManager, and start the next load after each display or
 * completion. A dismissed interstitial or a completed rewarded video is handed back through
 * JniService.onVideoAdReward on the activity's GL thread. The shared state is the static place ids
 * stored by the play calls and the per-slot retry counters.
 */
package com.elvario.ad;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.elvario.service.AdjustManager;
import com.elvario.service.JniService;
import com.norlanex.towerheros.AppActivity;

public class FacebookAd implements AdInterface {

    private static String TAG = "FacebookAd";

    private AppActivity appActivity;
    /**
     * Three independent rewarded slots. Each uses its own retry counter: index 0, 1 and 2 of
     * loadCounts.
     */
    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAd rewardedVideoTwoAd;
    private RewardedVideoAd rewardedVideoThreeAd;

    public boolean isBannerLoaded = false;
    private static int remoteConfigValue = 0;
    private static String bannerPlaceId;
    /**
     * Written by playInterstitialAd and playInterstitialAd2 and read by both dismissal listeners,
     * so a dismissal reports the place id from the most recent interstitial play call, whichever
     * slot showed.
     */
    private static String interstitialPlaceId;
    /**
     * Shared by all three rewarded slots: a completion reports whatever the last playVideo,
     * playVideo2 or playVideo3 call stored, even when that call showed nothing.
     */
    private static String videoPlaceId;
    // Reload attempt counters used for the retry backoff of each rewarded video slot
    private static int[] loadCounts = new int[]{0, 0, 0, 0, 0, 0, 0};

    @Override
    public void initAd(final AppActivity appActivity) {
        this.appActivity = appActivity;
        interstitialAd = new InterstitialAd(appActivity, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The next interstitial starts loading as soon as this one is displayed, so the
                // slot may be ready again by the time it is dismissed.
                interstitialAd.loadAd();
                JniService.getInstance().onEventNew(21005, "interstitialAd,facebookAd ins1");
                Log.e(TAG, "fb ins1:load");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "fb ins1:onInterstitialDismissed");
                AdjustManager.getInstance().onEvent("v8zyh7");
                // Skips the reward callback when no activity is stored, instead of failing inside
                // the ad callback.
                if (FacebookAd.this.appActivity != null) {
                    FacebookAd.this.appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reward goes to native code on the GL thread, tagged with the
                            // place id stored by the last interstitial play call.
                            JniService.onVideoAdReward(1, 3, interstitialPlaceId);
                        }
                    });
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial load errors are only reported; these listeners never retry. Reloads
                // come from display events and from canPlayInterstitialAd.
                JniService.getInstance().onEventNew(21007, "interstitialAd,facebookAd ins1,error," + adError.getErrorCode() + ":" + adError.getErrorMessage());
                Log.e(TAG, "fb ins1:onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb ins1:onAdLoaded");
                JniService.getInstance().onEventNew(21006, "interstitialAd,facebookAd ins1");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "fb ins1:onAdClicked");
                AdjustManager.getInstance().onEvent("u150dg");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }


        });
        interstitialAd.loadAd();
        JniService.getInstance().onEventNew(21005, "interstitialAd,facebookAd ins1");
        Log.e(TAG, "fb interstitialAd ins1:load");

        interstitialAdTwo = new InterstitialAd(appActivity, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2");
        interstitialAdTwo.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Same early reload as the first interstitial slot, so slot two can refill while
                // its ad is on screen.
                interstitialAdTwo.loadAd();
                JniService.getInstance().onEventNew(21005, "interstitialAd,facebookAd ins2");
                Log.e(TAG, "fb ins2:load");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "fb ins2:onInterstitialDismissed");
                AdjustManager.getInstance().onEvent("v8zyh7");
                if (FacebookAd.this.appActivity != null) {
                    FacebookAd.this.appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JniService.onVideoAdReward(1, 3, interstitialPlaceId);
                        }
                    });
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                JniService.getInstance().onEventNew(21007, "interstitialAd,facebookAd ins2,error," + adError.getErrorCode() + ":" + adError.getErrorMessage());
                Log.e(TAG, "fb ins2:onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb ins2:onAdLoaded");
                JniService.getInstance().onEventNew(21006, "interstitialAd,facebookAd ins2");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "fb ins2:onAdClicked");
                AdjustManager.getInstance().onEvent("u150dg");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }


        });
        interstitialAdTwo.loadAd();
        JniService.getInstance().onEventNew(21005, "interstitialAd,facebookAd ins2");
        Log.e(TAG, "fb ins2:load");

        // A rewarded ad left from an earlier initAd call is destroyed before its field is
        // replaced, so the old instance does not keep loading alongside the new one.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        rewardedVideoAd = new RewardedVideoAd(appActivity, "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID_1");
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                JniService.getInstance().onEventNew(20007, "rewardvideoload,facebookAd rewardedVideo1,error," + adError.getErrorCode() + ":" + adError.getErrorMessage());
                Log.e(TAG, "fb rewardedVideo1:onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());

                // Backoff trace: the counter starts at 0 and each retry adds 1. Errors one to six
                // see 0 to 5 and wait 35000 ms. The seventh sees 6, waits 120000 ms and resets to
                // 0. From then on, five short retries come before each long one.
                int time = 35000;
                if (loadCounts[0] > 5) {
                    time = 120000;
                    loadCounts[0] = 0;
                }

                // The no-argument Handler posts to the looper of the thread that delivered
                // onError.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If onDestroy has nulled the field while the retry was pending, nothing
                        // is loaded and the counter stays unchanged.
                        if (rewardedVideoAd != null) {
                            rewardedVideoAd.loadAd();
                            JniService.getInstance().onEventNew(20005, "rewardvideoload,facebookAd rewardedVideo1");
                            Log.e(TAG, "fb rewardedVideo1:load");
                            loadCounts[0]++;
                        }
                    }
                }, time);
            }

            // A successful load does not reset loadCounts[0], so retries from later failures
            // continue the same count.
            @Override
            public void onAdLoaded(Ad ad) {
                JniService.getInstance().onEventNew(20006, "rewardvideoload,facebookAd rewardedVideo1");
                Log.e(TAG, "fb rewardedVideo1:onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdjustManager.getInstance().onEvent("7dge7h");
                Log.e(TAG, "fb rewardedVideo1:onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            // Closing early gives no reward. The reward is sent only from
            // onRewardedVideoCompleted.
            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Reloads before paying out, so the slot is refilling while the game handles the
                // reward.
                rewardedVideoAd.loadAd();
                JniService.getInstance().onEventNew(20005, "rewardvideoload,rewardedVideo1");
                Log.e(TAG, "fb rewardedVideo1:load");
                AdjustManager.getInstance().onEvent("86tso8");
                // Rewarded completions send 4 as the second argument where interstitial dismissals
                // send 3, with the place id stored by the last rewarded play call.
                FacebookAd.this.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.onVideoAdReward(1, 4, videoPlaceId);
                    }
                });
            }
        });
        rewardedVideoAd.loadAd();
        JniService.getInstance().onEventNew(20005, "rewardvideoload,facebookAd rewardedVideo1");
        Log.e(TAG, "fb rewardedVideo1:load");

        if (rewardedVideoTwoAd != null) {
            rewardedVideoTwoAd.destroy();
            rewardedVideoTwoAd = null;
        }
        rewardedVideoTwoAd = new RewardedVideoAd(appActivity, "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID_2");
        rewardedVideoTwoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                JniService.getInstance().onEventNew(20007, "rewardvideoload,facebookAd rewardedVideo2,error," + adError.getErrorCode() + ":" + adError.getErrorMessage());
                Log.e(TAG, "fb rewardedVideo2:onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                // Same backoff as slot one, counted in loadCounts[1].
                int time = 35000;
                if (loadCounts[1] > 5) {
                    time = 120000;
                    loadCounts[1] = 0;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardedVideoTwoAd != null) {
                            rewardedVideoTwoAd.loadAd();
                            JniService.getInstance().onEventNew(20005, "rewardvideoload,facebookAd rewardedVideo2");
                            Log.e(TAG, "fb rewardedVideo2:load");
                            loadCounts[1]++;
                        }
                    }
                }, time);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                JniService.getInstance().onEventNew(20006, "rewardvideoload,facebookAd rewardedVideo2");
                Log.e(TAG, "fb rewardedVideo2:onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdjustManager.getInstance().onEvent("7dge7h");
                Log.e(TAG, "fb rewardedVideo2:onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Slot two reports the reload event before calling loadAd; slots one and three
                // call loadAd first. The calls made are the same.
                JniService.getInstance().onEventNew(20005, "rewardvideoload,facebookAd rewardedVideo2");
                Log.e(TAG, "fb rewardedVideo2:load");
                rewardedVideoTwoAd.loadAd();
                AdjustManager.getInstance().onEvent("86tso8");
                FacebookAd.this.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.onVideoAdReward(1, 4, videoPlaceId);
                    }
                });
            }
        });
        rewardedVideoTwoAd.loadAd();
        JniService.getInstance().onEventNew(20005, "rewardvideoload,facebookAd rewardedVideo2");
        Log.e(TAG, "fb rewardedVideo2:load");

        if (rewardedVideoThreeAd != null) {
            rewardedVideoThreeAd.destroy();
            rewardedVideoThreeAd = null;
        }
        rewardedVideoThreeAd = new RewardedVideoAd(appActivity, "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID_3");
        rewardedVideoThreeAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                JniService.getInstance().onEventNew(20007, "rewardvideoload,facebookAd rewardedVideo3,error," + adError.getErrorCode() + ":" + adError.getErrorMessage());
                Log.e(TAG, "fb rewardedVideo3:onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                // Same backoff as slot one, counted in loadCounts[2].
                int time = 35000;
                if (loadCounts[2] > 5) {
                    time = 120000;
                    loadCounts[2] = 0;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardedVideoThreeAd != null) {
                            rewardedVideoThreeAd.loadAd();
                            JniService.getInstance().onEventNew(20005, "rewardvideoload,facebookAd rewardedVideo3");
                            Log.e(TAG, "fb rewardedVideo3:load");
                            loadCounts[2]++;
                        }
                    }
                }, time);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                JniService.getInstance().onEventNew(20006, "rewardvideoload,facebookAd rewardedVideo3");
                Log.e(TAG, "fb rewardedVideo3:onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdjustManager.getInstance().onEvent("7dge7h");
                Log.e(TAG, "fb rewardedVideo3:onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onRewardedVideoCompleted() {
                rewardedVideoThreeAd.loadAd();
                JniService.getInstance().onEventNew(20005, "rewardvideoload,rewardedVideo3");
                Log.e(TAG, "fb rewardedVideo3:load");
                AdjustManager.getInstance().onEvent("86tso8");
                FacebookAd.this.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.onVideoAdReward(1, 4, videoPlaceId);
                    }
                });
            }
        });
        rewardedVideoThreeAd.loadAd();
        JniService.getInstance().onEventNew(20005, "rewardvideoload,facebookAd rewardedVideo3");
        Log.e(TAG, "fb rewardedVideo3:load");

    }

    @Override
    public void playVideo(String placeId) {
        // The place id is stored before the readiness check, so it replaces the shared value even
        // when no ad is shown.
        videoPlaceId = placeId;
        // Shows only a loaded ad that is not invalidated. Otherwise the call does nothing and does
        // not request a load.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
            JniService.getInstance().onEventNew(20004, "rewardvideoplay,facebookAd rewardedVideo1");
            Log.e(TAG, "fb rewardedVideo1:show");
        }
    }

    /**
     * Has no side effect, unlike canPlayInterstitialAd. Rewarded slots refill only through
     * completion and the onError retries.
     */
    public boolean canPlayVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
            return true;
        }
        return false;
    }

    public void playVideo2(String placeId) {
        videoPlaceId = placeId;
        // Same contract as playVideo, for slot two. The play event is sent before show here.
        if (rewardedVideoTwoAd != null && rewardedVideoTwoAd.isAdLoaded() && !rewardedVideoTwoAd.isAdInvalidated()) {
            JniService.getInstance().onEventNew(20004, "rewardvideoplay,facebookAd rewardedVideo2");
            rewardedVideoTwoAd.show();
            Log.e(TAG, "fb rewardedVideo2:show");
        }
    }

    public boolean canPlayVideo2() {
        if (rewardedVideoTwoAd != null && rewardedVideoTwoAd.isAdLoaded() && !rewardedVideoTwoAd.isAdInvalidated()) {
            return true;
        }
        return false;
    }

    public void playVideo3(String placeId) {
        videoPlaceId = placeId;
        // Same contract as playVideo, for slot three.
        if (rewardedVideoThreeAd != null && rewardedVideoThreeAd.isAdLoaded() && !rewardedVideoThreeAd.isAdInvalidated()) {
            JniService.getInstance().onEventNew(20004, "rewardvideoplay,facebookAd rewardedVideo3");
            rewardedVideoThreeAd.show();
            Log.e(TAG, "fb rewardedVideo3:show");
        }
    }

    public boolean canPlayVideo3() {
        if (rewardedVideoThreeAd != null && rewardedVideoThreeAd.isAdLoaded() && !rewardedVideoThreeAd.isAdInvalidated()) {
            return true;
        }
        return false;
    }

    /**
     * Created in initAd, and null before that and after onDestroy; the play and canPlay checks
     * depend on this.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAdTwo;

    @Override
    public void playInterstitialAd(String placeId) {
        // As with the rewarded slots, the place id is stored even when nothing is shown.
        interstitialPlaceId = placeId;
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            JniService.getInstance().onEventNew(21004, "interstitialplay,fb ins1");
            Log.e(TAG, "facebook interstitial show:fb ins1");
        }
    }

    /**
     * Returns true only for a loaded, valid ad. Otherwise it requests a new load, so polling this
     * method is what retries a failed interstitial.
     */
    public boolean canPlayInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            return true;
        } else {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
                JniService.getInstance().onEventNew(21005, "interstitialAd,facebookAd ins1");
                Log.e(TAG, "fb interstitialAd:load ins1");
            }
            return false;
        }
    }

    public void playInterstitialAd2(String placeId) {
        interstitialPlaceId = placeId;
        if (interstitialAdTwo != null && interstitialAdTwo.isAdLoaded() && !interstitialAdTwo.isAdInvalidated()) {
            interstitialAdTwo.show();
            JniService.getInstance().onEventNew(21004, "interstitialplay,fb ins2");
            Log.e(TAG, "facebook interstitial show:fb ins2");
        }
    }

    /**
     * Same readiness-or-reload behaviour as canPlayInterstitialAd, for slot two.
     */
    public boolean canPlayInterstitialAd2() {
        if (interstitialAdTwo != null && interstitialAdTwo.isAdLoaded() && !interstitialAdTwo.isAdInvalidated()) {
            return true;
        } else {
            if (interstitialAdTwo != null) {
                interstitialAdTwo.loadAd();
                JniService.getInstance().onEventNew(21005, "interstitialAd,facebookAd ins2");
                Log.e(TAG, "fb interstitialAd:load ins2");
            }
            return false;
        }
    }

    public void removeBannerAtADType(int adType) {

    }

    /**
     * Only records the place id; no banner is created here.
     */
    @Override
    public void playBanner(String placeId, int adType) {
        bannerPlaceId = placeId;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Releases every rewarded and interstitial slot. Nulling the fields makes the later play
     * calls do nothing and the matching canPlay calls return false.
     */
    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        if (rewardedVideoTwoAd != null) {
            rewardedVideoTwoAd.destroy();
            rewardedVideoTwoAd = null;
        }
        if (rewardedVideoThreeAd != null) {
            rewardedVideoThreeAd.destroy();
            rewardedVideoThreeAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (interstitialAdTwo != null) {
            interstitialAdTwo.destroy();
            interstitialAdTwo = null;
        }
    }
}
