// Stand-in for the Google Mobile Ads SDK (not served here): a blank ad service with only the calls this app makes.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** A banner as wide as given: its height is about a sixth of the width, kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(Math.max(50, Math.min(90, width / 6)));
    }

    public int getHeight() {
        return height;
    }
}
