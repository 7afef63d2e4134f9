// Stands in for the ads library's banner AdView. Ads are not rebuilt (no ad network here):
// a load shows nothing and reports failure, as with no network.
package c.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h extends FrameLayout {

    public f_2 adSize;
    public String adUnitId;
    public c_2 listener;

    public h(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: the failure reaches the listener set at that time, posted on the main looper. */
    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b(e_2.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
