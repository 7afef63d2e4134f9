/* Stand-in for AppCompat's SupportMenuInflater (f_2): the framework MenuInflater of a Context. */
package b.b.o;

import android.content.Context;
import android.view.MenuInflater;

public class f_2 extends MenuInflater {
    public f_2(Context context) {
        super(context);
    }
}
