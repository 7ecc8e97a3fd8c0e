/*
 * Starts the Adjust SDK from the Application in the production environment with the "GooglePlay"
 * token. It reports attribution changes and, in one branch, an installer channel to UMeng, and
 * passes custom events and session resume/pause on to Adjust. A lazily created singleton holds no
 * instance state, and the activity is kept in a static field set by initWithActivity.
 * Adjust.onResume and Adjust.onPause are reached both through the lifecycle callbacks registered
 * at startup and through the public onResume/onPause methods.
 */
package com.elvario.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.elvario.common.CommonConfig;
import com.norlanex.towerheros.AppActivity;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class AdjustManager {
    private static AdjustManager instance;

    private static AppActivity activity;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static AdjustManager getInstance() {
        if (instance == null) {
            instance = new AdjustManager();
        }
        return instance;
    }

    /**
     * The config must be fully set up, with the attribution listener attached, before
     * Adjust.onCreate receives it. The lifecycle callbacks are registered on the Application, so
     * every activity in the process drives Adjust sessions, not just one.
     */
    public void initWithApplication(final Application context) {
        String appToken = CommonConfig.AdAppToken.get("GooglePlay");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        context.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                HashMap<String, String> KVData = new HashMap<String, String>();
                // The campaign string is stored under "Attribution" and sent as UMeng event
                // "1100". HashMap accepts a null campaign value.
                KVData.put("Attribution", adjustAttribution.campaign);
                UMGameAgent.onEvent(context, "1100", KVData);
            }
        });
        Adjust.onCreate(config);

        // The channel branch runs only when the app's own package name comes back null or empty;
        // otherwise the method ends right after Adjust.onCreate.
        String installerPackage = context.getPackageName();
        if (installerPackage == null || installerPackage.isEmpty()) {
            // Asks the package manager which installer recorded the fixed package name. A null or
            // empty answer ends the method without sending any event.
            installerPackage = getInstallerChannel(context, "com.norlanex.herotower");
            if (installerPackage == null || installerPackage.isEmpty()) {
                return;
            }
            HashMap<String, String> KVData = new HashMap<String, String>();
            KVData.put("Channel", installerPackage);
            UMGameAgent.onEvent(context, "1200", KVData);
            // The installer package name itself is used as the Adjust event token.
            AdjustEvent ajEvent = new AdjustEvent(installerPackage);
            Adjust.trackEvent(ajEvent);
        }
    }

    public void initWithActivity(AppActivity activity) {
        AdjustManager.activity = activity;
    }

    /**
     * The argument is passed straight through as the Adjust event token, so it must be a token
     * that Adjust knows.
     */
    public void onEvent(String appToken) {
        AdjustEvent ajEvent = new AdjustEvent(appToken);
        Adjust.trackEvent(ajEvent);
    }

    public void onResume() {
        Adjust.onResume();
    }

    public void onPause() {
        Adjust.onPause();
    }


    /**
     * Returns null for a null context, a null or empty target, or any Throwable from the lookup,
     * so callers only need a null or empty check.
     */
    public static String getInstallerChannel(Context context, String targetPackageName) {
        if (context == null || targetPackageName == null || targetPackageName.equals(""))
            return null;
        try {
            return context.getPackageManager().getInstallerPackageName(targetPackageName);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Only the resumed and paused hooks do anything. They forward every activity's transitions to
     * Adjust, and the other hooks are intentionally empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }



        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
