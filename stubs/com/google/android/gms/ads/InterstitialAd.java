// Stands in for the ads library's InterstitialAd. Ads are not rebuilt (no ad network here):
// a load reports failure, as with no network, and nothing is ever loaded to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: the failure reaches the listener set at that time, posted on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /** Is an ad loaded and ready to show: never, as nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded. */
    public void show() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}
