/*
 * Home screen that lists inbox sessions from InboxStore in a RecyclerView and turns taps into
 * actions. Push payloads arrive as a JSON string under the "EXTRA_DATA" extra, both at creation
 * and through onNewIntent. Each payload type is written to the store or the device calendar, then
 * announced with a "RELOAD" broadcast. The adapter calls back through onButtonClick with negative
 * codes for the action buttons, and through onMessageClick for a session, which publishes that
 * session's messages in static fields before opening InboxActivity. Resuming, or returning from
 * that screen with RESULT_OK, reloads the session list from the store.
 */
package germs.sifrnet.clinicmobileapp;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.dashboard.DashboardActivity;
import germs.sifrnet.clinicmobileapp.inbox.InboxActivity;
import germs.sifrnet.clinicmobileapp.vaccination.VaccinationActivity;
import germs.sifrnet.clinicmobileapp.vital.VitalActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.AppointmentCardHolder;
import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.ImageLoader;
import unnamed.MainScreenAdapter;
import unnamed.InboxMessage;
import unnamed.InboxSession;
import unnamed.InboxStore;
import unnamed.MessageList;
import unnamed.PhotoUploadTask;
import unnamed.ProfileItem;
import unnamed.QueryResults;
import unnamed.ServerRequestTask;
import unnamed.SessionTracker;
import unnamed.SortOrder;

/**
 * Serves as the listener for both the list adapter and the profile card; getActivity and
 * getProfileHelper give the card a way back into this screen.
 */
public class MainActivity extends BaseActivity implements MainScreenAdapter.InboxListener, AppointmentCardHolder.ProfileSelectionListener{

    /**
     * Messages of the last opened session, newest first, filled in onMessageClick; static so they
     * outlive this instance.
     */
    public static MessageList<InboxMessage> inboxList;
    /**
     * Session last opened from the list, set together with inboxList.
     */
    public static InboxSession selectedHeader;
    public ActivityResultLauncher<Intent> inboxLauncher;
    /**
     * Sessions bound to the adapter; onProfileSelected replaces them on each reload.
     */
    public List<InboxSession> headerList = null;
    public AppointmentCardHolder profileHelper = null;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The launching intent is handled like a later one, so a notification that starts the app
        // is processed too. This runs before the views are set up, which the handlers don't need
        // because they only write to stores, the calendar and a broadcast.
        onNewIntent(getIntent());

        // Registered during onCreate, because the activity result API requires registration before
        // the activity is started; an OK result from the inbox screen reloads the list.
        inboxLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onProfileSelected();
                }
            }
        });
        profileHelper = new AppointmentCardHolder();
        profileHelper.attach(this, this, findViewById(R.id.topProfile));

        // Initial list read straight from the store; onProfileSelected repeats this query on each
        // resume.
        headerList = new InboxStore(this).listSessions();
        recyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        MainScreenAdapter inboxAdapter = new MainScreenAdapter(this, headerList, this);
        recyclerView.setAdapter(inboxAdapter);

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stays empty for "vaccination" and for unknown types, so the broadcast then carries an
        // empty TYPE.
        String type = "";
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String data = bundle.getString("EXTRA_DATA");
            if((data!=null)&&(!data.isEmpty())) {
                // Any failure (bad JSON, an unparsable date or a calendar error) is swallowed by
                // the catch below, and the RELOAD broadcast is then skipped.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String mainType = jsonObject.optString("type");
                    if("INBOX".equals(mainType)){
                        type = "INBOX";

                    } else if("notification".equals(mainType)){
                        type="QUEUE";
                        handleQueueNotification(jsonObject);

                    } else if("ERROR".equals(mainType)){
                        type="ERROR";
                        handleErrorNotification(jsonObject);

                    } else if("allergyBadge".equals(mainType)){
                        type= "allergyBadge";
                        handleAllergyBadge(jsonObject);

                    } else if("vaccination".equals(mainType)){
                        addVaccinationToCalendar(jsonObject);
                    }
                    // Sent for every payload that parses, including unknown types, so listeners
                    // reload whatever the type.
                    Intent msgrcv = new Intent("RELOAD");
                    msgrcv.putExtra("TYPE", type);
                    sendBroadcast(msgrcv);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Stores flag "1" for the payload's clinic and user pair; missing keys become empty strings
     * through optString.
     */
    public final void handleAllergyBadge(JSONObject jsonObject){
        String clinicId = jsonObject.optString("clinic_id");
        String userId = jsonObject.optString("user_id");
        InboxStore inboxStore = new InboxStore(MainActivity.this);
        inboxStore.saveProfile(clinicId, userId, "1");
    }

    /**
     * Turns a vaccination payload into a calendar event with one alert reminder, placed in the
     * first calendar the provider returns. Both times use the pattern yyyy-MM-dd HH:mm read as
     * GMT+8, so the stored millis mark that wall-clock time in GMT+8 whatever the device zone. A
     * missing or malformed date makes parse throw ParseException, which ends the method before
     * anything is written.
     */
    public void addVaccinationToCalendar(JSONObject json) throws ParseException {
        String cTitle = json.optString("cTitle");
        String description = json.optString("description");
        String location = json.optString("location");
        String startDate = json.optString("startDate");
        String endDate = json.optString("endDate");
        // optInt gives 0 when the key is absent, which puts the alert at the start time; a value
        // of 30 alerts 30 minutes before DTSTART.
        int remainderMinutesBeforeStart = json.optInt("remainderMinutesBeforeStart");

        TimeZone tz = TimeZone.getTimeZone("GMT+8");

        SimpleDateFormat iniFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        iniFormat.setTimeZone(tz);
        Calendar startCalender = Calendar.getInstance();
        startCalender.setTime(iniFormat.parse(startDate));
        // Setting the zone after setTime keeps the parsed instant, so getTimeInMillis below is
        // unaffected.
        startCalender.setTimeZone(tz);

        SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        endFormat.setTimeZone(tz);
        Calendar endCalender = Calendar.getInstance();
        endCalender.setTime(endFormat.parse(endDate));
        endCalender.setTimeZone(tz);


        // These URIs address the same tables as the CONTENT_URI constants of CalendarContract.
        Uri calendars = Uri.parse("content://com.android.calendar/calendars");
        Uri events = Uri.parse("content://com.android.calendar/events");
        Uri reminders = Uri.parse("content://com.android.calendar/reminders");

        String[] EVENT_PROJECTION = new String[]{
                CalendarContract.Calendars._ID,                           // 0
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 1
        };

        // A null cursor or zero calendars means no event is added, and nothing reports it.
        Cursor cursor = getContentResolver().query(calendars, EVENT_PROJECTION, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String[] calNames = new String[cursor.getCount()];
                int[] calIds = new int[cursor.getCount()];
                // Only the first id is used for the event, so the event lands in whichever
                // calendar the provider lists first.
                for (int i = 0; i < calNames.length; i++) {
                    calIds[i] = cursor.getInt(0);
                    cursor.moveToNext();
                }
                // Closed before the inserts so the cursor is released while the event work
                // continues.
                cursor.close();

                ContentValues event = new ContentValues();
                event.put(Events.CALENDAR_ID, calIds[0]);
                event.put(Events.TITLE, cTitle);
                event.put(Events.DESCRIPTION, description);
                event.put(Events.EVENT_LOCATION, location);
                event.put(Events.DTSTART, startCalender.getTimeInMillis());
                event.put(Events.DTEND, endCalender.getTimeInMillis());
                event.put(Events.HAS_ALARM, 1);
                // Zone name for the event record; the start and end millis were already fixed from
                // GMT+8 above.
                event.put(Events.EVENT_TIMEZONE, "Asia/Kuala_Lumpur");

                // The returned URI ends with the new row's id, which links the reminder to this
                // event; a null URI skips the reminder.
                Uri eventUri = getContentResolver().insert(events, event);
                if (eventUri != null) {
                    String lastSegment = eventUri.getLastPathSegment();
                    if(lastSegment != null) {
                        long eventID = Long.parseLong(eventUri.getLastPathSegment());

                        ContentValues reminderValues = new ContentValues();

                        reminderValues.put(Reminders.EVENT_ID, eventID);
                        reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                        reminderValues.put(Reminders.MINUTES, remainderMinutesBeforeStart);

                        // The result of the reminder insert is not checked.
                        getContentResolver().insert(reminders, reminderValues);
                    }
                }
            } else {
                cursor.close();
            }
        }
    }

    /**
     * Stores an error status of kind "ERROR" with the payload's clinic, user, names, message, date
     * and time; absent keys become empty strings.
     */
    public final void handleErrorNotification(JSONObject json){
        String clinicId = json.optString("clinic_id");
        String userId = json.optString("user_id");
        String clinicName = json.optString("clinic_name");
        String patientName = json.optString("patient_name");
        String date = json.optString("e_date");
        String time = json.optString("e_time");
        String message = json.optString("e_message");
        String status = json.optString("e_status");
        InboxStore inboxStore = new InboxStore(MainActivity.this);
        inboxStore.savePendingStatus("ERROR", status, clinicId, userId, clinicName, patientName, message, date, time);

    }

    /**
     * Records a queue notification twice: as a queue item with message status "1", and as a
     * pending status of kind "QUEUE" that carries no patient name or message. The payload's "url"
     * value is stored as the queue item's vaccination service field.
     */
    public final void handleQueueNotification(JSONObject json){
        String clinicId = json.optString("clinic_id");
        String userId = json.optString("user_id");
        String clinicName = json.optString("clinic_name");
        String strDate = json.optString("date");
        String message1 = json.optString("message1");
        String message2 = json.optString("message2");
        String queueNumber = json.optString("queue_number");
        String status = json.optString("status");
        String vaccinationService = json.optString("url");
        String date;
        String time;
        String cMessageStatus;

        cMessageStatus="1";

        DateFormatter df = new DateFormatter();
        // One parse feeds both the date string and the time string, so the two stored values
        // describe the same instant.
        Date dateTime = df.parse(strDate);
        date = df.formatDate(dateTime);
        time = df.formatTime(dateTime);

        InboxStore inboxStore = new InboxStore(MainActivity.this);
        inboxStore.saveQueueItem(clinicId, userId, status, date, time, queueNumber, message1, clinicName, message2, vaccinationService, cMessageStatus);

        InboxStore statusStore = new InboxStore(MainActivity.this);
        statusStore.savePendingStatus("QUEUE", status, clinicId, userId, clinicName, "", "", date, time);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile card and re-queries the sessions, so changes made on other screens
        // show up on return.
        if(profileHelper !=null){
            profileHelper.refreshProfile();
            onProfileSelected();
        }
        SessionTracker.getInstance(this).track();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public AppointmentCardHolder getProfileHelper() {
        return profileHelper;
    }

    @Override
    public void onButtonClick(int position) {
        // Negative positions are the adapter's action buttons. -1 queue, -2 repeat medicine, -3
        // vitals and -4 photo need a linked clinic; -5 vaccination calendar and -6 dashboard open
        // without that check. Any other value does nothing.
        if(position == -1) {
            if (checkClinicLinked()) showQueueDialog();
        } else if(position == -2){
            if(checkClinicLinked()) showRepeatMedicineDialog();
        } else if (position == -3) {
            if(checkClinicLinked())openVital();
        } else if(position == -4){
            if(checkClinicLinked()) onPhotoClicked();
        } else if(position == -5){
            onCalendarClicked();
        } else if(position == -6){
            openDashboard();
        }

    }

    public final void showQueueDialog() {
        // Works on a copy of the current user and returns early when none is set, so the dialog
        // never shows without a selection.
        ProfileItem selectedProfile = MyApplication.copyCurrentUser();
        if (selectedProfile==null) {
            return;
        }
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_rounded);
        alertDialogBuilder.setTitle(R.string.Queue);
        String dialogMsg;
        // The Chinese text is chosen only when the default locale's language code equals "cn";
        // every other language gets the English text.
        if("cn".equals(Locale.getDefault().getLanguage()))
            dialogMsg = selectedProfile.getFirstName()+" 需要在 "+selectedProfile.getRelation()+" 挂号看病?";
        else
            dialogMsg = "Queue "+selectedProfile.getFirstName()+" on "+selectedProfile.getRelation();
        alertDialogBuilder.setMessage(dialogMsg);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // The request goes out only after OK, using the profile copy captured when the
                // dialog was built.
                new ServerRequestTask(MainActivity.this, selectedProfile,"Queue").execute();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Kept in the static ConfirmDialog.dialog field, replacing whatever dialog was held there.
        ConfirmDialog.dialog = alertDialogBuilder.create();
        ConfirmDialog.dialog.show();
    }


    public final void showRepeatMedicineDialog() {
        // Same flow as showQueueDialog, but sends "repeat" instead of "Queue" to the server task.
        ProfileItem selectedProfile = MyApplication.copyCurrentUser();
        if (selectedProfile==null) {
            return;
        }
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_rounded);
        alertDialogBuilder.setTitle(R.string.RepeatMedicine1Line);
        String dialogMsg;
        if("cn".equals(Locale.getDefault().getLanguage()))
            dialogMsg = selectedProfile.getFirstName()+" 需要挂号重复拿药?";
        else
            dialogMsg = "Repeat Medicine for "+selectedProfile.getFirstName()+"?";
        alertDialogBuilder.setMessage(dialogMsg);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                new ServerRequestTask(MainActivity.this, selectedProfile,"repeat").execute();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        ConfirmDialog.dialog = alertDialogBuilder.create();
        ConfirmDialog.dialog.show();
    }


    public void openVital() {
        Intent intent = new Intent(this, VitalActivity.class);
        startActivity(intent);
    }

    public void openDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
    }


    public void onCalendarClicked() {
        requestCalendarPermissions();
    }

    public final void onPhotoClicked() {
        showPhotoSourceDialog();
    }

    public final void requestCalendarPermissions() {
        // 42 is the request code passed on to ActivityCompat.requestPermissions.
        requestPermissionsOrOpenVaccination(42, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Opens VaccinationActivity only when every listed permission is already granted; otherwise it
     * explains the need and asks for the permissions on OK. Because && short-circuits, checking
     * stops at the first denied permission: read granted but write denied gives false and shows
     * the dialog.
     */
    public final void requestPermissionsOrOpenVaccination(final int requestCode, final String... permissions) {
        boolean permissionsAllGranted = true;
        for (String permission : permissions)
            permissionsAllGranted = permissionsAllGranted && ContextCompat.checkSelfPermission(this, permission)== PackageManager.PERMISSION_GRANTED;

        if (permissionsAllGranted) {
            startActivity(new Intent(this, VaccinationActivity.class));
        } else {
            new ConfirmDialog().showConfirm(this, getString(R.string.RequestAccessCalender), getString(R.string.OK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, requestCode);
                }
            });
        }
    }

    public final void showPhotoSourceDialog(){
        ProfileItem selectedProfile = MyApplication.copyCurrentUser();
        if (selectedProfile==null) {
            return;
        }
        // Offers camera or gallery for the current user's photo; no dialog appears when there is
        // no current user.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialogList_rounded);
        builder.setTitle(selectedProfile.getFirstName() + "\n" + getString(R.string.PhotoSource));
        CharSequence imagePicker[] = new CharSequence[]{getString(R.string.Camera), getString(R.string.Gallery)};
        builder.setItems(imagePicker, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is Camera and 1 is Gallery, matching the array order; both request a
                // 1000 by 1000 resize, and the picked image comes back through onActivityResult.
                switch (which) {
                    case 0:
                        ImageLoader.with(MainActivity.this).camera().resize(1000, 1000).start();
                        break;
                    case 1:
                        ImageLoader.with(MainActivity.this).gallery().resize(1000, 1000).start();
                        break;
                }
            }
        });
        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the image picker triggers an upload. The picked URI is uploaded
        // for a fresh copy of the current user, read now rather than when the dialog was shown.
        if (requestCode == ImageLoader.REQUEST_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            PhotoUploadTask task = new PhotoUploadTask(this,MyApplication.copyCurrentUser(),uri);
            task.execute();
        }
    }

    @Override
    public void onMessageClick(InboxSession header) {
        Intent intent = new Intent(MainActivity.this, InboxActivity.class);
        QueryResults<InboxMessage> results = header.getMessages().query().sortBy("date", SortOrder.DESCENDING).findAll();
        MessageList<InboxMessage> messageList = new MessageList<>();
        if (results.size() > 0) {
            // subList over the full range copies every result; an empty query leaves a fresh empty
            // list instead.
            messageList.addAll(results.subList(0, results.size()));
            inboxList = messageList;
        } else {
            inboxList = new MessageList<>();
        }
        selectedHeader = header;
        InboxStore inboxStore = new InboxStore(MainActivity.this);
        inboxStore.deactivateSession(header.getClinicId(), header.getPatientId());
        MyApplication.setCurrentUser(inboxStore.findAppointment(header.getClinicId(), header.getPatientId()));
        // Launched through the registered launcher so that an OK result reloads the list.
        inboxLauncher.launch(intent);
    }

    @Override
    public void refreshAdapter() {
        if(recyclerView!=null) {
            MainScreenAdapter inboxAdapter = new MainScreenAdapter(this, headerList, this);
            recyclerView.setAdapter(inboxAdapter);
        }
    }

    @Override
    public void onProfileSelected(){
        headerList = new InboxStore(getApplicationContext()).listSessions();
        MainScreenAdapter inboxAdapter = new MainScreenAdapter(MainActivity.this, headerList, this);
        recyclerView.setAdapter(inboxAdapter);
    }

    /**
     * Treats no current user, or a user whose birth date is "-1", as not linked to any clinic; it
     * then shows a notice and returns false.
     */
    public final boolean checkClinicLinked() {
        if (MyApplication.isNotLoggedIn()) {
            new ConfirmDialog().showMessage(this, getString(R.string.Sorry), getString(R.string.SorryNoLinkAnyClinic));
            return false;
        }
        return true;
    }
}
