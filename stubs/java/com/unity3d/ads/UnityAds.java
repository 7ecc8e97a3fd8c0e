// Stand-in for Unity Ads: initialize readies the placements in `fill` (none unless set) on the main thread; show runs start,
// finish (COMPLETED unless a test or run sets `finish`), then reloads.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    /** The placements the ad server has ads for; a test or run adds them. */
    public static final Set<String> fill = new HashSet<>();

    /** How the user ends a shown ad; a test or run sets it. */
    public static FinishState finish = FinishState.COMPLETED;

    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
            boolean testMode) {
        listener = unityAdsListener;
        ready.clear();
        for (String placementId : fill) {
            load(placementId);
        }
    }

    private static void load(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill.contains(placementId) && ready.add(placementId) && listener != null) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, finish);
                }
                load(placementId);
            }
        });
    }
}
