/* Stand-in for androidx.fragment.app.FragmentTransaction. */
package b.n.a;

import androidx.fragment.app.Fragment;

public abstract class s {
    /** Added to the back stack. */
    public boolean h;
    /** Allowed on the back stack. */
    public boolean i = true;
    /** Back-stack name. */
    public String j;
    public int containerId;
    public Fragment fragment;
    public String tag;

    /** Replace. */
    public s e(int containerId, Fragment fragment) {
        return d(containerId, fragment, null, 2);
    }

    /** Operation 2 is replace, the one the app uses. */
    public s d(int containerId, Fragment fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    /** Commit: runs on the main thread after the current work. */
    public abstract int c();
}
