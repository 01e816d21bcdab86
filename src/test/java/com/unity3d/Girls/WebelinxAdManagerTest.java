/*
 * Checks the manager's behaviour under Robolectric against the ad library's posting rules. Each
 * test resets the singleton, builds a fresh Activity, records interstitial callbacks into heard,
 * drains the main Looper with idle() so posted answers arrive, and reads Unity messages back from
 * the "Unity" log tag. With the true flag the constructor loads an app-open ad reported under an
 * empty placement; without it, the interstitial and BackToApp units load. Failures come from the
 * library's rules: no active network fails every load, and a finishing Activity or a second show
 * of the same ad fails the show.
 */
package com.unity3d.Girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WebelinxAdManagerTest {
    /**
     * Callback events in arrival order, as "event placement"; the assertions compare whole ordered
     * lists, so order and duplicates matter.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Clears the static singleton so this test's first construction is the one getInstance
        // returns; laterConstructionChangesNothing shows a later construction never replaces it.
        WebelinxAdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WebelinxAdManager listened(WebelinxAdManager manager) {
        manager.setInterstitialAdListener(new WebelinxAdManager.InterstitialAdListener() {
            public void onInterstitialLoaded(String placement) { heard.add("loaded " + placement); }
            public void onInterstitialClose(String placement) { heard.add("close " + placement); }
            public void onInterstitialShow(String placement) { heard.add("show " + placement); }
        });
        return manager;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Message texts logged under tag "Unity", where UnityPlayer.UnitySendMessage writes each
     * message sent to the game.
     */
    private static List<String> unity() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Builds the exact line UnityPlayer logs for object WebelinxCMS; for example,
     * unity("SetAdblock", "") gives UnitySendMessage WebelinxCMS.SetAdblock("").
     */
    private static String unity(String method, String message) {
        return "UnitySendMessage WebelinxCMS." + method + "(\"" + message + "\")";
    }

    @Test
    public void startLoadsTheAppOpenAd() {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity, true));
        // Still false because the load answer is posted to the Looper, never delivered inside the
        // constructor.
        assertFalse(manager.isAppOpenAdReady());
        idle();
        // The app-open load is reported as "loaded " with an empty placement, and the single
        // MobileAds log line shows initialize ran once.
        assertEquals(List.of("loaded "), heard);
        assertTrue(manager.isAppOpenAdReady());
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
    }

    @Test
    public void startAdShowsOnceThenCloses() {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity, true));
        idle();
        heard.clear();
        assertTrue(manager.showStartAd(activity));
        idle();
        assertEquals(List.of("show Start", "close Start"), heard);
        // The start ad is not offered a second time once it has been shown and closed.
        assertFalse(manager.showStartAd(activity));
    }

    @Test
    public void interstitialStartLoadsInterstitialThenBackToApp() {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity));
        assertFalse(manager.isAdReady("interstitial"));
        idle();
        // The interstitial unit's answer arrives before BackToApp's, matching the order the two
        // loads were posted.
        assertEquals(List.of("loaded " + activity.getString(R.string.interstitial),
                "loaded " + activity.getString(R.string.BackToApp)), heard);
        assertTrue(manager.isAdReady("interstitial"));
    }

    /**
     * After a show, expects show, close, then loaded for the same unit; the reload is posted
     * during the close, so it lands in the same idle(). Both units send Unity
     * TakeoverDisplayed("interstitial") and then SetAdblock("").
     */
    private void assertShownClosedAndReloaded(BiPredicate<WebelinxAdManager, Activity> show, int unitId) {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity));
        idle();
        heard.clear();
        assertTrue(show.test(manager, activity));
        idle();
        String unit = activity.getString(unitId);
        assertEquals(List.of("show " + unit, "close " + unit, "loaded " + unit), heard);
        assertEquals(List.of(unity("TakeoverDisplayed", "interstitial"), unity("SetAdblock", "")), unity());
    }

    @Test
    public void showAdShowsClosesAndReloads() {
        assertShownClosedAndReloaded(WebelinxAdManager::showAd, R.string.interstitial);
    }

    @Test
    public void backToAppAdShowsClosesAndReloads() {
        assertShownClosedAndReloaded(WebelinxAdManager::showBackToAppAd, R.string.BackToApp);
    }

    @Test
    public void bannerIsRequestedAndReportsItsClick() {
        WebelinxAdManager manager = new WebelinxAdManager(activity, true);
        manager.setBannerAdListener(new WebelinxAdManager.BannerAdListener() {
            public void onBannerLoaded() { heard.add("banner loaded"); }
            public void onBannerClicked() { heard.add("banner clicked"); }
            public void onBannerFailedToLoad() { heard.add("banner failed"); }
        });
        AdView banner = manager.getBanner(activity);
        assertEquals(activity.getString(R.string.bannerAM), banner.getAdUnitId());
        assertSame(AdSize.SMART_BANNER, banner.getAdSize());
        banner.performClick();
        assertEquals(List.of("banner clicked"), heard);
    }

    @Test
    public void laterConstructionChangesNothing() {
        WebelinxAdManager first = listened(new WebelinxAdManager(activity, true));
        // A second construction without the flag starts no loads of its own: heard holds only the
        // first manager's "loaded ".
        new WebelinxAdManager(activity);
        assertSame(first, WebelinxAdManager.getInstance());
        idle();
        assertEquals(List.of("loaded "), heard);
    }

    @Test
    public void failedStartLoadClosesStartAndNothingShows() {
        // With no active network, AdRequest.errorFor fails every load with
        // ERROR_CODE_NETWORK_ERROR.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity, true));
        idle();
        // A failed start load is reported as "close Start", so the game can continue without an
        // ad.
        assertEquals(List.of("close Start"), heard);
        assertFalse(manager.showStartAd(activity));
        // With no app-open ad loaded, this reports "close Start" straight away, since no idle()
        // runs before the assertion.
        manager.showAppOpenAd(activity);
        assertEquals(List.of("close Start", "close Start"), heard);
    }

    @Test
    public void showsBeforeALoadReturnFalseAndStartOne() {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity, true));
        idle();
        heard.clear();
        // Shows that come before any load return false and start loads; after idle() three answers
        // arrive, with BackToApp loaded twice.
        assertFalse(manager.showAd(activity));
        assertFalse(manager.showBackToAppAd(activity));
        idle();
        String backToApp = "loaded " + activity.getString(R.string.BackToApp);
        assertEquals(List.of("loaded " + activity.getString(R.string.interstitial), backToApp, backToApp), heard);
        assertTrue(manager.isAdReady("interstitial"));
    }

    @Test
    public void shownAdsAreSpentUntilTheReloadArrives() {
        WebelinxAdManager manager = new WebelinxAdManager(activity);
        idle();
        assertTrue(manager.showAd(activity));
        assertFalse(manager.isAdReady("interstitial"));
        assertFalse(manager.showAd(activity));
        assertTrue(manager.showBackToAppAd(activity));
        assertFalse(manager.showBackToAppAd(activity));
        idle();
        assertFalse(unity().contains(unity("SetShouldPlayAppOpenAndroid", "true")));
    }

    @Test
    public void failedShowsTellUnityCloseAndReload() {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity));
        idle();
        heard.clear();
        // A finishing Activity makes every show fail. Each show still returns true because an ad
        // was loaded; the failure arrives as a close followed by a reload, plus one
        // SetShouldPlayAppOpenAndroid("true") per failed show. Only the first four events are
        // compared, because more may follow.
        activity.finish();
        assertTrue(manager.showAd(activity));
        assertTrue(manager.showBackToAppAd(activity));
        idle();
        String interstitial = activity.getString(R.string.interstitial), backToApp = activity.getString(R.string.BackToApp);
        assertEquals(List.of("close " + interstitial, "close " + backToApp, "loaded " + interstitial, "loaded " + backToApp), heard.subList(0, 4));
        assertEquals(List.of(unity("SetShouldPlayAppOpenAndroid", "true"), unity("SetShouldPlayAppOpenAndroid", "true")), unity());
        assertTrue(manager.isAdReady("interstitial"));
    }
}
