/*
 * Tests the app's ad helpers against the ad SDK stub, which answers every load through the main
 * looper. setUp clears DataHelper's static ad models before launching MainActivity, so each test
 * begins with the models the launch rebuilds from its defaults, and then idles the looper so the
 * stub's queued load results arrive. The tests cover the interstitial interval, banners that
 * appear or hide depending on the ad unit id, how the native ad view is bound, and the more-apps
 * grid. State passes between the calls through DataHelper's statics and the AdLoader and CustomADs
 * singletons.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

import static com.syneno.pipcamera.photoeffects.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.gson.Gson;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.ui.activityes.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Static fields outlive a single test in the same process, so they are reset here;
        // launching the activity fills adMobModel again, as the first test checks.
        DataHelper.adMobModel = null;
        DataHelper.customAdModel = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stub AdRequest posts its result to the main looper, so without this idle no ad would
        // report as loaded yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InterstitialAd interstitial() {
        // Returns the interstitial that AdmobAdLoader holds at the moment of the call; the tests
        // compare what it gives before and after a show.
        return new AdmobAdLoader(activity).getInterstitialAd();
    }

    @Test
    public void createAdsSetsUpTheAdsFromTheRemoteConfigDefaults() {
        assertEquals("ca-app-pub-3940256099942544/1033173712", DataHelper.adMobModel.getInterstitial_ad_id());
        // 30 * 1000 = 30000 ms, so the interval is 30 seconds.
        assertEquals(30 * 1000, DataHelper.getITimeInterval());
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void theInterstitialShowsOnlyOnceTheIntervalHasPassed() {
        InterstitialAd loaded = interstitial();
        AdLoader.getInstance().showInterstitialAd(activity, 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog appears first; one second of looper time later it has been dismissed
        // and the stored show time is set.
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());
        long shownAt = DataHelper.getShowedInterstitialTime();
        assertTrue(shownAt > 0);
        // shown and closed: a new one is loaded for next time
        assertFalse(loaded.isLoaded());
        InterstitialAd next = interstitial();
        assertNotSame(loaded, next);
        assertTrue(next.isLoaded());

        // Only one second of looper time has passed, well inside the 30-second interval, so no new
        // dialog opens, the stored time stays the same and the new ad is not used.
        AdLoader.getInstance().showInterstitialAd(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(shownAt, DataHelper.getShowedInterstitialTime());
        assertTrue(next.isLoaded());
    }

    @Test
    public void bannersShowInTheirFrameOrHideItOnALoadError() {
        AdLoader adLoader = AdLoader.getInstance();
        // Runs the same checks for both banner methods through method references.
        for (BiConsumer<Activity, FrameLayout> showBanner : List.<BiConsumer<Activity, FrameLayout>>of(adLoader::showBannerAd, adLoader::showAdaptivBannerAd)) {
            DataHelper.adMobModel.setBanner_ad_id("ca-app-pub-3940256099942544/6300978111");
            FrameLayout frame = new FrameLayout(activity);
            // The frame starts GONE, so becoming VISIBLE can only come from the ad loading.
            frame.setVisibility(View.GONE);
            showBanner.accept(activity, frame);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, frame.getVisibility());
            assertTrue(frame.getChildAt(0) instanceof AdView);

            // An empty id makes the stub report ERROR_CODE_INVALID_REQUEST, and the same frame,
            // which is VISIBLE from the first half, must go back to GONE.
            DataHelper.adMobModel.setBanner_ad_id("");
            showBanner.accept(activity, frame);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, frame.getVisibility());
        }
    }

    @Test
    public void theNativeAdFillsItsFrame() {
        FrameLayout frame = new FrameLayout(activity);
        frame.setVisibility(View.GONE);
        AdLoader.getInstance().showNativeAd(activity, frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The stub's getters return whatever was set, so these checks show the headline and
        // call-to-action views were bound to the views inside the frame.
        NativeAppInstallAdView adView = frame.findViewById(R.id.nativeAppInstallAdView);
        assertSame(frame.findViewById(R.id.appinstall_headline), adView.getHeadlineView());
        assertSame(frame.findViewById(R.id.appinstall_call_to_action), adView.getCallToActionView());
    }

    @Test
    public void moreAppsShowInAFourColumnGridOrAToastWhenThereAreNone() {
        // The launch in setUp ran with customAdModel still null.
        assertEquals("Please connect internet and restart app", ShadowToast.getTextOfLatestToast());

        DataHelper.customAdModel = new Gson().fromJson("{\"addata\":{\"NewApp\":["
                + "{\"title\":\"Collage Maker\",\"app_pk\":\"com.example.collage\",\"url\":\"\"},"
                + "{\"title\":\"Photo Frames\",\"app_pk\":\"com.example.frames\",\"url\":\"\"}]}}", CustomAdModel.class);
        CustomADs.getInstance().setCustomADs(activity);
        RecyclerView grid = activity.findViewById(R.id.rec_apps);
        waitFor(() -> grid.getChildCount() == 2);
        // The grid lays out its rows four to a row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View second = grid.getChildAt(1);
        assertEquals("Photo Frames", ((TextView) second.findViewById(R.id.tv_app_title)).getText().toString());
        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The click opens the Play Store details page whose id is the app_pk of the clicked row,
        // which is com.example.frames here.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.frames"), intent.getData());
    }
}
