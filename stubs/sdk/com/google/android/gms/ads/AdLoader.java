// Stand-in for the Google Mobile Ads SDK (not served here): a blank ad service with only the calls this app makes.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        appInstallAdLoadedListener = builder.appInstallAdLoadedListener;
        adListener = builder.adListener;
    }

    /**
     * The SDK fetches an ad over the network; this stub answers with a blank NativeAppInstallAd
     * whenever the ad unit id is not empty.
     */
    public void loadAd(AdRequest adRequest) {
        adRequest.load(adUnitId, adListener, new Runnable() {
            @Override
            public void run() {
                if (appInstallAdLoadedListener != null) {
                    appInstallAdLoadedListener.onAppInstallAdLoaded(new NativeAppInstallAd());
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
