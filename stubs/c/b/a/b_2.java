/* Stand-in for the image loader's entry (Glide.with): d(Context) gives a request manager for that context. */
package c.b.a;

import android.content.Context;

public class b_2 {
    public static i d(Context context) {
        return new i();
    }
}
