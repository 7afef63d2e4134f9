/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView: a GridLayout that makes and binds one view a list
 * item through its adapter (no recycling), laid out as its layout manager says: lines of its span count items
 * across the list, one after another along it.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class RecyclerView extends GridLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public e_2 adapter;
    public int spanCount = 1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        // A vertical list fills each row of spanCount columns in turn; a horizontal one each column of spanCount rows.
        spanCount = layout.spanCount;
        if (layout.orientation == VERTICAL) {
            setOrientation(HORIZONTAL);
            setColumnCount(spanCount);
        } else {
            setOrientation(VERTICAL);
            setRowCount(spanCount);
        }
    }

    public void setAdapter(e_2 adapter) {
        this.adapter = adapter;
        adapter.a.view = this;
        makeRows();
    }

    public void makeRows() {
        removeAllViews();
        for (int n = 0; n < adapter.a(); n++) {
            a0 holder = adapter.d(this, 0);
            holder.position = n;
            adapter.c(holder, n);
            holder.itemView.setTag(holder);
            if (spanCount > 1) {
                // The items of a line share it equally.
                LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
                if (getOrientation() == HORIZONTAL) {
                    params.width = 0;
                    params.columnSpec = spec(UNDEFINED, 1f);
                } else {
                    params.height = 0;
                    params.rowSpec = spec(UNDEFINED, 1f);
                }
            }
            addView(holder.itemView);
        }
    }

    /** Adapter. */
    public abstract static class e_2 {
        public final f a = new f();

        /** Makes a row holder. */
        public abstract a0 d(ViewGroup parent, int viewType);

        /** Binds a row. */
        public abstract void c(a0 holder, int position);

        /** Item count. */
        public abstract int a();
    }

    /** The adapter's change notices. */
    public static class f {
        public RecyclerView view;

        /** All items changed. */
        public void b() {
            if (view != null) {
                view.makeRows();
            }
        }

        /** Items in a range changed. */
        public void c(int start, int count) {
            if (view == null) {
                return;
            }
            for (int n = start; n < start + count && n < view.getChildCount(); n++) {
                view.adapter.c((a0) view.getChildAt(n).getTag(), n);
            }
        }
    }

    /** Row holder. */
    public abstract static class a0 {
        public final View itemView;
        public int position = -1;

        public a0(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position. */
        public final int e() {
            return position;
        }
    }
}
