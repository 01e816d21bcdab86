// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what WebelinxAdManager calls.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
