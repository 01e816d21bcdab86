/*
 * Loads and shows Google Mobile Ads full-screen and banner ads for a Unity Android app through one
 * shared static instance. Only the first constructor call sets that instance. One constructor
 * starts loading the general interstitial, and the other initializes MobileAds and loads an app
 * open ad. A successful interstitial load triggers the back-to-app interstitial load, and each
 * interstitial reloads itself after it is dismissed or fails to show. Full-screen events go to the
 * registered InterstitialAdListener and to the Unity object "WebelinxCMS", while the loaded flags
 * and the static inApp switch decide whether a show call goes ahead.
 */
package com.unity3d.Girls;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class WebelinxAdManager {

    boolean homeScreenHasNative = false;

    int fireRateCounter;

    boolean startedLoading = false;
    boolean interstitialIsShow = false;

    boolean isAllAdsInit = false;

    Context mContext;

    AdRequest adRequest;

    private InterstitialAd amInterstitial, amStartInterstitialAd, amBackToAppInterstitialAd;
    private List<InterstitialAd> amInterstitialAds;
    private AdView amBanner;
    private AdView adView;
    private RewardAdListener rewardAdListener;


    /**
     * Static and set to true by each constructor that runs to the end; every show method needs it
     * to be true before it displays anything.
     */
    public static boolean inApp;


    /**
     * Placement strings passed here are the resource unit IDs for the two interstitials, "Start"
     * for app open events, and an empty string when an app open ad finishes loading.
     */
    public interface InterstitialAdListener {

        void onInterstitialLoaded(String placement);

        void onInterstitialClose(String placement);

        void onInterstitialShow(String placement);

    }

    public interface BannerAdListener {

        void onBannerLoaded();

        void onBannerClicked();

        void onBannerFailedToLoad();
    }

    public interface RewardAdListener {

        void onRewardVideoStart(String placement);

        void onRewardVideoReady();

        void onRewardedVideoEnds(String placement, boolean isRewarded);

    }

    String[] placementsAM;

    private InterstitialAdListener interstitialAdListener;
    private BannerAdListener bannerAdListener;

    boolean fbFirstInter;
    boolean fbFirst;
    String[] fireRates;

    public static WebelinxAdManager instance;

    /**
     * If an instance already exists, this returns before any field is set, so the new object has a
     * null context and must not be used; callers should go through getInstance. Otherwise it
     * builds the shared request, reads both string arrays from resources and starts the general
     * interstitial load.
     */
    public WebelinxAdManager(Context context) {


        if (instance != null) {
            return;
        }
        adRequest = new AdRequest.Builder().build();

        instance = this;
        mContext = context;

        homeScreenHasNative = false;

        placementsAM = context.getResources().getStringArray(R.array.interstitialArrayAM);
        fireRates = mContext.getResources().getStringArray(R.array.fireRate);
        inApp = true;

        //  init ad networks
        initAllAds();
    }

    private Activity activityUnityAd;
    /**
     * Unlike the other constructor, this leaves adRequest null, so getBanner builds one later. It
     * also does not start the general interstitial load; showAd does that once amInterstitial is
     * found to be null.
     */
    public WebelinxAdManager(Context context,boolean hasNativeTurned){
        if (instance != null) {
            return;
        }
        instance = this;
        mContext = context;
        if(!context.getString(R.string.child).equalsIgnoreCase("no")){
        }
        // MobileAds is initialized only when the app ID resource is not empty and does not equal
        // the placeholder text; otherwise ads are loaded without that call.
        if(!"app_id_za_adMob".equalsIgnoreCase(mContext.getString(R.string.AdMobAppID)) && mContext.getString(R.string.AdMobAppID).length()>0)
            MobileAds.initialize(mContext);
        homeScreenHasNative = hasNativeTurned;
        placementsAM = mContext.getResources().getStringArray(R.array.interstitialArrayAM);
        fireRates = mContext.getResources().getStringArray(R.array.fireRate);
        inApp = true;

        loadAppOpenAd(mContext);
    }


    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    public void setRewardAdListener(RewardAdListener adListener) {
        this.rewardAdListener = adListener;
    }

    /**
     * Returns the first manager constructed, or null if no constructor has run yet.
     */
    public static WebelinxAdManager getInstance() {
        return instance;
    }

    /**
     * Set by the load callbacks, but the readiness checks below test mAppOpenAd instead of this
     * flag.
     */
    public boolean appOpenLoaded;

    private AppOpenAd mAppOpenAd = null;
    private String TAG = "AppOpen";

    /**
     * Requests a portrait app open ad for the adOpenAM unit. A failed load is reported as a
     * "Start" close, so the caller can go on as though an ad had finished.
     */
    public void loadAppOpenAd(Context mAppContext){
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd ) {
                        super.onAdLoaded(appOpenAd);
                        Log.v(TAG,"$AdOpenTAG Loaded");
                        mAppOpenAd = appOpenAd;
                        appOpenLoaded = true;
                        // Both callbacks call the listener without a null check, so
                        // setInterstitialAdListener must run before this load completes.
                        interstitialAdListener.onInterstitialLoaded("");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mAppOpenAd = null;
                        appOpenLoaded = false;
                        Log.v(TAG,"$AdOpenTAG Failed to load: "+loadAdError.getCode());
                        interstitialAdListener.onInterstitialClose("Start");
                    }
                };
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        AppOpenAd.load(
                mAppContext, mAppContext.getString(R.string.adOpenAM), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        );
    }

    /**
     * Readiness depends only on the stored reference, which is cleared after a dismissal or a
     * failure to show.
     */
    public Boolean isAppOpenAdReady(){
        return mAppOpenAd != null;
    }

    /**
     * When no ad is ready, a "Start" close is reported at once, so the caller follows the same
     * path as after a dismissed ad. Nothing here reloads the ad; loadAppOpenAd must be called
     * again before the next show.
     */
    public void showAppOpenAd(Activity currentActivity){
        Log.v(TAG,"$AdOpenTAG Show");
        if (isAppOpenAdReady()) {
            Log.v(TAG,"$AdOpenTAG Ready");
            FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    mAppOpenAd = null;
                    interstitialAdListener.onInterstitialClose("Start");
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAdListener.onInterstitialShow("Start");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the reference makes isAppOpenAdReady false, so the same ad object
                    // is never shown a second time.
                    mAppOpenAd = null;
                    interstitialAdListener.onInterstitialClose("Start");
                }


            };
            mAppOpenAd.setFullScreenContentCallback(fullScreenCallback);
            mAppOpenAd.show(currentActivity);
        }else {
            interstitialAdListener.onInterstitialClose("Start");
        }
    }


    /**
     * True from a successful back-to-app load until showBackToAppAd takes the ad or a load fails.
     */
    public boolean isBackToAppLoaded = false;

    /**
     * Each call builds a fresh request for the BackToApp unit and replaces any ad stored earlier
     * once the new load succeeds.
     */
    public void loadBackToAppAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                mContext,
                mContext.getString(R.string.BackToApp),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.v("INTERSTITIAL_FINISH_AM", "Loaded");
                        amBackToAppInterstitialAd = interstitialAd;
                        isBackToAppLoaded = true;
                        if(interstitialAdListener != null){
                            interstitialAdListener.onInterstitialLoaded(mContext.getResources().getString(R.string.BackToApp));
                        }
                        // The flag was set just above, so this call does not start another load.
                        initBackToAppAd();
                        amBackToAppInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // If showing fails, Unity is told it may play the app open ad
                                // instead, the next ad is loaded and the listener hears of the close.
                                UnityPlayer.UnitySendMessage("WebelinxCMS", "SetShouldPlayAppOpenAndroid", "true");
                                loadBackToAppAd();
                                if(interstitialAdListener != null){
                                    interstitialAdListener.onInterstitialClose(mContext.getResources().getString(R.string.BackToApp));
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.v("INTERSTITIAL_FINISH_AM", "Opened");
                                UnityPlayer.UnitySendMessage("WebelinxCMS", "TakeoverDisplayed", "interstitial");
                                if(interstitialAdListener != null){
                                    interstitialAdListener.onInterstitialShow(mContext.getResources().getString(R.string.BackToApp));
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Reloading on dismissal means an ad can be ready for the next
                                // return. The listener then hears of the close, and Unity receives
                                // SetAdblock with an empty argument.
                                loadBackToAppAd();
                                if(interstitialAdListener != null){
                                    interstitialAdListener.onInterstitialClose(mContext.getResources().getString(R.string.BackToApp));
                                }
                                UnityPlayer.UnitySendMessage("WebelinxCMS", "SetAdblock", "");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // No retry happens here; the next showBackToAppAd call or the next
                        // successful general interstitial load starts a new attempt.
                        amBackToAppInterstitialAd = null;
                        isBackToAppLoaded = false;
                    }
                });
    }

    void initBackToAppAd(){
        if(!isBackToAppLoaded) loadBackToAppAd();
    }

    /**
     * Returns true only when inApp is set and a loaded ad is held. The flag is cleared before
     * show, so a repeated call falls through to a new load rather than showing the same ad again.
     */
    public boolean showBackToAppAd(Activity activity){
        if(inApp){
            if(amBackToAppInterstitialAd != null && isBackToAppLoaded){
                isBackToAppLoaded = false;
                amBackToAppInterstitialAd.show(activity);
                return true;
            }
        }
        // Every false outcome starts a new load, even if one is already in progress.
        loadBackToAppAd();
        return false;
    }

    /**
     * Resets the counter and then, through loadAds, starts loading only the general interstitial.
     */
    void initAllAds() {

        fireRateCounter = 0;
        loadAds();

    }

    void loadAds(){
        initAMInterstitial();
    }

    /**
     * A true result means only that showing has begun; the result of the show reaches the listener
     * later.
     */
    public boolean showStartAd(Activity activity){
        if(inApp && isAppOpenAdReady()){
            showAppOpenAd(activity);
            return true;
        }
        return false;
    }

    /**
     * The placement argument is ignored, so every placement reports the general interstitial flag.
     */
    public boolean isAdReady(String placement) {
        return isInterstitialLoaded;
    }

    /**
     * Has three outcomes when inApp is true. A held, loaded ad is shown and true is returned. A
     * held ad whose flag is already cleared (shown and awaiting reload) returns false. No held ad
     * (never loaded, or the last load failed) starts a load and returns false. When inApp is
     * false, it returns false and loads nothing.
     */
    public boolean showAd(Activity activity) {
        if (inApp) {
            if(amInterstitial != null){
                if(isInterstitialLoaded){
                    isInterstitialLoaded = false;
                    amInterstitial.show(activity);
                    return true;
                }else{
                    return false;
                }
            }else{
                initAllAds();
            }
        }
        return false;
    }

    /**
     * True from a successful general interstitial load until showAd takes the ad or a load fails.
     */
    public boolean isInterstitialLoaded = false;

    private void initAMInterstitial() {

        // Overwrites the shared request field, which getBanner reuses for banner loads.
        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                mContext,
                mContext.getString(R.string.interstitial),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.v("INTERSTITIAL_FINISH_AM", "Loaded");
                        amInterstitial = interstitialAd;
                        isInterstitialLoaded = true;
                        if(interstitialAdListener != null){
                            interstitialAdListener.onInterstitialLoaded(mContext.getResources().getString(R.string.interstitial));
                        }

                        // Each successful general interstitial load also starts a back-to-app
                        // load, but only if no back-to-app ad is marked as loaded.
                        initBackToAppAd();

                        amInterstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // On a failed show, Unity is told it may play the app open ad, a
                                // new interstitial is requested and the listener hears of the
                                // close.
                                UnityPlayer.UnitySendMessage("WebelinxCMS", "SetShouldPlayAppOpenAndroid", "true");
                                initAMInterstitial();
                                if(interstitialAdListener != null){
                                    interstitialAdListener.onInterstitialClose(mContext.getResources().getString(R.string.interstitial));
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.v("INTERSTITIAL_FINISH_AM", "Opened");
                                UnityPlayer.UnitySendMessage("WebelinxCMS", "TakeoverDisplayed", "interstitial");
                                if(interstitialAdListener != null){
                                    interstitialAdListener.onInterstitialShow(mContext.getResources().getString(R.string.interstitial));
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // The next interstitial is requested before the listener and Unity
                                // hear of the dismissal, so loading starts as early as possible.
                                initAMInterstitial();
                                if(interstitialAdListener != null){
                                    interstitialAdListener.onInterstitialClose(mContext.getResources().getString(R.string.interstitial));
                                }
                                UnityPlayer.UnitySendMessage("WebelinxCMS", "SetAdblock", "");

                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The reference is cleared so that the next showAd call sees no ad and
                        // starts a new load through initAllAds.
                        amInterstitial = null;
                        isInterstitialLoaded = false;
                    }
                });
    }

    /**
     * Each call creates a new SMART_BANNER AdView for the bannerAM unit and replaces the stored
     * adView. The caller adds the returned view to its layout.
     */
    public AdView getBanner(Activity activity){
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getResources().getString(R.string.bannerAM));
        // Only the opened event is handled, and it is reported as a click. bannerAdListener is
        // called without a null check, so setBannerAdListener must come first.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdOpened() {
                super.onAdClicked();
                Log.v("BANNER_AM", "Opened");
                bannerAdListener.onBannerClicked();
            }
        });


        // Reuses the last request built by a constructor or an interstitial load, and builds one
        // when the second constructor left it null.
        if(adRequest != null){
            adView.loadAd(adRequest);
        }else{
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        Log.v("BANNER", "Return Banner");

        return adView;
    }
}
