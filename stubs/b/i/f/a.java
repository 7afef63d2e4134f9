/* Stand-in for androidx.core.content.ContextCompat. */
package b.i.f;

import android.content.Context;

public class a {
    /** A colour resource's value. */
    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
