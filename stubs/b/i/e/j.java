// Stands in for androidx NotificationCompat.InboxStyle: a notification showing a list of lines.
package b.i.e;

import android.app.Notification;

import java.util.ArrayList;

public class j extends k {

    /** The lines shown. */
    public ArrayList<CharSequence> e = new ArrayList<>();

    @Override
    public Notification.Style a() {
        Notification.InboxStyle style = new Notification.InboxStyle();
        for (CharSequence line : e) {
            style.addLine(line);
        }
        return style;
    }
}
