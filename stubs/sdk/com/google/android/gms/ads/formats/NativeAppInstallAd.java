// Stand-in for the Google Mobile Ads SDK (not served here): a blank ad service with only the calls this app makes.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

/** An app-install ad with no content of its own: empty texts, a blank icon and no images. */
public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public CharSequence getHeadline() {
        return "";
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public Image getIcon() {
        return new Image();
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }
}
