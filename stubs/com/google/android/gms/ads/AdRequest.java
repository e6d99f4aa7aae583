/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder (an ad service, not served here):
 * only the members that MainActivity calls. The request carries nothing, as no ad is served.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
