// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what WebelinxAdManager calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Why a load for this unit id fails now: a blank id or no active network; null when it loads. */
    static LoadAdError errorFor(Context context, String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new LoadAdError(ERROR_CODE_NETWORK_ERROR);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
