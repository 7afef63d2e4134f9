/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager: the list's orientation. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation) {
        this.orientation = orientation;
    }
}
