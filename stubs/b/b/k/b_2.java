/*
 * Stand-in for androidx.appcompat.app.ActionBarDrawerToggle: a drawer-arrow indicator on the activity's
 * action bar that follows the drawer.
 */
package b.b.k;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.drawerlayout.widget.DrawerLayout;

public class b_2 {
    /** Talks to the action bar. */
    public final Delegate a;
    public final DrawerLayout b;
    public final b.b.m.a.d_2 c;
    /** Indicator enabled. */
    public boolean e = true;
    /** Content descriptions for open and close. */
    public final int f, g;
    /** Warned that the home button isn't shown. */
    public boolean h;

    public b_2(Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        a = new Delegate(activity);
        b = drawerLayout;
        c = new b.b.m.a.d_2(activity);
        f = openRes;
        g = closeRes;
    }

    /** Sets the indicator's position: 0 closed, 1 open. */
    public void e(float position) {
        c.setProgress(position);
    }

    public static class Delegate {
        public final Activity activity;

        public Delegate(Activity activity) {
            this.activity = activity;
        }

        /** Is the home button shown? */
        public boolean b() {
            ActionBar bar = activity.getActionBar();
            return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        /** Puts the indicator on the home button. */
        public void a(Drawable indicator, int contentDescription) {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setHomeAsUpIndicator(indicator);
                bar.setHomeActionContentDescription(contentDescription);
            }
        }
    }
}
