/*
 * Tests the push-message service by building RemoteMessage data maps and passing them straight to
 * onMessageReceived and onNewToken. It then checks the local store, requests logged by the server,
 * posted notifications, the RELOAD broadcast, the vibrator and a calendar provider.
 * MyApplication.startedCount works as the foreground switch: setUp zeroes it, and a test sets it
 * to 1 to get foreground handling. In the foreground, a queue message causes a broadcast and a
 * vibration instead of a notification. FakeCalendar records each calendar insert so the
 * vaccination test can check the event and its reminder.
 */
package germs.sifrnet.clinicmobileapp.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.CalendarContract;

import com.google.firebase.messaging.RemoteMessage;

import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.MainActivity;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InboxSession;
import unnamed.InboxStore;
import unnamed.PNObject;
import unnamed.QueueItem;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public AppTestSupport appState = new AppTestSupport();

    @Rule
    public StandInServer standIn = new StandInServer();

    Application app;
    MyFirebaseMessagingService service;
    InboxStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        store = new InboxStore(app);
        // Zero started activities makes incoming messages count as background.
        MyApplication.startedCount = 0;
        MyApplication.stoppedCount = 0;
    }

    /**
     * Takes alternating key and value pairs; an odd-length argument list throws on i + 1.
     */
    void receive(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("clinic@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(builder.build());
    }

    /**
     * Returns every notification recorded by Robolectric's shadow NotificationManager during the
     * test.
     */
    List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Requires the most recent broadcast to be RELOAD and throws if nothing was broadcast.
     */
    Intent reload() {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("RELOAD", last.getAction());
        return last;
    }

    @Test
    public void inboxMessageInBackgroundIsStoredReportedAndNotified() throws Exception {
        // In the background, an INBOX message is stored in its session, reported as received to
        // the server and posted as a single notification.
        receive("type", "INBOX", "title", "Klinik Sejahtera", "body", "Your results are ready",
                "msg_Id", "m-77", "msg_content", "Your results are ready", "msg_type", "TXT",
                "msg_date", "2024-01-05 09:30:00", "clinic_id", "1", "clinic_name", "Klinik Sejahtera",
                "user_id", "P001", "user_name", "Tan Mei Ling");

        InboxSession session = store.findSession("1", "P001");
        assertEquals("Your results are ready", session.getLastBody());
        assertEquals(1, session.getStatus());
        assertEquals("m-77", session.getMessages().get(0).getMessageId());
        // The receipt report reaches the server later than the store update, so it is waited for.
        AppTestSupport.waitUntil(() -> !standIn.server.requests("mobile_message_received").isEmpty());
        assertEquals("m-77", standIn.server.requests("mobile_message_received").get(0).get("messageId"));

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("clinic_messages", notification.getChannelId());
        assertEquals("Klinik Sejahtera", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getSavedIntent reads the Intent wrapped inside the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the whole message data as JSON, so its msg_Id can be read back.
        assertEquals("m-77", new JSONObject(tap.getStringExtra("EXTRA_DATA")).getString("msg_Id"));
    }

    @Test
    public void queueStatusInForegroundIsStoredAndReloadsTheScreen() {
        // Foreground from here on, so the queue message below must not post a notification.
        MyApplication.startedCount = 1;
        receive("type", "notification", "title", "Queue", "body", "Your number is called",
                "clinic_id", "1", "user_id", "P002", "clinic_name", "Klinik Sejahtera", "status", "2",
                "queue_number", "A004", "message1", "Please go to room 3", "message2", "", "url", "",
                "date", "2024-01-05 09:30:00");

        QueueItem queue = store.findQueueItem("1", "P002");
        assertEquals("A004", queue.getNumber());
        // The stored date is the message timestamp rewritten as day/month/year without the time.
        assertEquals("05/01/2024", queue.getDate());
        assertEquals("QUEUE", store.getPendingStatus().getType());

        Intent reload = reload();
        assertEquals("Queue", reload.getStringExtra("TITLE"));
        assertEquals("Your number is called", reload.getStringExtra("BODY"));
        assertEquals("QUEUE", reload.getStringExtra("TYPE"));
        // In the foreground the user is alerted by a 500 ms vibration, and no notification is
        // posted.
        assertEquals(500L, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void errorIsStoredAsStatusAndAllergyBadgeIsSet() {
        // A background ERROR message is kept as the pending status. Its e_date is stored as sent.
        receive("type", "ERROR", "clinic_id", "2", "user_id", "H100", "clinic_name", "Klinik Harmoni",
                "patient_name", "Lim", "e_date", "05/01/2024", "e_time", "09:30 AM",
                "e_message", "Queue is closed", "e_status", "9");
        PNObject status = store.getPendingStatus();
        assertEquals("ERROR", status.getType());
        assertEquals("Queue is closed", status.getMessage());
        assertEquals("05/01/2024", status.getSDate());

        // Switching to foreground mid-test makes the badge message send a RELOAD broadcast. The
        // profile's first badge is set to "1".
        MyApplication.startedCount = 1;
        receive("type", "allergyBadge", "clinic_id", "2", "user_id", "H100");
        assertEquals("1", store.findProfile("2", "H100").getBadge1());
        assertEquals("allergyBadge", reload().getStringExtra("TYPE"));
    }

    @Test
    public void vaccinationAddsEventWithReminderToCalendar() {
        // Registers FakeCalendar under the authority that CalendarContract URIs use, so the
        // service's inserts reach it.
        FakeCalendar calendar = Robolectric.setupContentProvider(FakeCalendar.class, "com.android.calendar");
        receive("type", "vaccination", "cTitle", "Hepatitis B (2)", "description", "Second dose",
                "location", "Klinik Sejahtera", "startDate", "2024-01-05 09:00", "endDate", "2024-01-05 09:30",
                "remainderMinutesBeforeStart", "30");

        // The event is inserted first and the reminder second. The calendar id 7 comes from the
        // row the query returns, and event id 42 is read back from the Uri the insert returns.
        ContentValues event = calendar.inserted.get(0);
        assertEquals("events", calendar.tables.get(0));
        assertEquals("Hepatitis B (2)", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(1704416400000L, (long) event.getAsLong(CalendarContract.Events.DTSTART)); // 09:00 GMT+8
        ContentValues reminder = calendar.inserted.get(1);
        assertEquals("reminders", calendar.tables.get(1));
        assertEquals(42L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(30, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void newTokenReachesTheServer() {
        // A refreshed token is sent to the server as the token field of mobile_update_token.
        service.onNewToken("token-2");
        AppTestSupport.waitUntil(() -> !standIn.server.requests("mobile_update_token").isEmpty());
        Map<String, String> request = standIn.server.requests("mobile_update_token").get(0);
        assertEquals("token-2", request.get("token"));
    }

    /** The calendar provider: one calendar (id 7); every insert is kept and the event gets id 42. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Holds the last path segment of each insert Uri, in the same order as inserted, so index
         * 0 is the event and index 1 is the reminder.
         */
        final List<String> tables = new ArrayList<>();
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the selection and returns one row whatever is asked. The projection must
            // have exactly two columns, or MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, "Personal"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            tables.add(uri.getLastPathSegment());
            inserted.add(values);
            // Appending "42" makes the returned Uri end in the id that the service parses as the
            // new event's id.
            return Uri.withAppendedPath(uri, "42");
        }

        /**
         * The remaining operations are not exercised, so they return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
