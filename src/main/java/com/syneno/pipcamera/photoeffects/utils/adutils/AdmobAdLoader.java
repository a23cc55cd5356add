/*
 * Wraps Google Mobile Ads loading for one activity: interstitials, fixed and adaptive banners
 * placed in a FrameLayout, and app-install native ads inflated from a layout. The SDK callbacks of
 * every banner and native load go through reportTo, which turns them into the app's own AdListener
 * calls and passes errors as a code string. The interstitial sits in a static field, so the latest
 * loadInterstitialAd call from any instance replaces it, and getInterstitialAd on any instance
 * returns it. showProgress and dismissProgress manage a blocking dialog on the activity given to
 * the constructor.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.syneno.pipcamera.photoeffects.R;

import java.util.List;

public class AdmobAdLoader {
    // one interstitial for the whole app: the loader that shows it is not the one that loaded it
    private static InterstitialAd interstitialAd;
    private Activity activity;
    private ProgressDialog progressDialog;

    public AdmobAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadInterstitialAd(Activity context, String adUnitId) {
        // Any earlier interstitial, loaded or not, is replaced here; loading runs asynchronously,
        // so one read right after this call may not be ready yet.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void LoadBanner(Activity context, FrameLayout frameLayout, String adUnitId, AdListener listener) {
        loadBanner(context, frameLayout, adUnitId, AdSize.BANNER, listener);
    }

    public void LoadAdaptiveBanner(Activity context, FrameLayout frameLayout, String adUnitId, AdListener listener) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // The adaptive size takes the width in dp: for example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        loadBanner(context, frameLayout, adUnitId, AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth), listener);
    }

    private void loadBanner(Activity context, FrameLayout frameLayout, String adUnitId, AdSize adSize, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // Clearing first means repeated loads into one frame leave a single banner, not a stack;
        // the new AdView is in place before its ad arrives.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.setAdListener(reportTo(listener));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void LoadNativeAd(final Activity context, String adUnitId, final FrameLayout frameLayout, boolean isSmall, AdListener listener) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                // The frame is passed only to supply layout params; attachToRoot is false because
                // the view is added below, after it is filled.
                View adContainer = LayoutInflater.from(context).inflate(R.layout.native_ad, frameLayout, false);
                NativeAppInstallAdView adView = adContainer.findViewById(R.id.nativeAppInstallAdView);
                adView.setImageView(adContainer.findViewById(R.id.appinstall_image));
                adView.setIconView(adContainer.findViewById(R.id.appinstall_app_icon));
                adView.setHeadlineView(adContainer.findViewById(R.id.appinstall_headline));
                adView.setBodyView(adContainer.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adContainer.findViewById(R.id.appinstall_call_to_action));

                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                ((TextView) adView.getBodyView()).setText(ad.getBody());
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                // Only the first image is shown; an ad with no images leaves the layout's image
                // view as it is.
                List<NativeAd.Image> images = ad.getImages();
                if (images.size() > 0) {
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }
                adView.setNativeAd(ad);
                // The frame's old content stays until an ad has arrived, and only then is swapped
                // out.
                frameLayout.removeAllViews();
                frameLayout.addView(adContainer);
            }
        });
        // The same listener reports failure too; after a failed load the frame keeps whatever it
        // showed.
        builder.withAdListener(reportTo(listener)).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * listener must not be null, since each callback calls it directly; only load, close and
     * failure are forwarded, and other SDK events fall to the base class's empty methods.
     */
    private com.google.android.gms.ads.AdListener reportTo(final AdListener listener) {
        return new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Only the numeric code reaches the listener, so a code of 2 arrives as the string
                // "2".
                listener.onLoadError(String.valueOf(adError.getCode()));
            }
        };
    }

    public void showProgress() {
        // Each call makes a new dialog and replaces the reference to any earlier one, so
        // dismissProgress can close only the latest.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading Ad...");
        // Not cancelable, so the back key does not close it; only dismissProgress does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        // Does nothing when no dialog was created yet or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
