/*
 * Declares ad operations an activity drives: setup with the activity, reward video, interstitial
 * and banner display, and lifecycle forwarding.
 */
package com.elvario.ad;

import com.norlanex.towerheros.AppActivity;

public interface AdInterface {
    public void initAd(final AppActivity act);

    public void playVideo(final String param);

    public void playInterstitialAd(final String param);

    public void playBanner(final String param,final int  dtype);

    public void onResume();

    public void onPause();

    public void onDestroy();

}
