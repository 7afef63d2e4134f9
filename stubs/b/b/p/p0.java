/* Stand-in for AppCompat's PopupMenu (p0): a popup menu on an anchor view, built on android.widget.PopupMenu. */
package b.b.p;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class p0 {
    public final Context a_4;
    public final Menu b_4;
    /** Told of the item clicked. */
    public PopupMenu.OnMenuItemClickListener e;
    public final Helper d = new Helper();
    private final PopupMenu popup;

    public p0(Context context, View anchor) {
        a_4 = context;
        popup = new PopupMenu(context, anchor);
        b_4 = popup.getMenu();
        popup.setOnMenuItemClickListener(item -> e != null && e.onMenuItemClick(item));
    }

    /** Stands in for the menu's popup helper. */
    public class Helper {
        /** Shows the menu; true as it has an anchor. */
        public boolean f() {
            popup.show();
            return true;
        }
    }
}
