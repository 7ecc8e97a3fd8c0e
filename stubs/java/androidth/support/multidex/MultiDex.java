// Stand-in for the second MultiDex copy (androidth): a JVM host has one class path, so install only logs.
package androidth.support.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {
    public static void install(Context context) {
        Log.i("androidth.MultiDex", "install(" + context.getPackageName() + ")");
    }
}
