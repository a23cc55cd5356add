// Stand-in for the Google Mobile Ads SDK (not served here): a blank ad service with only the calls this app makes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** A failure reaches both forms: this one hands the code on to the older one. */
    public void onAdFailedToLoad(LoadAdError adError) {
        onAdFailedToLoad(adError.getCode());
    }
}
