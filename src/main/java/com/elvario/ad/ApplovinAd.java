/*
 * Wraps the AppLovin SDK to keep four interstitial slots and three rewarded-video slots each
 * preloaded with one ad, and reports load, show and result events to native code through
 * JniService. initAd must run first: it initializes the SDK, stores the sdk instance the load
 * methods use, creates the ad objects and starts the first load for every slot. Each slot's ready
 * ad sits in a currentAdInterN or currentAdRewardN field, which load listeners fill or clear, the
 * canPlay checks read and the play methods show. Interstitials reload when one is displayed or
 * when a check finds the slot empty, while rewarded slots reload from every reward-listener
 * outcome and retry failed loads on a timer.
 */
package com.elvario.ad;

import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.elvario.service.AdjustManager;
import com.elvario.service.JniService;
import com.norlanex.towerheros.AppActivity;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ApplovinAd implements AdInterface{
    /**
     * Retry counters for failed rewarded loads. They are static, so all instances share them, and
     * slot N uses index N-1. Each fired retry adds one, and only the long-delay branch in
     * failedToReceiveAd resets a counter, so a successful load leaves the count as it was.
     */
    private static int[] loadCounts = { 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Set by initAd and read by every listener at the moment it fires, so no listener may run
     * before initAd has stored it.
     */
    private AppActivity appActivity;
    private final String TAG = "ApplovinAd";
    /**
     * One rewarded-video object per slot. Each is shown with its own currentAdRewardN and
     * adRewardListenerN, and the failure retry for slot N only reloads while this field is
     * non-null.
     */
    private AppLovinIncentivizedInterstitial incentivizedInterstitial1;
    private AppLovinIncentivizedInterstitial incentivizedInterstitial2;
    private AppLovinIncentivizedInterstitial incentivizedInterstitial3;
    /**
     * Interstitial dialogs, one per zone, each given a display listener in initAd that clears its
     * currentAdInterN and reloads on display.
     */
    private AppLovinInterstitialAdDialog interstitialAd1;
    private AppLovinInterstitialAdDialog interstitialAd2;
    private AppLovinInterstitialAdDialog interstitialAd3;
    private AppLovinInterstitialAdDialog interstitialAd4;
    /**
     * Loaded interstitial ad for each slot, or null when none is ready. It is written by
     * loadInterstitialAd's listener, cleared on display and on load failure, and read by
     * canPlayInterstitialAdN and playInterstitialAdN.
     */
    private AppLovinAd currentAdInter1 = null;
    private AppLovinAd currentAdInter2 = null;
    private AppLovinAd currentAdInter3 = null;
    private AppLovinAd currentAdInter4 = null;

    /**
     * Loaded rewarded ad per slot, null when none is ready. Showing does not clear it, so the slot
     * keeps reporting ready until the reload started by the reward listener overwrites or clears
     * it.
     */
    private AppLovinAd currentAdReward1 = null;
    private AppLovinAd currentAdReward2 = null;
    private AppLovinAd currentAdReward3 = null;
    public boolean isBannerLoaded = false;

    /**
     * Sets up the SDK and every slot; it must be called before any load, check or play method,
     * since those dereference sdk and the ad objects created here.
     */
    @Override
    public void initAd(AppActivity activity) {
        this.appActivity = activity;
        AppLovinSdk.initializeSdk(this.appActivity);
        // sdk has to be assigned before the first loadInterstitialAd call below, which goes
        // through sdk.getAdService().
        sdk = AppLovinSdk.getInstance(this.appActivity);
        interstitialAd1 = AppLovinInterstitialAd.create(sdk, appActivity);
        // Starting the load before the display listener is attached works because load results go
        // to the load listener inside loadInterstitialAd; the display listener only matters once
        // the dialog shows an ad.
        this.loadInterstitialAd(1);
        interstitialAd1.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                Log.e(TAG, "applovinAd interstitial ins1 Displayed");
                currentAdInter1 = null;
                loadInterstitialAd(1);
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.onVideoAdReward(1, 3, "");
                    }
                });
                Log.e(TAG, "applovinAd interstitial ins1 Hidden");
            }
        });
        // Slots 2 to 4 repeat slot 1's setup with their own dialog, stored-ad field and load
        // index.
        interstitialAd2 = AppLovinInterstitialAd.create(sdk, appActivity);
        this.loadInterstitialAd(2);
        interstitialAd2.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                Log.e(TAG, "applovinAd interstitial ins2 Displayed");
                currentAdInter2 = null;
                loadInterstitialAd(2);
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.onVideoAdReward(1, 3, "");
                    }
                });
                Log.e(TAG, "applovinAd interstitial ins2 Hidden");
            }
        });
        interstitialAd3 = AppLovinInterstitialAd.create(sdk, appActivity);
        this.loadInterstitialAd(3);
        interstitialAd3.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                Log.e(TAG, "applovinAd interstitial ins3 Displayed");
                currentAdInter3 = null;
                loadInterstitialAd(3);
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.onVideoAdReward(1, 3, "");
                    }
                });
                Log.e(TAG, "applovinAd interstitial ins3 Hidden");
            }
        });
        interstitialAd4 = AppLovinInterstitialAd.create(sdk, appActivity);
        this.loadInterstitialAd(4);
        interstitialAd4.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                Log.e(TAG, "applovinAd interstitial ins4 Displayed");
                currentAdInter4 = null;
                loadInterstitialAd(4);
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.onVideoAdReward(1, 3, "");
                    }
                });
                Log.e(TAG, "applovinAd interstitial ins4 Hidden");
            }
        });
        // Rewarded objects get no listener here; playVideoN passes each slot's listener at show
        // time, and loadRewardVideo fetches the ads these objects show.
        incentivizedInterstitial1 = AppLovinIncentivizedInterstitial.create(sdk);
        this.loadRewardVideo(1);
        incentivizedInterstitial2 = AppLovinIncentivizedInterstitial.create(sdk);
        this.loadRewardVideo(2);
        incentivizedInterstitial3 = AppLovinIncentivizedInterstitial.create(sdk);
        this.loadRewardVideo(3);
    }

    /**
     * Reward listener for slot 1, created as an instance initializer, so it reads appActivity only
     * when a callback fires. Each of its five callbacks ends with loadRewardVideo(1), so the slot
     * gets a fresh ad whether the reward was granted, refused, declined or could not be validated.
     */
    AppLovinAdRewardListener adRewardListener1 = new AppLovinAdRewardListener() {
		@Override
		public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
            // On a verified reward the AdjustManager event goes out first, then the reward
            // callback with arguments 1 and 4 is queued on the GL thread; the reload comes last.
            AdjustManager.getInstance().onEvent("YOUR_ADJUST_EVENT_TOKEN");
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JniService.onVideoAdReward(1, 4, "");
                }
            });
			loadRewardVideo(1);
		}

		// Quota, rejection and validation failure only log the response before reloading; no
		// reward reaches native code on these paths.
		@Override
		public void userOverQuota(AppLovinAd appLovinAd, Map map) {
			Log.e(TAG, "Reward validation request exceeded quota with response: " + map);
			loadRewardVideo(1);
		}

		@Override
		public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
			Log.e(TAG, "Reward validation request was rejected with response: " + map);
			loadRewardVideo(1);
		}

		@Override
		public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
			Log.e(TAG, "Reward validation request failed with error code: " + responseCode);
			loadRewardVideo(1);
		}

		// Declining to watch is handled like the failure paths: logged and reloaded with no native
		// callback.
		@Override
		public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
			Log.e(TAG, "applovinAd rewardedVideo1:onAdClicked");
			loadRewardVideo(1);
		}
	};

    /**
     * Slot-2 copy of adRewardListener1; the same outcomes lead to loadRewardVideo(2).
     */
    AppLovinAdRewardListener adRewardListener2 = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
            AdjustManager.getInstance().onEvent("YOUR_ADJUST_EVENT_TOKEN");
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JniService.onVideoAdReward(1, 4, "");
                }
            });
            loadRewardVideo(2);
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
            Log.e(TAG, "Reward validation request exceeded quota with response: " + map);
            loadRewardVideo(2);
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
            Log.e(TAG, "Reward validation request was rejected with response: " + map);
            loadRewardVideo(2);
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
            Log.e(TAG, "Reward validation request failed with error code: " + responseCode);
            loadRewardVideo(2);
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            Log.e(TAG, "applovinAd rewardedVideo2:onAdClicked");
            loadRewardVideo(2);
        }
    };

    /**
     * Slot-3 copy of adRewardListener1; the same outcomes lead to loadRewardVideo(3).
     */
    AppLovinAdRewardListener adRewardListener3 = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
            AdjustManager.getInstance().onEvent("YOUR_ADJUST_EVENT_TOKEN");
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JniService.onVideoAdReward(1, 4, "");
                }
            });
            loadRewardVideo(3);
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
            Log.e(TAG, "Reward validation request exceeded quota with response: " + map);
            loadRewardVideo(3);
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
            Log.e(TAG, "Reward validation request was rejected with response: " + map);
            loadRewardVideo(3);
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
            Log.e(TAG, "Reward validation request failed with error code: " + responseCode);
            loadRewardVideo(3);
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            Log.e(TAG, "applovinAd rewardedVideo3:onAdClicked");
            loadRewardVideo(3);
        }
    };

    /**
     * Shared SDK instance, assigned in initAd and used by every load; it stays null until then, so
     * a load before initAd throws a NullPointerException.
     */
    AppLovinSdk sdk;

    public void removeBannerAtADType(int AdType) {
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

    /**
     * Logs event 20004, then shows whatever currentAdReward1 holds with adRewardListener1. The
     * slot isn't checked here; canPlayVideo is the check that tells whether an ad is stored.
     */
    @Override
    public void playVideo(String placeId) {
        JniService.onEventNew(20004, "rewardvideoplay,applovinAd rewardedVideo1");
        incentivizedInterstitial1.show(this.currentAdReward1, appActivity, adRewardListener1, null, null,
                null);
    }
    /**
     * Unlike the interstitial checks, this has no side effect and never starts a load. Reloading
     * happens only through the reward listener, whatever the shown video's outcome, or the
     * failure retry.
     */
    public boolean canPlayVideo() {
        return currentAdReward1 != null;
    }

    /**
     * Slot-2 counterpart of playVideo, paired with canPlayVideo2 and adRewardListener2.
     */
    public void playVideo2(String placeId) {
        JniService.onEventNew(20004, "rewardvideoplay,applovinAd rewardedVideo2");
        incentivizedInterstitial2.show(this.currentAdReward2, appActivity, adRewardListener2, null, null,
                null);

    }

    /**
     * Like canPlayVideo, a pure read of the slot with no load side effect.
     */
    public boolean canPlayVideo2() {
        return currentAdReward2 != null;
    }

    /**
     * Slot-3 counterpart of playVideo, paired with canPlayVideo3 and adRewardListener3.
     */
    public void playVideo3(String placeId) {
        JniService.onEventNew(20004, "rewardvideoplay,applovinAd rewardedVideo3");
        incentivizedInterstitial3.show(this.currentAdReward3, appActivity, adRewardListener3, null, null,
                null);
    }

    public boolean canPlayVideo3() {
        return currentAdReward3 != null;
    }

    /**
     * Requests the next ad for rewarded slot index 1 to 3 (any other value does nothing) and sends
     * event 20005 when the request goes out. On success the ad is stored in currentAdRewardN; on
     * failure the slot is cleared, event 20007 carries the error code, and a one-shot Timer
     * retries the same slot later.
     */
    public void loadRewardVideo(int index) {
        if (index == 1) {
            JniService.onEventNew(20005, "rewardvideoload,applovinAd rewardedVideo1");
            Log.e(TAG, "applovinAd rewardedVideo1:load");
            sdk.getAdService().loadNextAdForZoneId("YOUR_APPLOVIN_REWARD_ZONE_ID_1", new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    // Overwrites any ad still stored from before, so an ad that was shown but not
                    // cleared is replaced here.
                    currentAdReward1 = ad;
                    Log.e(TAG, "applovinAd rewardedVideo1:onAdLoaded");
                }

                @Override
                public void failedToReceiveAd(int error) {
                    currentAdReward1 = null;
                    JniService.onEventNew(20007, "rewardvideoload,applovinAd rewardedVideo1,error," + error);
                    Log.e(TAG, "applovinAd rewardedVideo1:onError:" + error);
                    // Delay trace: from a fresh start, failures that see loadCounts[0] at 0 to 5
                    // wait 35000 ms each; the seventh failure in a row sees 6, waits 120000 ms and
                    // resets to 0, and its retry raises it to 1, so later cycles run five
                    // 35-second waits before each 2-minute wait.
                    int delayMill = 35000;
                    if (loadCounts[0] > 5) {
                        delayMill = 120000;
                        loadCounts[0] = 0;
                    }
                    // A new Timer per failure, each with its own thread; the task cancels its
                    // timer after running once, which lets that thread end.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The retry runs on the Timer's thread, so loadRewardVideo is called
                            // from there, not from the GL or UI thread. The counter only rises
                            // when a retry is actually issued.
                            if (incentivizedInterstitial1 != null) {
                                loadRewardVideo(1);
                                loadCounts[0] += 1;
                            }
                            timer.cancel();
                        }
                    }, delayMill);
                }
            });
        } else if (index == 2) {
            // Slot 2 follows the same flow as slot 1, with its own zone, currentAdReward2 and
            // loadCounts[1].
            JniService.onEventNew(20005, "rewardvideoload,applovinAd rewardedVideo2");
            Log.e(TAG, "applovinAd rewardedVideo2:load");
            sdk.getAdService().loadNextAdForZoneId("YOUR_APPLOVIN_REWARD_ZONE_ID_2", new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    currentAdReward2 = ad;
                    Log.e(TAG, "applovinAd rewardedVideo2:onAdLoaded");
                }

                @Override
                public void failedToReceiveAd(int error) {
                    currentAdReward2 = null;
                    JniService.onEventNew(20007, "rewardvideoload,applovinAd rewardedVideo2,error," + error);
                    Log.e(TAG, "applovinAd rewardedVideo2:onError:" + error);
                    int delayMill = 35000;
                    if (loadCounts[1] > 5) {
                        delayMill = 120000;
                        loadCounts[1] = 0;
                    }
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (incentivizedInterstitial2 != null) {
                                loadRewardVideo(2);
                                loadCounts[1] += 1;
                            }
                            timer.cancel();
                        }
                    }, delayMill);
                }
            });
        } else if (index == 3) {
            // Slot 3 follows the same flow as slot 1, with its own zone, currentAdReward3 and
            // loadCounts[2].
            JniService.onEventNew(20005, "rewardvideoload,applovinAd rewardedVideo3");
            Log.e(TAG, "applovinAd rewardedVideo3:load");
            sdk.getAdService().loadNextAdForZoneId("YOUR_APPLOVIN_REWARD_ZONE_ID_3", new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    currentAdReward3 = ad;
                    Log.e(TAG, "applovinAd rewardedVideo3:onAdLoaded");
                }

                @Override
                public void failedToReceiveAd(int error) {
                    currentAdReward3 = null;
                    JniService.onEventNew(20007, "rewardvideoload,applovinAd rewardedVideo3,error," + error);
                    Log.e(TAG, "applovinAd rewardedVideo3:onError:" + error);
                    int delayMill = 35000;
                    if (loadCounts[2] > 5) {
                        delayMill = 120000;
                        loadCounts[2] = 0;
                    }
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (incentivizedInterstitial3 != null) {
                                loadRewardVideo(3);
                                loadCounts[2] += 1;
                            }
                            timer.cancel();
                        }
                    }, delayMill);
                }
            });
        }
    }

    @Override
    public void playBanner(String placeId, int adType) {
    }

    /**
     * Logs event 21004 and shows currentAdInter1 without checking it; canPlayInterstitialAd1 is
     * the readiness check. Once displayed, the dialog's listener clears the slot and reloads.
     */
    @Override
    public void playInterstitialAd(String placeId) {
        JniService.onEventNew(21004, "interstitialplay,applovinAd ins1");
        Log.e(TAG, "applovinAd interstitial show:ins1");
        // show the interstitial
        interstitialAd1.showAndRender(this.currentAdInter1);
    }

    /**
     * Slots 2 to 4 follow playInterstitialAd, each with its own dialog and stored ad.
     */
    public void playInterstitialAd2(String placeId) {
        JniService.onEventNew(21004, "interstitialplay,applovinAd ins2");
        Log.e(TAG, "applovinAd interstitial show:ins2");
        // show the interstitial
        interstitialAd2.showAndRender(this.currentAdInter2);

    }

    public void playInterstitialAd3(String placeId) {
        JniService.onEventNew(21004, "interstitialplay,applovinAd ins3");
        Log.e(TAG, "applovinAd interstitial show:ins3");
        // show the interstitial
        interstitialAd3.showAndRender(this.currentAdInter3);
    }

    public void playInterstitialAd4(String placeId) {
        JniService.onEventNew(21004, "interstitialplay,applovinAd ins4");
        Log.e(TAG, "applovinAd interstitial show:ins4");
        // show the interstitial
        interstitialAd4.showAndRender(this.currentAdInter4);
    }

    /**
     * Returns true when an ad is stored; otherwise starts a load and returns false, so a later
     * call can succeed. Each false call starts another request even if an earlier one has not
     * answered yet, since nothing tracks pending loads.
     */
    public boolean canPlayInterstitialAd1() {
        if (this.currentAdInter1 != null) {
            return true;
        } else {
            this.loadInterstitialAd(1);
        }
        return false;
    }

    /**
     * Same check-or-load behaviour as canPlayInterstitialAd1, for slot 2; slots 3 and 4 below
     * match it.
     */
    public boolean canPlayInterstitialAd2() {
        if (this.currentAdInter2 != null) {
            return true;
        } else {
            this.loadInterstitialAd(2);
        }
        return false;
    }

    public boolean canPlayInterstitialAd3() {
        if (this.currentAdInter3 != null) {
            return true;
        } else {
            this.loadInterstitialAd(3);
        }
        return false;
    }

    public boolean canPlayInterstitialAd4() {
        if (this.currentAdInter4 != null) {
            return true;
        } else {
            this.loadInterstitialAd(4);
        }
        return false;
    }

    /**
     * Requests the next ad for one of four interstitial zones (indexes outside 1 to 4 do nothing),
     * sending 21005 when the request goes out and 21006, or 21007 with the error code, on the
     * result. Unlike loadRewardVideo, a failure here only clears the slot; the next load comes
     * from canPlayInterstitialAdN or the display listener.
     */
    public void loadInterstitialAd(int index) {
        if (index == 1) {
            JniService.onEventNew(21005, "interstitialAd,applovinAd ins1");
            Log.e(TAG, "applovinAd interstitialAd ins1:load");
            sdk.getAdService().loadNextAdForZoneId("YOUR_APPLOVIN_INTERSTITIAL_ZONE_ID_1", new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Log.e(TAG, "applovinAd interstitialAd ins1:onAdLoaded");
                    JniService.onEventNew( 21006, "interstitialAd,applovinAd ins1");
                    // Stored after the event is sent; a later success replaces any ad stored
                    // earlier.
                    currentAdInter1 = ad;
                }

                @Override
                public void failedToReceiveAd(int error) {
                    JniService.onEventNew( 21007, "interstitialAd,applovinAd ins1,error," + error);
                    Log.e(TAG, "applovinAd interstitialAd ins1:onError:" + error);
                    // No retry is scheduled, so the slot stays empty until a check or a display
                    // starts a new load.
                    currentAdInter1 = null;
                }
            });
        }
        // The four branches are separate ifs, but index can match at most one of them.
        if (index == 2) {
            JniService.onEventNew( 21005, "interstitialAd,applovinAd ins2");
            Log.e(TAG, "applovinAd interstitialAd ins2:load");
            sdk.getAdService().loadNextAdForZoneId("YOUR_APPLOVIN_INTERSTITIAL_ZONE_ID_2", new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Log.e(TAG, "applovinAd interstitialAd ins2:onAdLoaded");
                    JniService.onEventNew(21006, "interstitialAd,applovinAd ins2");
                    currentAdInter2 = ad;
                }

                @Override
                public void failedToReceiveAd(int error) {
                    JniService.onEventNew( 21007, "interstitialAd,applovinAd ins2,error," + error);
                    Log.e(TAG, "applovinAd interstitialAd ins2:onError:" + error);
                    currentAdInter2 = null;
                }
            });
        }
        if (index == 3) {
            JniService.onEventNew(21005, "interstitialAd,applovinAd ins3");
            Log.e(TAG, "applovinAd interstitialAd ins3:load");
            sdk.getAdService().loadNextAdForZoneId("YOUR_APPLOVIN_INTERSTITIAL_ZONE_ID_3", new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Log.e(TAG, "applovinAd interstitialAd ins3:onAdLoaded");
                    JniService.onEventNew( 21006, "interstitialAd,applovinAd ins3");
                    currentAdInter3 = ad;
                }

                @Override
                public void failedToReceiveAd(int error) {
                    JniService.onEventNew( 21007, "interstitialAd,applovinAd ins3,error," + error);
                    Log.e(TAG, "applovinAd interstitialAd ins3:onError:" + error);
                    currentAdInter3 = null;
                }
            });
        }
        if (index == 4) {
            JniService.onEventNew( 21005, "interstitialAd,applovinAd ins4");
            Log.e(TAG, "applovinAd interstitialAd ins4:load");
            sdk.getAdService().loadNextAdForZoneId("YOUR_APPLOVIN_INTERSTITIAL_ZONE_ID_4", new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Log.e(TAG, "applovinAd interstitialAd ins4:onAdLoaded");
                    JniService.onEventNew( 21006, "interstitialAd,applovinAd ins4");
                    currentAdInter4 = ad;
                }

                @Override
                public void failedToReceiveAd(int error) {
                    JniService.onEventNew(21007, "interstitialAd,applovinAd ins4,error," + error);
                    Log.e(TAG, "applovinAd interstitialAd ins4:onError:" + error);
                    currentAdInter4 = null;
                }
            });
        }
    }
}
