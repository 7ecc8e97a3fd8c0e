// Stand-in for the support library's MultiDex: a JVM host has one class path, so install only logs.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {
    public static void install(Context context) {
        Log.i("MultiDex", "install(" + context.getPackageName() + ")");
    }
}
