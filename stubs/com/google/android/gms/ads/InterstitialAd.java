/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which is an ad service and not served here:
 * only the members that MainActivity calls. It serves no ad: loadAd loads nothing, so the
 * listener's onAdLoaded is never called and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
