// Stands in for androidx NotificationCompat.BigTextStyle: a notification showing a long text.
package b.i.e;

import android.app.Notification;

public class h extends k {

    public CharSequence e;

    /** Sets the long text (bigText). */
    public h b(CharSequence text) {
        e = i.b(text);
        return this;
    }

    @Override
    public Notification.Style a() {
        return new Notification.BigTextStyle().bigText(e);
    }
}
