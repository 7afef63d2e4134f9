// Stands in for androidx LocalBroadcastManager: broadcasts that stay inside this app.
package b.s.a;

import android.content.Context;
import android.content.Intent;

public class a {

    /** Guards the creation of the shared instance g. */
    public static final Object f = new Object();
    /** The shared instance. */
    public static a g;

    public Context context;

    public a(Context context) {
        this.context = context;
    }

    /**
     * Delivers the intent to this app's receivers only (the broadcast is limited to the own package).
     */
    public void a(Intent intent) {
        Intent local = new Intent(intent);
        local.setPackage(context.getPackageName());
        context.sendBroadcast(local);
    }
}
