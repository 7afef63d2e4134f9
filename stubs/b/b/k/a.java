/* Stand-in for androidx.appcompat.app.ActionBar: sets the title on the window's action bar. */
package b.b.k;

import android.app.ActionBar;
import android.app.Activity;

public class a {
    public final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** Sets the title. */
    public void k(CharSequence title) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }
}
