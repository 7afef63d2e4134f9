/* Stand-in for androidx.fragment.app.FragmentActivity: an Activity with a fragment manager; back pops the back stack first. */
package b.n.a;

import android.app.Activity;

public class e_2 extends Activity {
    public final k fragments = new k(new i(this));

    /** The fragment manager. */
    public j o() {
        return fragments;
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStack()) {
            super.onBackPressed();
        }
    }
}
