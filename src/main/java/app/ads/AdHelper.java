/*
 * Static helpers for checking connectivity, loading AdMob banner and interstitial ads, and
 * building a share message. The interstitial is kept in a static field and shown from its own
 * onAdLoaded callback, so a single loadInterstitialAd call both requests the ad and displays it
 * once it arrives. Calling it again replaces the field with a new instance. The banner is added to
 * its container immediately, and a listener hides a separate layout only if loading fails.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    public static InterstitialAd interstitialAd;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields null and counts as unavailable; a network that is still
        // connecting counts as available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void loadBannerAd(Context context, RelativeLayout adView, RelativeLayout layoutAd) {
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad view joins the container right after loadAd is called, before any result arrives,
        // so it takes its place whether or not the load succeeds.
        adView.addView(mAdView);
        // The listener is set after loadAd. Of all its callbacks, only the failure callback does
        // anything.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Hide the ad container when the banner fails to load
                layoutAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    public static void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // interstitialAd is read when the callback runs, so after a second
                // loadInterstitialAd call this sees the newer instance.
                // isLoaded() is false while no ad is loaded (or the ads service can't be
                // reached). In that case nothing is shown and the miss is only logged.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
    }

    public static String buildShareText(Context mContext, String appName) {
        String[] saysWord = {"A beautiful", "Cool", "An Awesome", "The best"};
        try {
            // Math.random() times 4, rounded, gives an index from 0 to 4. For example, 0.9 becomes
            // 3.6, which rounds to 4.
            int index = Math.round((float) (Math.random() * (saysWord.length - 0) + 0));
            // An index of 4 is clamped to 3, so it picks the last phrase. The message ends with a
            // store link built from the app's own package name.
            return saysWord[index < 3 ? index : 3] + " application of \"" + appName + "\" download from the following link: \n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
        } catch (Exception e) {
            // If anything fails, the fallback uses the first phrase with the same app name and
            // link.
            e.printStackTrace();
            return "A beautiful application of \"" + appName + "\" download from the following link: \n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
        }
    }
}
