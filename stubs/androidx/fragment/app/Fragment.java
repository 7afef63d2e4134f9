/*
 * Stand-in for androidx.fragment.app.Fragment (the library is not served under the obfuscated names the app
 * calls). A committed transaction attaches it, creates its view and resumes it.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public Bundle g_3;
    public b.n.a.i t;
    public boolean F;
    /** The view onCreateView gave, while shown; the manager destroys it on replace and makes it again on back. */
    public View view;

    /** The activity this fragment is attached to. */
    public b.n.a.e_2 h() {
        return t == null ? null : t.activity;
    }

    /** Sets the arguments. */
    public void X(Bundle args) {
        g_3 = args;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Resume. */
    public void L() {
        F = true;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        t.f(this, intent, requestCode, null);
    }
}
