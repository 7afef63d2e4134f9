// Stands in for the ads library's InterstitialAd. Ads are not rebuilt (no ad network here):
// a load reports failure, as with no network, and nothing is ever loaded to show.
package c.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.d.b.b.f.a.rn2;

public class l {

    /** The ad's state; its e stays null while nothing is loaded. */
    public rn2 a = new rn2();
    public Context context;
    public String adUnitId;
    public c_2 listener;

    public l(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void c(String id) {
        adUnitId = id;
    }

    /** Sets the listener. */
    public void b(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: the failure reaches the listener set at that time, posted on the main looper. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b(e_2.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /** Shows the ad if one is loaded. */
    public void e() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}
