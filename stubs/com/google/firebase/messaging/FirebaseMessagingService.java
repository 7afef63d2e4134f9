// Stands in for Firebase Cloud Messaging's FirebaseMessagingService (push is not rebuilt here):
// the Service the system starts; the push service hands it messages through onMessageReceived(..)
// and new tokens through onNewToken(..).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A push message arrived; nothing by default. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** A new registration token was issued; nothing by default. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
