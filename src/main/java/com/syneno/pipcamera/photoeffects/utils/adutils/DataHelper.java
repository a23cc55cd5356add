/*
 * Holds the two parsed Remote Config models in static fields and wraps a private SharedPreferences
 * file, "Remote_config_master", for the interstitial timer. init must run before any get or put,
 * because only init opens the file; getInstance alone leaves mShare null. The timer keeps the last
 * show time and the interval, both in milliseconds, and isTimeToShowInterstitial compares them
 * against the clock.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Date;

public class DataHelper {
    private static DataHelper mManager;
    private static SharedPreferences mShare;
    public static AdMobModel adMobModel;
    public static CustomAdModel customAdModel;
    private static final String PREF_NAME = "Remote_config_master";
    public static final String GOOGLE_AD_MOB = "Admob_Id";
    public static final String ITIME_INTERVAL = "ShowTimeInterval";
    public static final String STORED_INTERSTITIAL_TIME = "stored_interstitial_time";


    /**
     * Uses the application context so the stored handle does not hold on to an activity; it also
     * replaces any instance getInstance created earlier.
     */
    public static void init(Context ctx) {
        mManager = new DataHelper();
        mShare = ctx.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static DataHelper getInstance() {
        if (mManager == null) {
            mManager = new DataHelper();
        }

        return mManager;

    }

    /**
     * apply updates memory at once and writes to disk in the background, unlike the commit used in
     * MyPreference.
     */
    public void putBoolean(String key, boolean value) {
        mShare.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mShare.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mShare.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mShare.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mShare.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return mShare.getInt(key, 0);
    }

    public long getLong(String key) {
        return mShare.getLong(key, 0);
    }

    public void putString(String key, String value) {
        mShare.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mShare.getString(key, "");
    }

    public void puFloat(String key, float value) {
        Log.e("value---->", "puFloat: " + value);
        mShare.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return mShare.getFloat(key, 0);
    }

    /**
     * True only when the active network is Wi-Fi or mobile data; a null context, no active network
     * or any other network type gives false.
     */
    public static Boolean isInternetAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            return (networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE));
        }
        return false;
    }
    public static long getCurrentTime(){
        return new Date().getTime();
    }
    public static void setShowedInterstitialTime(){
        DataHelper.getInstance().putLong(STORED_INTERSTITIAL_TIME,new Date().getTime());
    }

    public static long getShowedInterstitialTime(){
        return DataHelper.getInstance().getLong(STORED_INTERSTITIAL_TIME);
    }

    public static long getITimeInterval(){
        return DataHelper.getInstance().getLong(ITIME_INTERVAL);
    }

    // stored in milliseconds; the remote value is in seconds
    public static void setITimeInterval(long value){
        DataHelper.getInstance().putLong(ITIME_INTERVAL,value*1000);
    }

    /**
     * With no stored show time the last time reads 0, so the gap equals the whole clock value and
     * the check passes. Example: interval 30000, last show at 1000000, now 1020000 gives 20000,
     * which is too soon.
     */
    public static boolean isTimeToShowInterstitial(){
              return  (getCurrentTime() - getShowedInterstitialTime())>= getITimeInterval();
    }

}
