// Stands in for androidx NotificationCompat.BigPictureStyle: a notification showing a picture.
package b.i.e;

import android.app.Notification;
import android.graphics.Bitmap;

public class g extends k {

    /** Title shown with the picture. */
    public CharSequence b_4;
    /** Summary text, shown when d is set. */
    public CharSequence c;
    public boolean d;
    /** The picture. */
    public Bitmap e;

    @Override
    public Notification.Style a() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                .setBigContentTitle(b_4)
                .bigPicture(e);
        if (d) {
            style.setSummaryText(c);
        }
        return style;
    }
}
