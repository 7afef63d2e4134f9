/*
 * Posts a notification built from a caller-supplied builder, and can play the system's default
 * notification sound. showNotification fills the builder with the title, the message in inbox
 * style, the target intent and a bundled sound, then builds it. On Android O and later it creates
 * the channel and then posts the notification under a fixed id. Both methods read the shared
 * context field, which release clears, so they must be called before release.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mx.torvemex.R;

public class NotificationHelper {
	public Context context;

	public NotificationHelper(Context context) {
		this.context = context;
	}

	public final void showNotification(NotificationCompat.Builder builder,
								  int icon,
								  String title,
								  String message,
								  PendingIntent target,
								  Uri sound) {
		NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
		// Addresses the raw resource named notification inside this app's package; this URI is
		// what setSound receives.
		Uri path = Uri.parse(
				"android.resource://" +
						context.getPackageName() +
						"/raw/notification");
		style.addLine(message);
		String NOTIFICATION_CHANNEL_ID = "mandisaving";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId(NOTIFICATION_CHANNEL_ID);
		}

		builder.setSmallIcon(icon);
		builder.setTicker(title);
		builder.setWhen(0);
		builder.setAutoCancel(true);
		builder.setContentTitle(title);
		builder.setContentIntent(target);
		builder.setSound(path);
		builder.setStyle(style);
		// Overrides the earlier setWhen(0), so the time shown is the moment the notification is
		// posted.
		builder.setWhen(System.currentTimeMillis());
		// Replaces the small icon set from icon above; icon is still used to decode the large icon
		// bitmap.
		builder.setSmallIcon(R.drawable.ic_logo);

		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
		builder.setContentText(message);
		Notification n= builder.build();

		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel id matches the one given to the builder, and the channel is created
			// before notify is called; the platform allows the same channel to be created again on
			// later calls.
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			mNM.createNotificationChannel(notificationChannel);
		}

		// Because the id is always 100, each new notification replaces the one still shown.
		mNM.notify( 100, n );
	}
	public void playDefaultRingtone() {
		try {
			// Any failure while getting or playing the ringtone, including a null ringtone, is
			// only logged.
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(context, notification);
			r.play();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Lets go of the context; the helper is not used afterwards.
	 */
	public void release() {
		context = null;
	}

}
