package com.mx.torvemex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.notify.NotificationHelper;
import b.i.e.i;
import c.d.c.r.b_2;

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

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private NotificationManager manager;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shared local broadcast manager is made for this test's application.
        b.s.a.a.g = null;
        // Lets the default notification sound be opened, so the service's ringtone plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** Hands the service a message as the push service would: wire keys and values in pairs. */
    private void receive(String... pairs) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        for (int k = 0; k < pairs.length; k += 2) {
            bundle.putString(pairs[k], pairs[k + 1]);
        }
        service.e(new b_2(bundle));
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
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FaugMxPlayerSplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(b -> "pushNotification".equals(b.getAction())));
    }

    @Test
    public void dataMessageWithoutTitleAndMessageShowsAppName() {
        receive("other", "x");

        Notification n = shadowOf(manager).getNotification(100);
        String appName = app.getString(R.string.app_name);
        assertEquals(appName, extra(n, Notification.EXTRA_TITLE).toString());
        assertEquals(appName, extra(n, Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void notificationMessageShowsTitleAndBodyUnlessBodyEmpty() {
        receive("gcm.notification.title", "Hello", "gcm.notification.body", "New videos");
        Notification n = shadowOf(manager).getNotification(100);
        assertEquals("Hello", extra(n, Notification.EXTRA_TITLE).toString());
        assertEquals("New videos", extra(n, Notification.EXTRA_TEXT).toString());

        manager.cancelAll();
        receive("gcm.notification.title", "Hello", "gcm.notification.body", "");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsOnlyLogged() {
        service.g("token-1");

        assertEquals("token-1", ShadowLog.getLogsForTag("NEW_TOKEN").get(0).msg);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void helperPostsInboxNotification() {
        PendingIntent target = PendingIntent.getActivity(app, 0,
                new Intent(app, FaugMxPlayerSplashActivity.class), PendingIntent.FLAG_IMMUTABLE);

        new NotificationHelper(app).showNotification(new i(app, null), R.drawable.ic_logo,
                "Title", "Message", target, null);

        Notification n = shadowOf(manager).getNotification(100);
        assertEquals(Notification.InboxStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Title", extra(n, Notification.EXTRA_TITLE).toString());
        assertEquals("Message", extra(n, Notification.EXTRA_TEXT).toString());
        assertEquals("Message", n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        assertEquals(R.drawable.ic_logo, n.getSmallIcon().getResId());
        assertEquals(target, n.contentIntent);
    }
}
