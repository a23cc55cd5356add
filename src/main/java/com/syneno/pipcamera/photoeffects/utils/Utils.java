/*
 * Stores and reads int values in a separate SharedPreferences file, "pipcameraapp", so these keys
 * are invisible to MyPreference; each write commits synchronously.
 */
package com.syneno.pipcamera.photoeffects.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {
    public static void saveIntegerToUserDefaults(Context context, String key, int data) {
        Log.d("Utils", "Saving:"+key+":"+data);
        SharedPreferences settings = context.getSharedPreferences("pipcameraapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, data);
        editor.commit();
    }


    /**
     * Returns 0 for a missing key, which cannot be told apart from a stored 0.
     */
    public static int getIntegerFromUserDefaults(Context context, String key) {
        Log.d("Utils", "Get:"+key);
        SharedPreferences pref = context.getSharedPreferences("pipcameraapp", Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }
}
