// Stand-in for the ad SDK's InterstitialAd: ads are not rebuilt here. No ad is fetched: loadAd
// reports it loaded on the main thread, and show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    /**
     * Logs even without loadAd; the SDK shows nothing before an ad has loaded.
     */
    public void show() {
        Log.i("InterstitialAd", "interstitial shows");
    }
}
