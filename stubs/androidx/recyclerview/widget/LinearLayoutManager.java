/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager: the list's orientation, one item across it. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public final int orientation;
    /** Items side by side across the list: a grid's columns (vertical) or rows (horizontal). */
    public int spanCount = 1;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation) {
        this.orientation = orientation;
    }
}
