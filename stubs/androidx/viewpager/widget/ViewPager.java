/*
 * Stand-in for androidx.viewpager.widget.ViewPager: shows one page of its adapter at a time (no swipe
 * animation) and tells its listeners which page is selected.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.List;

public class ViewPager extends FrameLayout {
    /** Page-change listeners. */
    public List<h> S;
    public b.n.a.q adapter;
    public i transformer;
    public int current = -1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(b.n.a.q adapter) {
        this.adapter = adapter;
        current = -1;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.c()) {
            return;
        }
        View page = ((Fragment) adapter.d(this, item)).view;
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).setVisibility(getChildAt(n) == page ? VISIBLE : GONE);
        }
        if (transformer != null && page != null) {
            transformer.a(page, 0f);
        }
        boolean changed = item != current;
        current = item;
        if (changed && S != null) {
            for (h listener : S) {
                listener.c(item);
            }
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /** Sets the page transformer. */
    public void w(boolean reverseDrawingOrder, i transformer) {
        this.transformer = transformer;
    }

    /** Page-change listener: a scrolled, b scroll state, c selected. */
    public interface h {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);

        void c(int position);
    }

    /** Page transformer: a page and its position from the centre (0 shown, -1 left, 1 right). */
    public interface i {
        void a(View page, float position);
    }
}
