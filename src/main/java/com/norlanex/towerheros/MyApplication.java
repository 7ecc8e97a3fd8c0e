/*
 * Sets up the application process: it starts push services, crash reporting and attribution, and
 * installs MultiDex as the base context is attached. The push callbacks route the device token and
 * a notification's "PushData" extra to the game through JniService, choosing a path by whether
 * sActivity is set. While sActivity is null, values go straight into static fields; once it is
 * set, the work is queued on the activity's GL thread. sActivity and pushData are static state
 * shared with the activity code.
 */
package com.norlanex.towerheros;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elvario.service.AdjustManager;
import com.elvario.service.JniService;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyApplication extends Application {
    /**
     * Push callbacks reach the game only through this activity's GL thread, once it has started.
     */
    public static Cocos2dxActivity sActivity;
    /**
     * A "PushData" payload opened before the activity started; AppActivity hands it to the game.
     */
    public static String pushData;

    /**
     * Runs before any activity of the process is created, so the token callback and click handler
     * are in place even when a notification tap is what starts the app.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //获取消息推送代理示例
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                //注册成功会返回device token
                if (deviceToken != null && sActivity == null) {
                    // No game code runs before the activity starts, so the token is stored at once.
                    JniService.deviceToken = deviceToken;
                } else if (deviceToken != null) {
                    try {
                        // Queuing the assignment puts the write on the thread where the game's
                        // native code runs, rather than on whatever thread delivered this
                        // callback.
                        sActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                JniService.deviceToken = deviceToken;
                            }
                        });
                        Log.e("MyApplication:", deviceToken);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e("MyApplication error:", errCode);
            }
        });
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler()
        {
            @Override
            public void launchApp(Context context, UMessage msg)
            {
                // The default handling opens the app before the extras are read.
                super.launchApp(context, msg);
                Map<String, String> map = msg.extra;
                // Every extra is visited, but only the "PushData" key is acted on; a message
                // without that key does nothing beyond launching the app.
                for (final Map.Entry<String, String> entry : map.entrySet())
                {
                    String key = entry.getKey();
                    final String value = entry.getValue();

                    if (key.equals("PushData") && sActivity == null)
                    {
                        // The app was not running: AppActivity hands the payload on once it starts.
                        pushData = value;
                    }
                    else if (key.equals("PushData"))
                    {
                        try
                        {
                            // The payload is captured as a final local, so the queued Runnable can
                            // still pass it to JniService.sendPushData on the GL thread after
                            // launchApp returns.
                            sActivity.runOnGLThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    JniService.sendPushData(value);
                                }
                            });
                        }
                        catch (Exception e)
                        {
                            e.fillInStackTrace();
                        }
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // Crash reports are tagged with the distribution channel read from the manifest meta-data
        // key "UMENG_CHANNEL".
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        ApplicationInfo appInfo = null;
        try {
        appInfo = this.getPackageManager()
                .getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        }
        String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
        strategy.setAppChannel(channelName);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // Attribution tracking starts last, after push and crash reporting are configured.
        AdjustManager.getInstance().initWithApplication(this);
    }

    protected void attachBaseContextTH(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs only after super.attachBaseContext, because it needs the attached
        // context, and before onCreate, so classes from secondary dex files can be loaded there.
        MultiDex.install(this);
    }
	
    @Override
    protected void attachBaseContext(Context base) {
        attachBaseContextTH(base);
    }
}
