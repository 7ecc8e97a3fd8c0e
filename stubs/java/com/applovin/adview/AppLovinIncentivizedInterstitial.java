// Stand-in for AppLovin's rewarded interstitial: showing a loaded ad reports userRewardVerified on the main thread,
// or userDeclinedToViewAd when a test or run declines it.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    /** Set by a test or run: the user declines to view the ad. */
    public static boolean decline;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    /** The playback, display and click listeners are not used: the project passes none. */
    public void show(final AppLovinAd ad, Context context, final AppLovinAdRewardListener rewardListener,
            Object playbackListener, Object displayListener, Object clickListener) {
        if (ad == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null && decline) {
                    rewardListener.userDeclinedToViewAd(ad);
                } else if (rewardListener != null) {
                    rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                }
            }
        });
    }
}
