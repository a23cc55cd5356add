/*
 * Callbacks an ad load reports back: loaded, closed, or failed with a code.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

public interface AdListener {
    void onAdLoaded();

    void onAdClosed();

    void onLoadError(String errorCode);
}
