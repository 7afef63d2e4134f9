/*
 * Stand-in for androidx.fragment.app.FragmentManagerImpl: runs committed transactions on the main thread,
 * replacing the fragments of a container, and keeps the back stack.
 */
package b.n.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class k extends j {
    public final i host;
    public final List<a> backStack = new ArrayList<>();

    public k(i host) {
        this.host = host;
    }

    /** Begins a transaction. */
    public s a() {
        return new a(this);
    }

    /**
     * Replaces what the transaction's container holds with its fragment, destroying the old ones' views; remembers
     * the old ones when it goes on the back stack.
     */
    public void execute(a transaction) {
        ViewGroup container = host.activity.findViewById(transaction.containerId);
        transaction.removed = new ArrayList<>();
        for (int n = added.size() - 1; n >= 0; n--) {
            Fragment old = added.get(n);
            if (old.view != null && old.view.getParent() == container) {
                transaction.removed.add(0, old);
                transaction.removedTags.add(0, tags.get(n));
                remove(n, container);
            }
        }
        if (transaction.h) {
            backStack.add(transaction);
        }
        show(transaction.fragment, transaction.tag, container);
    }

    /** Creates the fragment's view in the container and resumes it. */
    public void show(Fragment fragment, String tag, ViewGroup container) {
        fragment.t = host;
        fragment.view = fragment.onCreateView(LayoutInflater.from(host.activity), container, null);
        add(fragment, tag, container);
        fragment.L();
    }

    /** Undoes the last back-stack transaction, making the old fragments' views again; false when there is none. */
    public boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        a transaction = backStack.remove(backStack.size() - 1);
        ViewGroup container = host.activity.findViewById(transaction.containerId);
        int index = added.indexOf(transaction.fragment);
        if (index >= 0) {
            remove(index, container);
        }
        for (int n = 0; n < transaction.removed.size(); n++) {
            show(transaction.removed.get(n), transaction.removedTags.get(n), container);
        }
        return true;
    }

    public void add(Fragment fragment, String tag, ViewGroup container) {
        added.add(fragment);
        tags.add(tag);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
    }

    public void remove(int index, ViewGroup container) {
        Fragment fragment = added.remove(index);
        tags.remove(index);
        if (fragment.view != null) {
            container.removeView(fragment.view);
            fragment.view = null;
        }
    }
}
