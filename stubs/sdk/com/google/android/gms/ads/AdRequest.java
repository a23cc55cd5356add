// Stand-in for the Google Mobile Ads SDK (not served here): a blank ad service with only the calls this app makes.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /** Answers a load on the main thread: an ad when an ad unit id is set, an error when it is empty. */
    void load(final String adUnitId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST));
                    }
                    return;
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
