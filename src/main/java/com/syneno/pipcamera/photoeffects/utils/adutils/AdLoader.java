/*
 * Singleton that pulls ad settings from Firebase Remote Config and serves ads from them. createAds
 * fetches once, parses the "more_apps" JSON into DataHelper.customAdModel and stores the show
 * interval, then chains a second fetch that parses the Admob_Id JSON into an AdMobModel,
 * initializes MobileAds, starts loading an interstitial and publishes the model in
 * DataHelper.adMobModel. Every show method does nothing while that model is null, so ads appear
 * only after both fetches have completed. Banner and native callers get their FrameLayout shown on
 * load and hidden on error.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.syneno.pipcamera.photoeffects.R;

import java.util.Random;

public class AdLoader {
    /**
     * Set true only when the first fetch in createAds succeeds, and never reset here.
     */
    public static boolean isSucess;
    private static AdLoader mManager;

    /**
     * Lazily created on the first call and kept from then on.
     */
    public static AdLoader getInstance() {
        if (mManager == null) {
            mManager = new AdLoader();
        }

        return mManager;

    }

    /**
     * Assigned only in createAds; loadAdIds and the fetch behind it dereference it, so createAds
     * must run first.
     */
    FirebaseRemoteConfig firebaseRemoteConfig;


    public void createAds(Activity context) {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // With these defaults, getString and getLong below return the bundled values for the keys
        // listed there when a fetch fails.
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // A cache expiry of 0 asks the server for fresh values on every call; tying the listener
        // to the activity drops it if the activity stops first, and then none of the later steps
        // run.
        firebaseRemoteConfig.fetch(0)
                .addOnCompleteListener(context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The callback runs on failure too, falling back to already activated or
                        // default values.
                        if (task.isSuccessful()) {
                            // Fetched values become visible to the getters only after activation.
                            firebaseRemoteConfig.activateFetched();
                            isSucess=true;
                        }

                        Log.e("TAG", "onComplete: " + task.isSuccessful());
                        String responsedata = firebaseRemoteConfig.getString("more_apps");
                        Log.e("TAG", "onComplete:responsedata " + responsedata);
                        // getString yields an empty string for an unset key, which leaves
                        // customAdModel as it was, null on a first run.
                        if (responsedata != null && responsedata.length() > 0) {
                            Gson gson = new Gson();
                            DataHelper.customAdModel = gson.fromJson(responsedata, CustomAdModel.class);

                        }
                        // The remote interval is in seconds, so 30 becomes 30000 ms; a missing key
                        // reads 0, which lets every interstitial check pass.
                        DataHelper.setITimeInterval(firebaseRemoteConfig.getLong(DataHelper.ITIME_INTERVAL));
                        // Chained here so the AdMob fetch starts only after the first one
                        // finishes.
                        loadAdIds(context);
                    }
                });
    }

    public void loadAdIds(Activity context) {
        ConfigCustomGoogleAD(context);
    }

    private void ConfigCustomGoogleAD(Activity context) {
        // Not tied to an activity, so this callback still fires after the activity has stopped and
        // uses the captured context.
        firebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.activateFetched();
                }
                String responsedata = firebaseRemoteConfig.getString(DataHelper.GOOGLE_AD_MOB);
                Log.e("Admob----->", "RemoteConfigCustomShowPlatform: " + responsedata);

                setAdMobData(context, responsedata);

            }
        });
    }

    /**
     * Empty input does nothing, and malformed JSON throws out of Gson since nothing here catches
     * it. The model is published to DataHelper only after MobileAds is initialized and the
     * interstitial load has begun, so the show methods stay inert until then.
     */
    public void setAdMobData(Activity context, String responsedata) {
        if (!TextUtils.isEmpty(responsedata)) {
            Gson gson = new Gson();
            AdMobModel adMobModel = gson.fromJson(responsedata, AdMobModel.class);
            if (adMobModel != null) {
                setAdMobMetadata(context, adMobModel.getApp_id());
                AdmobAdLoader admobAdLoader = new AdmobAdLoader(context);
                admobAdLoader.loadInterstitialAd(context, adMobModel.getInterstitial_ad_id());
                DataHelper.adMobModel = adMobModel;
            }
        }
    }

    /**
     * Initialization runs even when the package lookup fails, since that exception is only
     * printed.
     */
    private void setAdMobMetadata(Activity context, String adMobAppId) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // an app without meta-data has none to change
            if (bundle != null) {
                bundle.putString("com.google.android.gms.ads.APPLICATION_ID", adMobAppId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MobileAds.initialize(context, adMobAppId);
    }


    /**
     * Unlike showBannerAd, any exception thrown while building the banner reaches the caller.
     */
    public void showAdaptivBannerAd(Activity context, final FrameLayout frameLayout) {
        if (DataHelper.adMobModel != null) {
            AdmobAdLoader admobAdLoader = new AdmobAdLoader(context);
            // The frame is shown only once an ad arrives and removed from layout on error; close
            // events are ignored.
            admobAdLoader.LoadAdaptiveBanner(context, frameLayout, DataHelper.adMobModel.getBanner_ad_id(), new AdListener() {
                @Override
                public void onAdLoaded() {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onLoadError(String errorCode) {
                    Log.e("errorCode---->", "onLoadError: " + errorCode);
                    frameLayout.setVisibility(View.GONE);
                }

            });
        }
    }

    /**
     * Exceptions are printed and swallowed, leaving the frame's visibility as it was.
     */
    public void showBannerAd(Activity context, final FrameLayout frameLayout) {
        try {
            if (DataHelper.adMobModel != null) {
                AdmobAdLoader admobAdLoader = new AdmobAdLoader(context);
                admobAdLoader.LoadBanner(context, frameLayout, DataHelper.adMobModel.getBanner_ad_id(), new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        frameLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onLoadError(String errorCode) {
                        Log.e("errorCode---->", "onLoadError: " + errorCode);
                        frameLayout.setVisibility(View.GONE);
                    }

                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showNativeAd(Activity context, final FrameLayout frameLayout) {
        try {
            if (DataHelper.adMobModel != null) {
                AdmobAdLoader admobAdLoader = new AdmobAdLoader(context);
                admobAdLoader.LoadNativeAd(context, DataHelper.adMobModel.getNative_ad_id(), frameLayout, false, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        frameLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onLoadError(String errorCode) {
                        Log.e("errorCode---->", "onLoadError: " + errorCode);
                        frameLayout.setVisibility(View.GONE);
                    }

                });
            }
        } catch (Exception e) {
            Log.e("NativeAdException", "showNativeAd: " + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * counter must be positive: Random.nextInt throws IllegalArgumentException for zero or less,
     * and that call sits outside the try.
     */
    public void showInterstitialAd(Activity context, int counter) {

        new Random().nextInt(counter);
        try {
            // Shown only once the stored interval has passed since the last show; with 30000 ms
            // and a show at time T, nothing appears before T+30000.
            if (DataHelper.isTimeToShowInterstitial() && DataHelper.adMobModel != null) {


                Log.e("TAG", "showInterstitialAd: " + DataHelper.adMobModel.getInterstitial_ad_id());

                AdmobAdLoader admobAdLoader = new AdmobAdLoader(context);
                if (admobAdLoader.getInterstitialAd() != null) {
                    Log.e("TAG", "showInterstitialAd:isLoaded " + admobAdLoader.getInterstitialAd().isLoaded());

                    if (admobAdLoader.getInterstitialAd().isLoaded()) {
                        // A one-second progress display precedes the ad, and the show time is
                        // recorded just before show, so the interval counts from this display.
                        admobAdLoader.showProgress();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                admobAdLoader.dismissProgress();
                                DataHelper.setShowedInterstitialTime();
                                admobAdLoader.getInterstitialAd().show();
                            }
                        }, 1000);
                        // Attached before the delayed show runs, so closing the ad starts loading
                        // the next one, and a load failure clears the progress display.
                        admobAdLoader.getInterstitialAd().setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                admobAdLoader.loadInterstitialAd(context, DataHelper.adMobModel.getInterstitial_ad_id());
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                admobAdLoader.dismissProgress();
                            }
                        });
                    } else {
                        // No show time is recorded here, so the next call after the load completes
                        // can show at once.
                        admobAdLoader.loadInterstitialAd(context, DataHelper.adMobModel.getInterstitial_ad_id());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("InterstitialAdException", "showInterstitialAd: " + e.toString());
            e.printStackTrace();
        }
    }

}
