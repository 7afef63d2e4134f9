/*
 * Checks the messaging service under Robolectric. A data message posts notification 100, opening
 * the splash activity, and sends one local broadcast. A notification message posts only when its
 * body is not empty, and a new token is just logged. A separate test has the notification helper
 * build an inbox-style notification. Each message is a Bundle wrapped in a RemoteMessage, and the
 * main looper is idled after it so posted work, such as local broadcast delivery, finishes before
 * the notification manager shadow and the recorded broadcasts are read.
 */
package com.mx.torvemex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notify.NotificationHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.mx.torvemex.FaugMxPlayerSplashActivity;
import com.mx.torvemex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private NotificationManager manager;
    private MyFirebaseMessagingService service;
    /**
     * JUnit makes a new instance for each test, so this list holds only that test's broadcasts.
     */
    private final List<Intent> localBroadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Local broadcasts reach only receivers registered with the LocalBroadcastManager.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcasts.add(intent);
            }
        }, new IntentFilter("pushNotification"));
        // Lets the default notification sound be opened, so the service's ringtone plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // create runs the service's onCreate, leaving it ready to take messages.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** Hands the service a message as the push service would: wire keys and values in pairs. */
    private void receive(String... pairs) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        // Keys and values alternate; an odd count throws on pairs[k + 1].
        for (int k = 0; k < pairs.length; k += 2) {
            bundle.putString(pairs[k], pairs[k + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        // LocalBroadcastManager delivers through a main-looper handler, so the receiver runs only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence extra(Notification n, String key) {
        return n.extras.getCharSequence(key);
    }

    @Test
    public void dataMessagePostsNotificationAndBroadcasts() {
        receive("title", "Sale", "message", "Half price");

        Notification n = shadowOf(manager).getNotification(100);
        assertEquals("mandisaving", n.getChannelId());
        assertEquals("Sale", extra(n, Notification.EXTRA_TITLE).toString());
        assertEquals("Half price", extra(n, Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the intent wrapped in the content PendingIntent.
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FaugMxPlayerSplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, localBroadcasts.size());
    }

    @Test
    public void dataMessageWithoutTitleAndMessageShowsAppName() {
        // With neither "title" nor "message" present, the app name fills both the title and the
        // text.
        receive("other", "x");

        Notification n = shadowOf(manager).getNotification(100);
        String appName = app.getString(R.string.app_name);
        assertEquals(appName, extra(n, Notification.EXTRA_TITLE).toString());
        assertEquals(appName, extra(n, Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void notificationMessageShowsTitleAndBodyUnlessBodyEmpty() {
        // The "gcm.notification." prefix makes RemoteMessage treat these keys as a notification
        // payload, not as data.
        receive("gcm.notification.title", "Hello", "gcm.notification.body", "New videos");
        Notification n = shadowOf(manager).getNotification(100);
        assertEquals("Hello", extra(n, Notification.EXTRA_TITLE).toString());
        assertEquals("New videos", extra(n, Notification.EXTRA_TEXT).toString());

        // Clearing first makes the empty check refer only to the message with the empty body.
        manager.cancelAll();
        receive("gcm.notification.title", "Hello", "gcm.notification.body", "");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsOnlyLogged() {
        service.onNewToken("token-1");
        shadowOf(Looper.getMainLooper()).idle();

        // The token is the first log entry under the "NEW_TOKEN" tag.
        assertEquals("token-1", ShadowLog.getLogsForTag("NEW_TOKEN").get(0).msg);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(localBroadcasts.isEmpty());
    }

    @Test
    public void helperPostsInboxNotification() {
        // FLAG_IMMUTABLE is given because Android 12 and later require a mutability flag on a
        // PendingIntent.
        PendingIntent target = PendingIntent.getActivity(app, 0,
                new Intent(app, FaugMxPlayerSplashActivity.class), PendingIntent.FLAG_IMMUTABLE);

        new NotificationHelper(app).showNotification(new NotificationCompat.Builder(app, null), R.drawable.ic_logo,
                "Title", "Message", target, null);

        Notification n = shadowOf(manager).getNotification(100);
        // EXTRA_TEMPLATE names the style class. The message also appears as the first inbox line.
        assertEquals(Notification.InboxStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Title", extra(n, Notification.EXTRA_TITLE).toString());
        assertEquals("Message", extra(n, Notification.EXTRA_TEXT).toString());
        assertEquals("Message", n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        assertEquals(R.drawable.ic_logo, n.getSmallIcon().getResId());
        assertEquals(target, n.contentIntent);
    }
}
