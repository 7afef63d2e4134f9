/* Stand-in for androidx.fragment.app.FragmentPagerAdapter: one fragment a page, made once, its view created in the pager. */
package b.n.a;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class q {
    public final k manager;
    public final SparseArray<Fragment> pages = new SparseArray<>();

    public q(j fm) {
        manager = (k) fm;
    }

    /** Page count. */
    public abstract int c();

    /** Makes the page at a position. */
    public abstract Fragment f(int position);

    /** The page's fragment, made and its view added to the pager on first use. */
    public Object d(ViewGroup container, int position) {
        Fragment fragment = pages.get(position);
        if (fragment == null) {
            fragment = f(position);
            pages.put(position, fragment);
            fragment.t = manager.host;
            fragment.view = fragment.onCreateView(LayoutInflater.from(container.getContext()), container, null);
            // Hidden until selected: ViewPager.setCurrentItem shows only the selected page.
            fragment.view.setVisibility(View.GONE);
            manager.add(fragment, null, container);
            fragment.L();
        }
        return fragment;
    }
}
