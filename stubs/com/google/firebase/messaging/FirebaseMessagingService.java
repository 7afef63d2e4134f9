// Stands in for Firebase Cloud Messaging's FirebaseMessagingService (push is not rebuilt here):
// the Service the system starts; the push service hands it messages through e(..) and new tokens through g(..).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.d.c.r.b_2;

public class FirebaseMessagingService extends Service {

    /** A push message arrived (onMessageReceived); nothing by default. */
    public void e(b_2 message) {
    }

    /** A new registration token was issued (onNewToken); nothing by default. */
    public void g(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
