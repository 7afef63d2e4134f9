// Stands in for the ads library's logger.
package c.d.b.b.c.q;

import android.util.Log;

public class e_2 {

    /** Logs an error with its cause. */
    public static void G2(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
