// Stands in for androidx NotificationCompat.Builder: gathers a notification's parts and builds
// a framework Notification through Notification.Builder.
package b.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class i {

    public Context context;
    /** The channel id. */
    public String q;
    /** Holds the icon, when, ticker, sound and flags of the notification being built. */
    public Notification u = new Notification();
    /** The content intent. */
    public PendingIntent f;
    public CharSequence title;
    public CharSequence text;
    public Bitmap largeIcon;
    public k style;

    public i(Context context, String channelId) {
        this.context = context;
        this.q = channelId;
        u.when = System.currentTimeMillis();
    }

    /** Longest text kept, as in the support library. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    /** Auto-cancel: the notification goes away when tapped. */
    public i c(boolean autoCancel) {
        if (autoCancel) {
            u.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            u.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    /** The content text. */
    public i d(CharSequence text) {
        this.text = b(text);
        return this;
    }

    /** The content title. */
    public i e(CharSequence title) {
        this.title = b(title);
        return this;
    }

    /** The large icon. */
    public i f(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    /** The sound. */
    public i g(Uri sound) {
        u.sound = sound;
        return this;
    }

    /** The style. */
    public i h(k style) {
        this.style = style;
        return this;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, q)
                .setSmallIcon(u.icon)
                .setWhen(u.when)
                .setTicker(u.tickerText)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setLargeIcon(largeIcon)
                .setSound(u.sound)
                .setAutoCancel((u.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (style != null) {
            builder.setStyle(style.a());
        }
        return builder.build();
    }
}
