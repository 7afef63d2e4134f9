package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import c.d.b.b.a.c_2;
import c.d.b.b.a.e_2;
import c.d.b.b.a.f_2;
import c.d.b.b.a.l;
import c.d.b.b.f.a.rn2;

/**
 * Static helpers. interstitialAd holds the instance from the most recent loadInterstitialAd call.
 */
public class AdHelper {

    public static l interstitialAd;

    /**
     * True only when an active network exists and is connected or still connecting. No active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The failure callback hides layoutAd rather than adView, so the whole container collapses.
     */
    public static void loadBannerAd(Context context, RelativeLayout adView, RelativeLayout layoutAd) {
        c.d.b.b.a.h mAdView = new c.d.b.b.a.h(context);
        mAdView.setAdSize(f_2.f);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        e_2 adRequest = new e_2.a().a();
        mAdView.b(adRequest);
        adView.addView(mAdView);
        mAdView.setAdListener(new c_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(int errorCode) {
                // Hide the ad container when the banner fails to load
                layoutAd.setVisibility(View.GONE);
            }

            @Override
            public void e() {
            }

            @Override
            public void f() {
            }

            @Override
            public void g() {
            }

            @Override
            public void q() {
            }
        });
    }

    public static void loadInterstitialAd(Context context) {
        interstitialAd = new l(context);
        interstitialAd.c("YOUR_INTERSTITIAL_AD_UNIT_ID");

        e_2 adRequest = new e_2.a().a();
        interstitialAd.a(adRequest);
        interstitialAd.b(new c_2() {
            @Override
            public void f() {
                // interstitialAd is read when the callback runs, so after a second
                // loadInterstitialAd call this sees the newer instance.
                rn2 adState = interstitialAd.a;
                boolean loaded = false;
                try {
                    if (adState.e != null) {
                        loaded = adState.e.B0();
                    }
                } catch (RemoteException e) {
                    c.d.b.b.c.q.e_2.G2("#007 Could not call remote method.", e);
                }
                // loaded stays false when adState.e is null or the remote call throws. In that
                // case nothing is shown and the miss is only logged.
                if (loaded) {
                    interstitialAd.e();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
    }

    public static String buildShareText(Context mContext, String appName) {
        String[] saysWord = {"A beautiful", "Cool", "An Awesome", "The best"};
        try {
            // Math.random()*4 lies in [0,4), so rounding gives 0 to 4. For example, 3.7 rounds to
            // 4, which is clamped to 3 below. Every value from 2.5 up picks "The best", a 3 in 8
            // chance.
            int index = Math.round((float) (Math.random() * (saysWord.length - 0) + 0));
            return saysWord[index < 3 ? index : 3] + " application of \"" + appName + "\" download from the following link: \n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback always uses the first phrase.
            return "A beautiful application of \"" + appName + "\" download from the following link: \n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
        }
    }
}
