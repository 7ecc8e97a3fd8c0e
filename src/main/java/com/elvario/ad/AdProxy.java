/*
 * Routes ad requests to one AdmobAd, FacebookAd and UnityAd wrapper each. initAd posts their setup
 * to the main thread and sets initEnd afterwards; until then the lifecycle callbacks do nothing.
 * Video and interstitial requests pick the first ready slot in a fixed order, log it through
 * JniService.onEventNew and play it, while banners go to AdmobAd alone.
 */
package com.elvario.ad;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elvario.service.JniService;
import com.norlanex.towerheros.AppActivity;

public class AdProxy implements AdInterface {
    /**
     * Becomes true on the main thread after all three wrapper initAd calls return.
     */
    boolean initEnd =false;
    private AdmobAd admobAd = new AdmobAd();
    private FacebookAd facebookAd = new FacebookAd();
    private UnityAd unityAd = new UnityAd();
    @Override
    public void initAd(final AppActivity act) {

        // Posting makes setup run on the UI thread whatever thread calls initAd, so this method
        // returns before the wrappers are initialized.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                admobAd.initAd(AppActivity.activity);
                facebookAd.initAd(AppActivity.activity);
                unityAd.initAd(AppActivity.activity);
                // Set last, so if any wrapper's initAd throws, initEnd stays false and the
                // lifecycle calls stay skipped.
                initEnd = true;
            }
        });

    }

    /**
     * Priority is Facebook 1, Facebook 2, AdMob, Facebook 3, Unity; for example, with both
     * Facebook 1 and 2 empty but AdMob filled, AdMob plays and the later slots are never checked.
     */
    @Override
    public void playVideo(String param) {
        if (facebookAd.canPlayVideo()) {
            JniService.onEventNew(20003,"rewardvideohavafill,facebookAd rewardvideo1");
            facebookAd.playVideo(param);
        }
        else if (facebookAd.canPlayVideo2()) {
            JniService.onEventNew(20003,"rewardvideohavafill,facebookAd rewardvideo2");
            facebookAd.playVideo2(param);
        }
        else if (admobAd.canPlayVideo()) {
            JniService.onEventNew(20003,"rewardvideohavafill,admobAd rewardvideo1");
            admobAd.playVideo(param);
        }
        else if (facebookAd.canPlayVideo3()) {
            JniService.onEventNew(20003,"rewardvideohavafill,facebookAd rewardvideo3");
            facebookAd.playVideo3(param);
        }
        else if (unityAd.canPlayVideo()) {
            JniService.onEventNew(20003,"rewardvideohavafill,unityAd rewardvideo1");
            unityAd.playVideo(param);
        }

        else {
            // With no slot ready, nothing plays and nothing is queued or retried here.
            Toast.makeText(AppActivity.activity, "Loading video……", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same cascade and events as playVideo, but outside AdInterface, so only callers holding an
     * AdProxy reach it.
     */
    public void playVideo2(String param) {
        if (facebookAd.canPlayVideo()) {
            JniService.onEventNew(20003,"rewardvideohavafill,facebookAd rewardvideo1");
            facebookAd.playVideo(param);
        }
        else if (facebookAd.canPlayVideo2()) {
            JniService.onEventNew(20003,"rewardvideohavafill,facebookAd rewardvideo2");
            facebookAd.playVideo2(param);
        }
        else if (admobAd.canPlayVideo()) {
            JniService.onEventNew(20003,"rewardvideohavafill,admobAd rewardvideo1");
            admobAd.playVideo(param);
        }

        else if (facebookAd.canPlayVideo3()) {
            JniService.onEventNew(20003,"rewardvideohavafill,facebookAd rewardvideo3");
            facebookAd.playVideo3(param);
        }

        else if (unityAd.canPlayVideo()) {
            JniService.onEventNew(20003,"rewardvideohavafill,unityAd rewardvideo1");
            unityAd.playVideo(param);
        }

        else {
            Toast.makeText(AppActivity.activity, "Loading video……", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Priority alternates networks: Facebook 1, AdMob 1, Facebook 2, AdMob 2, AdMob 3.
     */
    @Override
    public void playInterstitialAd(String param) {
        if (facebookAd.canPlayInterstitialAd()) {
            JniService.onEventNew(21003,"interstitialhavafill,facebookAd ins");
            facebookAd.playInterstitialAd(param);
        } else if (admobAd.canPlayInterstitialAd()) {
            JniService.onEventNew(21003,"interstitialhavafill,admobAd ins");
            admobAd.playInterstitialAd(param);
        } else if (facebookAd.canPlayInterstitialAd2()) {
            JniService.onEventNew(21003,"interstitialhavafill,facebookAd ins2");
            facebookAd.playInterstitialAd2(param);
        } else if (admobAd.canPlayInterstitialAd2()) {
            JniService.onEventNew(21003,"interstitialhavafill,admobAd ins2");
            admobAd.playInterstitialAd2(param);
        }else if (admobAd.canPlayInterstitialAd3()) {
            JniService.onEventNew(21003,"interstitialhavafill,admobAd ins3");
            admobAd.playInterstitialAd3(param);
        }else {
            // With no interstitial filled, nothing is shown and the request's param is passed to
            // JniService.onVideoAdReward instead.
            JniService.onVideoAdReward(2,3,param);
        }

    }

    @Override
    public void playBanner(String param,int dtype) {
        // Banner calls pass dtype through unchanged and, unlike the lifecycle methods, do not
        // check initEnd.
        admobAd.playBanner(param,dtype);

    }

    public void removeBannerAtADType(int dtype) {
        admobAd.removeBannerAtADType(dtype);
    }

    @Override
    public void onResume() {
        // Skips forwarding while the posted setup has not yet run.
        if (!this.initEnd) {
            return;
        }

        admobAd.onResume();

        facebookAd.onResume();

        unityAd.onResume();

    }

    @Override
    public void onPause() {
        if (!this.initEnd) {
            return;
        }

        admobAd.onPause();

        facebookAd.onPause();

        unityAd.onPause();

    }

    @Override
    public void onDestroy() {
        if (!this.initEnd) {
            return;
        }

        admobAd.onDestroy();

        facebookAd.onDestroy();

        unityAd.onDestroy();
    }

}
