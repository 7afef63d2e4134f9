/* Stand-in for androidx.recyclerview.widget.GridLayoutManager; the app uses one span, so it lays out as a line. */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation);
    }
}
