/*
 * Small static wrapper that stores integer flags in one private SharedPreferences file.
 */
package com.solviria.startupgp;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    /**
     * Public and mutable, so changing it switches the file that later calls read and write.
     */
    public static String prefsName = "com.uutils.prefs";


    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
    }

    // Stores 1 for true and -1 for false
    public static void setFlag(Context context, String key, boolean yn) {
        SharedPreferences prefs = getPrefs(context);
        if (yn) {
            // commit writes synchronously on the calling thread.
            prefs.edit().putInt(key, 1).commit();
        } else {
            prefs.edit().putInt(key, -1).commit();
        }
    }
}
