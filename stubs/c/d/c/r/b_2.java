// Stands in for Firebase's RemoteMessage: a push message as a Bundle of its wire keys,
// with the data map (c()) and the notification part (d()) read from it.
package c.d.c.r;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    public Bundle b_4;

    public b_2(Bundle bundle) {
        this.b_4 = bundle;
    }

    /** The data payload: the bundle's string entries less the keys the push service reserves. */
    @SuppressWarnings("deprecation")
    public Map<String, String> c() {
        Map<String, String> data = new HashMap<>();
        for (String key : b_4.keySet()) {
            Object value = b_4.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                    && !key.equals("message_type") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, or null when the message carries none. */
    public a d() {
        String title = b_4.getString("gcm.notification.title");
        String body = b_4.getString("gcm.notification.body");
        if (title == null && body == null) {
            return null;
        }
        a notification = new a();
        notification.a = title;
        notification.b = body;
        return notification;
    }

    /** The notification part of a message. */
    public static class a {
        /** Its title. */
        public String a;
        /** Its body. */
        public String b;
    }
}
