/*
 * Receives push messages and turns them into a notification that opens FaugMxPlayerSplashActivity.
 * A message with a data payload becomes a JSONObject and goes to handlePushJson, which reads
 * "title" and "message", sends a local "pushNotification" broadcast and builds the notification. A
 * message with only a notification part goes straight to showNotification. showNotification
 * creates a NotificationHelper on each call and chooses a big text style, a big picture style
 * loaded over HTTP, or the helper's own builder, using the "mandisaving" channel on Android 8.0
 * and later. The broadcast manager is set in onCreate, before any message is handled.
 */
package com.mx.torvemex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notify.NotificationHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mx.torvemex.FaugMxPlayerSplashActivity;
import com.mx.torvemex.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String logTag = MyFirebaseMessagingService.class.getSimpleName();
    public LocalBroadcastManager broadcastManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(logTag, "From: " + remoteMessage.getFrom());
        // The data payload takes precedence: when a message has both parts, its notification part
        // is not shown.
        if (remoteMessage.getData().size() > 0) {
            Log.e(logTag, "Data Payload: " + remoteMessage.getData().toString());
            try {
                Map<String, String> data = remoteMessage.getData();
                // JSONObject(Map) copies each key and value, so every value read later is a
                // string.
                JSONObject json = new JSONObject(data);
                handlePushJson(json);
            } catch (Exception e) {
                // Any failure is only logged, and the message is dropped.
                Log.e(logTag, "Exception: " + e.getMessage());
            }
        } else if (remoteMessage.getNotification() != null) {
            Log.e(logTag, "Notification Body: " + remoteMessage.getNotification().getBody());

            // The title is passed as the message and the body as the title. showNotification posts
            // nothing when the body is empty.
            String body = remoteMessage.getNotification().getTitle();
            String click_action = remoteMessage.getNotification().getBody();
            try {
                Intent intent = new Intent(getApplicationContext(),FaugMxPlayerSplashActivity.class);
                showNotification(getApplicationContext(),body,click_action,"",intent,"",true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is only logged; this method does not store or send it.
        Log.e("NEW_TOKEN", token);
        Log.d("device token ", token);


    }

    public NotificationHelper notificationHelper;

    /**
     * Posts only when title is non-empty. With isPlaySound true, the big text branch posts with id
     * 100. Otherwise, a timeStamp that is a web URL longer than 4 characters is fetched as an
     * image and posted with id 101, with the helper used when decoding fails. A non-empty
     * timeStamp that is not such a URL posts nothing, and an empty timeStamp goes to the helper.
     * Here timeStamp carries the image URL and tickerText carries the date.
     */
    public final void showNotification(Context mContext, String message, String title, String tickerText, Intent intent, String timeStamp, boolean isPlaySound) {
        notificationHelper = new NotificationHelper(mContext);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(title)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so a
            // tap uses the latest intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(notificationHelper.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // The builder starts with a null channel id, and the branches set "mandisaving" on
            // Android 8.0 and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationHelper.context, null);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The default notification sound plays here whenever title is non-empty, before
            // isPlaySound is checked.
            RingtoneManager.getRingtone(notificationHelper.context, soundUri).play();
            if (isPlaySound) {
                // Big text notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId("mandisaving");
                }
                builder.setSmallIcon(R.drawable.ic_logo);
                builder.setTicker(message);
                builder.setWhen(0L);
                builder.setAutoCancel(true);
                builder.setContentTitle(message);
                builder.setContentIntent(pendingIntent);
                builder.setSound(soundUri);
                builder.setSmallIcon(R.drawable.ic_logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(notificationHelper.context.getResources(), R.drawable.ic_logo));
                builder.setContentText(title);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(title);
                builder.setStyle(bigTextStyle);
                Notification built = builder.build();
                NotificationManager manager = (NotificationManager) notificationHelper.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists changes nothing beyond its name, so
                    // repeating this on every call is allowed.
                    manager.createNotificationChannel(new NotificationChannel("mandisaving",
                            notificationHelper.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // The fixed id 100 means each new big text notification replaces the previous one.
                manager.notify(100, built);
                notificationHelper.release();
            } else if (!TextUtils.isEmpty(timeStamp)) {
                // Big picture notification with an image loaded from the given URL
                if (timeStamp.length() > 4 && Patterns.WEB_URL.matcher(timeStamp).matches()) {
                    Bitmap bitmap;
                    try {
                        // The image is downloaded synchronously on the calling thread before
                        // anything is posted.
                        HttpURLConnection connection = (HttpURLConnection) new URL(timeStamp).openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        // decodeStream returns null when the bytes are not an image, which leads
                        // to the helper fallback below.
                        bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        bigPictureStyle.setBigContentTitle(message);
                        bigPictureStyle.setSummaryText(Html.fromHtml(title).toString());
                        bigPictureStyle.bigPicture(bitmap);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder.setChannelId("mandisaving");
                        }
                        builder.setSmallIcon(R.drawable.ic_logo);
                        builder.setTicker(message);
                        long when = 0L;
                        builder.setWhen(0L);
                        builder.setAutoCancel(true);
                        builder.setContentTitle(message);
                        builder.setContentIntent(pendingIntent);
                        builder.setSound(soundUri);
                        builder.setStyle(bigPictureStyle);
                        // A tickerText that does not match this pattern raises ParseException,
                        // which is caught here and leaves when at 0.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            when = format.parse(tickerText).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        builder.setWhen(when);
                        builder.setSmallIcon(R.drawable.ic_logo);
                        builder.setLargeIcon(BitmapFactory.decodeResource(notificationHelper.context.getResources(), R.drawable.ic_logo));
                        builder.setContentText(title);
                        Notification built = builder.build();
                        NotificationManager manager = (NotificationManager) notificationHelper.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            manager.createNotificationChannel(new NotificationChannel("mandisaving",
                                    notificationHelper.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                        }
                        // Uses id 101, so big picture notifications replace each other but not the
                        // big text one.
                        manager.notify(101, built);
                    } else {
                        notificationHelper.showNotification(builder, R.drawable.ic_logo, message, title, pendingIntent, soundUri);
                    }
                    notificationHelper.release();
                }
            } else {
                notificationHelper.showNotification(builder, R.drawable.ic_logo, message, title, pendingIntent, soundUri);
                notificationHelper.release();
            }
        }
        notificationHelper.release();



    }


    @Override
    public void onCreate() {
        // Set before super.onCreate. handlePushJson still checks it for null before broadcasting.
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        super.onCreate();


    }

    public final void handlePushJson(JSONObject json) {
        Log.e(logTag, "push json: " + json.toString());
        try {
            // A missing "title" or "message" key falls back to the app name.
            String title = json.has("title") ? json.getString("title") : getApplicationContext().getString(R.string.app_name);
            String message = json.has("message") ? json.getString("message") : getApplicationContext().getString(R.string.app_name);
            // Broadcast the push locally with action 'pushNotification'
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.setAction("pushNotification");
            if (broadcastManager != null)
                broadcastManager.sendBroadcast(pushNotification);


            // The target is the splash activity, and showNotification sets the launch flags on
            // this intent.
            Intent resultIntent = new Intent(getApplicationContext(),FaugMxPlayerSplashActivity.class);
            showNotification(getApplicationContext(), title, message,"",resultIntent,"",true);

        } catch (JSONException e) {
            Log.e(logTag, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "Exception: " + e.getMessage());
        }
    }
}
