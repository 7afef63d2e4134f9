// Stands in for the ads library's AdListener: ad events, each empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load, with the error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The user left the app through the ad. */
    public void onAdLeftApplication() {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad opened. */
    public void onAdOpened() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }
}
