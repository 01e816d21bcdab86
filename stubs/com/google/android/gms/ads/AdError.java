// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what WebelinxAdManager calls.
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
