/* Stand-in for androidx.recyclerview.widget.GridLayoutManager: a line of its span count items across the list. */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation);
        this.spanCount = spanCount;
    }
}
