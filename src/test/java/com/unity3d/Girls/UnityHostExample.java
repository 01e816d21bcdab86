/*
 * Drives the manager through the calls a game's scripts would make, in order. It builds the
 * manager with the true flag, attaches interstitial and banner listeners, then asks for the start
 * ad, two regular ads and a back-to-app ad, and finally taps the banner. Each return value and
 * listener callback is printed. The ad library answers loads and shows by posting to the main
 * Looper, so play() drains it between calls; that way each later call sees the loads and reloads
 * the earlier one queued.
 */
package com.unity3d.Girls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's part: what a Unity game's scripts do with the manager, step by step. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Runs every task queued on the main Looper; without it no load or show answer is delivered
     * and every show finds nothing loaded.
     */
    private static void play() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // Routes Log output to stdout so the MobileAds and Unity log lines interleave with the
        // printed game lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebelinxAdManager manager = new WebelinxAdManager(activity, true);
        manager.setInterstitialAdListener(new WebelinxAdManager.InterstitialAdListener() {
            public void onInterstitialLoaded(String placement) { System.out.println("game: loaded \"" + placement + "\""); }
            public void onInterstitialClose(String placement) { System.out.println("game: closed \"" + placement + "\""); }
            public void onInterstitialShow(String placement) { System.out.println("game: shown \"" + placement + "\""); }
        });
        manager.setBannerAdListener(new WebelinxAdManager.BannerAdListener() {
            public void onBannerLoaded() { System.out.println("game: banner loaded"); }
            public void onBannerClicked() { System.out.println("game: banner clicked"); }
            public void onBannerFailedToLoad() { System.out.println("game: banner failed to load"); }
        });
        play();
        System.out.println("game: showStartAd -> " + manager.showStartAd(activity));
        play();
        System.out.println("game: showAd -> " + manager.showAd(activity));
        play();
        // The first showAd spent its ad; this one succeeds only because the preceding play()
        // delivered the reload that the close started.
        System.out.println("game: showAd -> " + manager.showAd(activity));
        play();
        System.out.println("game: showBackToAppAd -> " + manager.showBackToAppAd(activity));
        play();
        AdView banner = manager.getBanner(activity);
        // The AdView click listener calls onAdOpened only once loadAd has stored a request, so
        // this prints "banner clicked" only if getBanner requested the ad.
        banner.performClick();
        System.out.println("game: getInstance() is the manager built -> " + (WebelinxAdManager.getInstance() == manager));
    }
}
