// Stands in for androidx NotificationCompat.Style: the common base of the styles i.h(..) takes,
// turned into the framework's Notification.Style when the notification is built.
package b.i.e;

import android.app.Notification;

public abstract class k {

    /** The framework style holding this style's content. */
    public abstract Notification.Style a();
}
