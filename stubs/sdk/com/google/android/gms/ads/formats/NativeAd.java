// Stand-in for the Google Mobile Ads SDK (not served here): a blank ad service with only the calls this app makes.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An ad's picture: blank here. */
    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(0);
        }
    }
}
