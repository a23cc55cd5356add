/*
 * Static helpers that read and write single typed values in the private SharedPreferences file
 * named by PREF_NAME. Every method opens the file by that name on each call and stores the handle
 * in the public static AppPreference field, so the field holds whichever handle the last call left
 * there. Writes go through commit, which blocks until the value is on disk, and its success result
 * is discarded. The string helpers near the end use the same file, so clearPreference also erases
 * what they saved.
 */
package com.syneno.pipcamera.photoeffects.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MyPreference {

    /**
     * Reassigned by each method below; it is null until one of them has run.
     */
    public static SharedPreferences AppPreference;
    public static String PREF_NAME = "pipcamera";
    public static final String isRate= "isRate";

    /**
     * Returns defValue when Key is absent; like every typed getter here, it throws
     * ClassCastException if Key was stored with another type.
     */
    public static String getValue(Context context, String Key, String defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return AppPreference.getString(Key, defValue);
    }

    public static void setValue(Context context, String Key, String myValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putString(Key, myValue);
        //commits your edits
        editor.commit();
    }

    public static int getIntValue(Context context, String Key, int defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return AppPreference.getInt(Key, defValue);
    }

    public static void setIntValue(Context context, String Key, int myValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putInt(Key, myValue);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String Key, boolean defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return AppPreference.getBoolean(Key, defValue);
    }

    public static void setBooleanValue(Context context, String Key, boolean myValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putBoolean(Key, myValue);
        editor.commit();
    }

    public static long getLongValue(Context context, String Key, long defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return AppPreference.getLong(Key, defValue);
    }

    public static void setLongValue(Context context, String Key, long myValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putLong(Key, myValue);
        editor.commit();
    }

    /**
     * True when Key exists in this file under any type, whatever value it holds.
     */
    public static boolean contains(Context context, String Key) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if(AppPreference.contains(Key))
            return true;
        else
            return false;
    }

    /**
     * Removes every key in this file only; the "pipcameraapp" and "Remote_config_master" files
     * used elsewhere are untouched.
     */
    public static void clearPreference(Context context) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        AppPreference.edit().clear().commit();
    }

    public static void saveToUserDefaults(Context context, String key, String data) {
        Log.d("Utils", "Saving:"+key+":"+data);
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, data);
        // commit changes
        editor.commit();

    }


    /**
     * Returns the empty string when key is absent, so an absent key and a saved empty string read
     * the same.
     */
    public static String getFromUserDefaults(Context context, String key) {
        Log.d("Utils", "Get:"+key);
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * Takes value before key, the reverse of saveToUserDefaults, and only swaps them on the way
     * through.
     */
    public static void SaveData(Context context, String value ,String key)
    {
        saveToUserDefaults(context,key,value);
    }

}
