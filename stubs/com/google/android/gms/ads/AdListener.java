// Stand-in for the ad SDK's AdListener: ads are not rebuilt here.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's AdListener also has callbacks such as onAdClosed and
 * onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
