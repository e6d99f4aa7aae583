/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not served here): the one callback
 * that MainActivity overrides. The stand-in InterstitialAd never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
