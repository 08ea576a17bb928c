/*
 * Keeps one tracker per process holding the application context; track sends a mobile_session
 * request with the device id from InboxStore and no callback, so the server's answer is not used.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the clinic's server that the app was opened on this device.
 */
public class SessionTracker {
    public static SessionTracker instance;
    public Context context;

    public SessionTracker(Context context) {
        // Keeping the application context rather than the caller's stops the static instance from
        // holding an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls cannot create two trackers; the context passed on any
     * later call is ignored.
     */
    public static synchronized SessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTracker(context);
        }
        return instance;
    }

    public void track() {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("device_id", new InboxStore(context).getOrCreateDeviceId());
        new ServerApiClient(context).request("mobile_session", fields, null);
    }
}
