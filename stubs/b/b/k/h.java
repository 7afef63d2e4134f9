/* Stand-in for androidx.appcompat.app.AlertDialog and its Builder (h.a): shows a framework AlertDialog. */
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class h {

    public static class a {
        public final Params a = new Params();
        public final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** Sets the negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.k = text;
            a.l = listener;
            return this;
        }

        /** Builds and shows the dialog. */
        public AlertDialog c() {
            return new AlertDialog.Builder(context).setTitle(a.f).setMessage(a.h)
                    .setPositiveButton(a.i, a.j).setNegativeButton(a.k, a.l).show();
        }
    }

    /** The builder's values: f title, h message, i/j positive text and listener, k/l negative text and listener. */
    public static class Params {
        public CharSequence f, h, i, k;
        public DialogInterface.OnClickListener j, l;
    }
}
