/*
 * Receives push messages and token updates. onMessageReceived sets the default database
 * configuration, reads the data payload as JSON and routes it by its "type" field. INBOX messages
 * are stored, acknowledged to the server and counted on the launcher badge. "notification" stores
 * a queue item and a pending status, and ERROR stores a pending status. allergyBadge flags a
 * profile, and vaccination adds a device calendar event with a reminder. In the foreground a
 * RELOAD broadcast carries the title, the body and a type tag, with sound and vibration. In the
 * background a tray notification opens MainActivity with the whole payload. onNewToken records the
 * token, subscribes to two topics and sends the token to the server.
 */
package germs.sifrnet.clinicmobileapp.pushnotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.CalendarContract;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import germs.sifrnet.clinicmobileapp.MainActivity;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import unnamed.InboxStore;
import unnamed.Priority;
import unnamed.RealmContext;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.google.firebase.messaging.RemoteMessage;
import unnamed.DatabaseConfig;
import unnamed.InboxMessage;
import unnamed.DateFormatter;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import unnamed.ServerApiClient;
import unnamed.AndroidNetworking;

//This is for receiving notification

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so the latest token from onNewToken is shared across the process. It stays empty
     * until one arrives.
     */
    public static String lastToken = "";

    /**
     * Every notification uses this value as both its id and its request code. So each new
     * notification replaces the previous one, and FLAG_UPDATE_CURRENT refreshes the pending
     * intent's extras.
     */
    public int notificationId = 10;


    /**
     * Absent keys become empty strings through optString. The message is stored under its user and
     * clinic before the receipt is sent.
     */
    public final void saveInboxMessage(JSONObject root) {

        String _msg = root.optString("msg_content");
        String _clinicID = root.optString("clinic_id");
        String _fileName = root.optString("file_Name");
        String _filePath = root.optString("file_Path");
        String _msgDate = root.optString("msg_date");
        String _msgType = root.optString("msg_type");
        String _msgId = root.optString("msg_Id");
        String _userID = root.optString("user_id");
        String _userName = root.optString("user_name");
        String _clinicName = root.optString("clinic_name");

        //Convert to readable date format
        DateFormatter df = new DateFormatter();
        Date convertedDataTime = df.parse(_msgDate);

        InboxMessage inboxMessage = new InboxMessage();
        inboxMessage.setDate(convertedDataTime);
        inboxMessage.setMessageId(_msgId);
        inboxMessage.setUserName(_userName);
        inboxMessage.setContent(_msg);
        inboxMessage.setType(_msgType);
        inboxMessage.setFileName(_fileName);
        inboxMessage.setFilePath(_filePath);

        InboxStore dbs = new InboxStore(MyFirebaseMessagingService.this);

        dbs.saveEntry(_userID, _clinicID, _clinicName, _userName, inboxMessage);

        //Update msgSeen
        markMessageReceived(_msgId);


        // The badge shows whatever countUnreadSessions returns. For example, 3 sets the badge to
        // 3, while 0 or less removes it.
        int inboxNum = dbs.countUnreadSessions();

        if (inboxNum > 0) {
            ShortcutBadger.applyCount(MyFirebaseMessagingService.this, inboxNum);
        } else {
            ShortcutBadger.removeCount(MyFirebaseMessagingService.this);
        }
    }

    /**
     * The date is parsed once and split into a display date and a display time. The entry is then
     * stored twice: as a queue item with the fixed notification id "1", and as a "QUEUE" pending
     * status with empty patient name and message.
     */
    public final void handleQueueNotification(JSONObject root) {
        String _clinicId, _userId, _clinicName, _state, _queueNumber, _queueInfo, _visitInfo, _url, _notiID;
        //Parse data
        _clinicId = root.optString("clinic_id");
        _userId = root.optString("user_id");
        _clinicName = root.optString("clinic_name");
        String _qDateTime = root.optString("date");
        _state = root.optString("status");
        _queueNumber = root.optString("queue_number");
        _queueInfo = root.optString("message1");
        _visitInfo = root.optString("message2");
        _url = root.optString("url");
        _notiID = "1";

        //Convert to readable date format
        DateFormatter df = new DateFormatter();
        Date convertedDataTime = df.parse(_qDateTime);
        String _qDate_display = df.formatDate(convertedDataTime);
        String _qTime_display = df.formatTime(convertedDataTime);


        new InboxStore(MyFirebaseMessagingService.this).saveQueueItem(_clinicId, _userId, _state, _qDate_display, _qTime_display, _queueNumber, _queueInfo, _clinicName, _visitInfo, _url, _notiID);

        new InboxStore(MyFirebaseMessagingService.this).savePendingStatus("QUEUE", _state, _clinicId, _userId, _clinicName, "", "", _qDate_display, _qTime_display);
    }

    /**
     * The whole payload travels as the EXTRA_DATA string. NEW_TASK is needed because a service has
     * no task of its own. CLEAR_TOP together with SINGLE_TOP reuses an instance of the target
     * activity already at the top.
     */
    public final void showNotification(String messageTitle, String messageBody, String data, Class<?> activityClass) {

        Intent intent = new Intent(this, activityClass);

        //Send parameters
        intent.putExtra("EXTRA_DATA", data);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;

        // FLAG_IMMUTABLE only exists from API 23, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notif_icon)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setOnlyAlertOnce(true)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent);


        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);

        // Every notification this app has shown is removed before posting, so at most one is
        // visible at a time.
        notificationManager.cancelAll();

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created on every call and named after the message title. Creating an
            // existing channel id again keeps its importance but can update its name.
            NotificationChannel channel = new NotificationChannel(channelId,
                    messageTitle,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
        vibrateDevice();
    }

    /**
     * Builds a GET URL to mobile_message_received.php on the server base URL. It carries the
     * platform, the FCM token, a fixed app version string, the language code and the message id.
     * prefetch() sends it with no response handling here. Any exception is swallowed, so a failed
     * acknowledgement never stops the saving that came before.
     */
    public final void markMessageReceived(String messageId) {
        try {
            //Update msg seen
            Uri.Builder markMsgReceived = Uri.parse(ServerApiClient.baseUrl() + "mobile_message_received.php").buildUpon();

            markMsgReceived.appendQueryParameter("os", "android");                        //Only Android
            markMsgReceived.appendQueryParameter("fcm", MyApplication.getFcmToken());
            markMsgReceived.appendQueryParameter("appversion", "29");
            markMsgReceived.appendQueryParameter("lang", MyApplication.getLanguageCode());
            markMsgReceived.appendQueryParameter("messageId", messageId);
            String url = markMsgReceived.build().toString();


            AndroidNetworking.initialize(this);
            AndroidNetworking.get(url)
                    .setPriority(Priority.IMMEDIATE)
                    .prefetch();

        } catch (Exception e) {
        }
    }

    /**
     * The default database configuration is set on every message, before any handler stores data.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Set default realm configuration
        DatabaseConfig config = new DatabaseConfig.Builder().allowWrites().name("germs.sifrnet.clinicmobileapp").build();
        RealmContext.setDefaultConfiguration(config);

        JSONObject root;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            try {
                root = new JSONObject(remoteMessage.getData());
                String messageTitle = root.optString("title");
                String messageBody = root.optString("body");

                String messageType = root.optString("type");
                String broadcastFilterName = "";
                // An unknown type stores nothing, but it still reaches the broadcast or the tray
                // notification with an empty type tag.
                if ("INBOX".equals(messageType)) {

                    saveInboxMessage(root);
                    broadcastFilterName = "INBOX";

                } else if ("notification".equals(messageType)) {

                    handleQueueNotification(root);
                    broadcastFilterName = "QUEUE";

                } else if ("ERROR".equals(messageType)) {

                    handleErrorMessage(root);
                    broadcastFilterName = "ERROR";

                } else if ("allergyBadge".equals(messageType)) {

                    handleAllergyBadge(root);
                    broadcastFilterName = "allergyBadge";

                } else if ("vaccination".equals(messageType)) {

                    // A ParseException from a bad date lands in the outer catch. That skips the
                    // broadcast or notification for this message as well.
                    addCalendarEvent(root);
                    broadcastFilterName = "vaccination";

                }

                // Chooses between a broadcast and a tray notification; the two are never both done
                // for one message.
                if (MyApplication.isAppInForeground()) {

                    // app is in foreground, broadcast the push message
                    Intent pushNotification = new Intent("RELOAD");
                    pushNotification.putExtra("TITLE", messageTitle);
                    pushNotification.putExtra("BODY", messageBody);
                    pushNotification.putExtra("TYPE", broadcastFilterName);
                    sendBroadcast(pushNotification);

                    //play notification sound
                    playNotificationSound();
                    vibrateDevice();

                } else {

                    // app is in background, show the notification in notification tray
                    try {
                        // Errors while showing the notification are swallowed here, so the outer
                        // catch only sees errors from parsing and handling.
                        showNotification(messageTitle, messageBody, root.toString(), MainActivity.class);
                    } catch (Exception e) {
                    }

                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on every token refresh: it keeps the token, subscribes to the "all" and "android"
     * topics again and sends the token through ServerApiClient.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        lastToken = token;
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("android");

        ServerApiClient server = new ServerApiClient(MyFirebaseMessagingService.this);
        server.updateToken(token);
    }

    /**
     * Playback errors are printed and otherwise ignored.
     */
    public final void playNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One 500 ms vibration. API 26 and above use VibrationEffect with the default amplitude.
     */
    public final void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // this is deprecated in API 26 but you can use VibrationEffect instead of the deprecated call
            vibrator.vibrate(500L);
        }
    }

    /**
     * Stores the flag "1" against the clinic and user pair.
     */
    public final void handleAllergyBadge(JSONObject root) {

        String _clinicID = root.optString("clinic_id");
        String _userID = root.optString("user_id");

        new InboxStore(MyFirebaseMessagingService.this).saveProfile(_clinicID, _userID, "1");
    }

    /**
     * startDate and endDate are read as "yyyy-MM-dd HH:mm" in GMT+8. For example, a start of 09:30
     * becomes 01:30 UTC. A missing or non-numeric remainderMinutesBeforeStart gives 0 through
     * optInt, so the reminder fires at the start time.
     */
    public void addCalendarEvent(JSONObject root) throws ParseException {

        String title = root.optString("cTitle");
        String discription = root.optString("description");
        String location = root.optString("location");

        String _startDate = root.optString("startDate");
        String _endDate = root.optString("endDate");

        int remainderMinutes = root.optInt("remainderMinutesBeforeStart");

        //Convert string date to Calendar.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");

        SimpleDateFormat sdf_startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        sdf_startDate.setTimeZone(timeZone);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(sdf_startDate.parse(_startDate));
        // Setting the zone after setTime does not move the instant, and only getTimeInMillis is
        // read later.
        startCal.setTimeZone(timeZone);

        SimpleDateFormat sdf_EndDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        sdf_EndDate.setTimeZone(timeZone);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(sdf_EndDate.parse(_endDate));
        endCal.setTimeZone(timeZone);

        // Projection array. Creating indices for this array instead of doing
// dynamic lookups improves performance.
        String[] calendarProjection = new String[]{
                CalendarContract.Calendars._ID,                           // 0
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME          // 1
        };

        Uri EVENTS_URI = Uri.parse("content://com.android.calendar/events");
        Uri REMINDERS_URI = Uri.parse("content://com.android.calendar/reminders");
        Uri CALENDARS_URI = Uri.parse("content://com.android.calendar/calendars");

        Cursor cursor = null;

        // Lists every calendar with no filter. A null cursor means nothing is written.
        cursor = getContentResolver().query(CALENDARS_URI, calendarProjection, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                String[] calendarIds = new String[cursor.getCount()];
                int[] ids = new int[cursor.getCount()];

                //assign ids. calendarIds is not necessary
                for (int i = 0; i < calendarIds.length; i++) {
                    ids[i] = cursor.getInt(0);

                    cursor.moveToNext();
                }

                cursor.close();
                cursor = null;

                //=============Insert Events
                ContentValues values = new ContentValues();
                // The event goes into the first calendar the provider returned.
                values.put(CalendarContract.Events.CALENDAR_ID, ids[0]);
                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DESCRIPTION, discription);
                values.put(CalendarContract.Events.EVENT_LOCATION, location);
                values.put(CalendarContract.Events.DTSTART, startCal.getTimeInMillis());
                values.put(CalendarContract.Events.DTEND, endCal.getTimeInMillis());
                values.put(CalendarContract.Events.HAS_ALARM, 1);
                // DTSTART and DTEND are already absolute milliseconds; the zone ID is stored
                // alongside them.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Kuala_Lumpur");

                Uri event = getContentResolver().insert(EVENTS_URI, values);

                // get the event ID that is the last element in the Uri
                if (event != null && event.getLastPathSegment() != null) {
                    // The insert returns a URI whose last segment is the new event's row id, which
                    // links the reminder to the event.
                    long eventID = Long.parseLong(event.getLastPathSegment());


                    ContentValues reminders = new ContentValues();
                    reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
                    reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    reminders.put(CalendarContract.Reminders.MINUTES, remainderMinutes);

                    getContentResolver().insert(REMINDERS_URI, reminders);
                }
            } else {
                // With no calendars on the device, no event and no reminder are written.
                cursor.close();
            }
        }

    }


    /**
     * Stores an "ERROR" pending status. Unlike the queue path, the e_date and e_time strings are
     * kept exactly as received, without parsing.
     */
    public final void handleErrorMessage(JSONObject root) {

        //Need to capture information
        String _clinicID = root.optString("clinic_id");
        String _userID = root.optString("user_id");
        String _clinicName = root.optString("clinic_name");
        String _patientName = root.optString("patient_name");
        String _errorDate = root.optString("e_date");
        String _errorTime = root.optString("e_time");
        String _errorMsg = root.optString("e_message");
        String _errorState = root.optString("e_status");

        new InboxStore(MyFirebaseMessagingService.this).savePendingStatus("ERROR", _errorState, _clinicID, _userID, _clinicName, _patientName, _errorMsg, _errorDate, _errorTime);
    }


}
