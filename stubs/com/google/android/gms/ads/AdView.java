// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what WebelinxAdManager calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: once its ad is requested, a tap opens it. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (request != null && adListener != null) {
                adListener.onAdOpened();
            }
        });
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
