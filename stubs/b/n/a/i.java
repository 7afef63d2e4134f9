/* Stand-in for the fragment host callback (androidx.fragment.app.FragmentHostCallback): starts activities for fragments. */
package b.n.a;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class i {
    public final e_2 activity;

    public i(e_2 activity) {
        this.activity = activity;
    }

    public void f(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
