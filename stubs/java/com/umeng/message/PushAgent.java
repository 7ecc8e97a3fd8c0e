// Stand-in for Umeng's push agent: the push server can't be had, so a run delivers a registration
// token (receiveToken) or a notification click (clickNotification) through it, as the server would.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private IUmengRegisterCallback registerCallback;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        Log.i("PushAgent", "register");
        registerCallback = callback;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The push server answers the registration with a token. */
    public void receiveToken(String deviceToken) {
        registerCallback.onSuccess(deviceToken);
    }

    /** The user opens a notification that carries msg. */
    public void clickNotification(UMessage msg) {
        clickHandler.launchApp(context, msg);
    }
}
