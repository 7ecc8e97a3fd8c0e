// Stand-in for the JPush SDK: the push server can't be had here, so init only logs.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void init(Context context) {
        Log.i("JPushInterface", "init(" + context.getPackageName() + ")");
    }
}
