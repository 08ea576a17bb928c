/*
 * Robolectric tests that drive MainActivity end to end against StandInServer. Most tests first
 * call storePatient, which saves one profile and one inbox message and reruns
 * MyApplication.onCreate; each test then starts the app through the splash. They click rows,
 * dialogs and spinners and check the texts on screen, the activity started next and the requests
 * the server recorded. Work the app finishes later is awaited with AppTestSupport.waitUntil.
 * ConfirmDialog.dialog and QueuePopUpDialog.instance are read straight from their static fields,
 * which the AppTestSupport rule resets after each test.
 */
package germs.sifrnet.clinicmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;

import germs.sifrnet.clinicmobileapp.pushnotification.MyFirebaseMessagingService;
import germs.sifrnet.clinicmobileapp.register.LoginActivity;
import germs.sifrnet.clinicmobileapp.register.OTPActivity;
import germs.sifrnet.clinicmobileapp.register.RegisterFlowTest;
import germs.sifrnet.clinicmobileapp.utils.NDSpinner;
import germs.sifrnet.clinicmobileapp.vaccination.VaccinationActivity;
import germs.sifrnet.clinicmobileapp.webview.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfirmDialog;
import unnamed.InboxMessage;
import unnamed.InboxStore;
import unnamed.QueueItem;
import unnamed.QueuePopUpDialog;
import unnamed.RegisterPopupDialog;

/** The start through the splash to the main screen, its card, inbox rows and requests. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    /**
     * Records each request the app sends under its request name, read back with requests(name) as
     * a list of field maps.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    final Context context = RuntimeEnvironment.getApplication();

    /** Stores the profile of patient P001 and a message from its clinic, then starts the app. */
    void storePatient(String clinicId) {
        InboxStore store = new InboxStore(context);
        // The clinic id comes from the caller, so a test can store the patient at clinic "-1",
        // which the queue test uses for a profile with no linked clinic.
        store.saveAppointment(clinicId, "P001", "Tan Mei Ling", "Klinik Sejahtera", "", "Jalan Ampang 1", "");
        InboxMessage message = new InboxMessage();
        message.setMessageId("m1");
        message.setType("TXT");
        message.setContent("Your results are ready");
        message.setFileName("");
        message.setDate(new Date());
        // The saved message gives the clinic an inbox row, which the start test expects at
        // position 3 and marked unread.
        store.saveEntry("P001", clinicId, "Klinik Sejahtera", "Tan Mei Ling", message);
        ((MyApplication) context).onCreate();
    }

    /**
     * Shared by the tests here. It asserts that the splash leads to MainActivity before building
     * it, so a start that goes anywhere else fails at this point rather than later.
     */
    public static ActivityController<MainActivity> startThroughSplash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // 500 ms of main-looper time lets the splash start its next activity before that intent is
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Lays the list out 1080 px wide and 5000 px tall so rows get bound;
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     */
    public static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        // measure(0, 0) passes UNSPECIFIED for both sides; the layout call that follows fixes the
        // real size.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startShowsTheStoredProfileOnTheCardAndItsClinicsInbox() {
        storePatient("1");
        MainActivity main = startThroughSplash().get();

        assertEquals("Tan Mei Ling", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("Klinik Sejahtera", ((TextView) main.findViewById(R.id.clinic)).getText().toString());
        // Position 3 holds this clinic's inbox row, whose title is the clinic name.
        View inboxRow = row(main, 3);
        assertEquals("Klinik Sejahtera", ((TextView) inboxRow.findViewById(R.id.inboxTitle)).getText().toString());
        assertEquals(View.VISIBLE, inboxRow.findViewById(R.id.unreadView).getVisibility());
        // The mobile_session request from the start is awaited, since it can be recorded after the
        // screen is already up.
        AppTestSupport.waitUntil(() -> !standIn.server.requests("mobile_session").isEmpty());
    }

    @Test
    public void startWithoutProfileAsksToRegister() {
        // With no stored profile, the start shows a RegisterPopupDialog under the fragment tag
        // "dialog".
        ActivityController<MainActivity> controller = startThroughSplash();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof RegisterPopupDialog);

        // a rotation recreates the screen with the one popup as it was, without its close button
        MainActivity main = controller.recreate().get();
        AppTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // Exactly one fragment after the recreation, so the restored popup is not added a second
        // time.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        RegisterPopupDialog popup = (RegisterPopupDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(View.GONE, popup.getDialog().findViewById(R.id.closeImage).getVisibility());
        // The popup's button is the way on to LoginActivity.
        popup.getDialog().findViewById(R.id.mButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileAddedFromTheCardCanBePickedOnTheSameCard() {
        storePatient("1");
        MainActivity main = startThroughSplash().get();
        View card = main.findViewById(R.id.topProfile);
        NDSpinner spinner = card.findViewById(R.id.spinner);
        spinner.setSelection(1); // "+ Add new profile"
        // Picking the add entry opens the register popup only after the main looper runs, so the
        // test waits for the fragment.
        AppTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        RegisterPopupDialog popup = (RegisterPopupDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
        popup.getDialog().findViewById(R.id.mButton).performClick();
        // Builds LoginActivity from the intent that the popup's button started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, RegisterFlowTest.nextStarted(LoginActivity.class.getName())).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberEditText)).setText("198765432");
        // Submitting the number makes the server send a code by SMS; lastSms returns that
        // message's text for the broadcast below.
        login.submitButton.performClick();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, RegisterFlowTest.nextStarted(OTPActivity.class.getName())).setup().get();
        // Sends an SMS retriever success broadcast carrying that text, so the OTP screen receives
        // the code without typing.
        otp.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, standIn.server.lastSms("198765432")));
        // The OTP screen finishing marks the registration as done before the card is used again.
        AppTestSupport.waitUntil(otp::isFinishing);

        // After the tap, the spinner has three entries: position 0 shows the profile just
        // registered and position 1 the stored one, as the selections below check.
        card.findViewById(R.id.profileImageCard).performClick();
        assertEquals(3, spinner.getAdapter().getCount());
        spinner.setSelection(0);
        assertEquals("Ahmad Faiz", ((TextView) main.findViewById(R.id.name)).getText().toString());
        spinner.setSelection(1);
        assertEquals("Tan Mei Ling", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void queueRequestReachesTheClinicOnlyForALinkedProfile() {
        // Clinic "-1" gives a profile with no linked clinic, so the queue button shows the
        // no-clinic message instead of a confirmation.
        storePatient("-1");
        MainActivity main = startThroughSplash().get();
        row(main, 1).findViewById(R.id.cardView1).performClick();
        assertTrue(ConfirmDialog.dialog.isShowing());
        assertEquals(context.getString(R.string.SorryNoLinkAnyClinic), ((TextView) ConfirmDialog.dialog.findViewById(android.R.id.message)).getText().toString());

        // Stores the patient again at clinic 1 and makes the first listed profile current before
        // the second start; the request below is checked for clinic 1.
        storePatient("1");
        MyApplication.setCurrentUser(MyApplication.userList.get(0));
        main = startThroughSplash().get();
        row(main, 1).findViewById(R.id.cardView1).performClick();
        // The first dialog is the confirmation; its positive button sends mobile_queue, and the
        // server's answer then replaces the dialog's text.
        ConfirmDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the dialog text starts with "Queue number", which is the answer
        // StandInServer gives to the queue request.
        AppTestSupport.waitUntil(() -> message(ConfirmDialog.dialog).startsWith("Queue number"));
        Map<String, String> request = standIn.server.requests("mobile_queue").get(0);
        assertEquals("1", request.get("clinic_id"));
        assertEquals("P001", request.get("patient_id"));
    }

    /**
     * Returns "" for a missing dialog or message view, so waitUntil keeps polling instead of
     * throwing while the dialog is not there yet.
     */
    static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void photoFromTheGalleryIsUploadedForTheCurrentProfile() throws Exception {
        storePatient("1");
        MainActivity main = startThroughSplash().get();
        // the inbox coming back with RESULT_OK is no picked photo
        row(main, 3).performClick();
        // Answers the inbox's own request with RESULT_OK and no data; the single upload counted
        // below shows this result was not handled as a photo.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        // The photo button opens a chooser of sources as an AlertDialog.
        row(main, 1).findViewById(R.id.imageButton4).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser starts the ACTION_GET_CONTENT pick checked below.
        source.getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // An 8×8 PNG written to the cache dir, whose file URI is returned as the pick.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppTestSupport.waitUntil(() -> message(ConfirmDialog.dialog).equals("Photo received"));
        // Exactly one mobile_photo request, carrying the current profile's patient id and
        // non-empty photo data.
        assertEquals(1, standIn.server.requests("mobile_photo").size());
        Map<String, String> upload = standIn.server.requests("mobile_photo").get(0);
        assertEquals("P001", upload.get("patient_id"));
        assertTrue(upload.get("photo").length() > 0);
    }

    @Test
    public void calendarButtonAsksForThePermissionBeforeTheVaccinations() {
        storePatient("1");
        MainActivity main = startThroughSplash().get();
        // Without calendar permission, the button first shows a confirmation, and only its
        // positive button leads to the permission request.
        row(main, 1).findViewById(R.id.imageButton5).performClick();
        ConfirmDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        // The permission request must use request code 42.
        assertEquals(42, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main).getNextStartedActivity(); // the permission controller's screen

        // With both calendar permissions granted, the same button starts VaccinationActivity
        // straight away, with no dialog to confirm.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        row(main, 1).findViewById(R.id.imageButton5).performClick();
        assertEquals(VaccinationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushMessageInTheForegroundReloadsTheOpenScreen() {
        storePatient("1");
        ActivityController<MainActivity> controller = startThroughSplash();
        MainActivity main = controller.get();
        // A data-only message is delivered to a set-up service's onMessageReceived, as happens
        // while the app is in the foreground.
        RemoteMessage queue = new RemoteMessage.Builder("clinic@fcm.googleapis.com").addData("type", "notification")
                .addData("clinic_id", "1").addData("user_id", "P001").addData("date", "2024-01-05 09:30:00")
                .addData("queue_number", "A009").addData("message1", "Please wait").addData("status", "2").build();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(queue);

        // The open main screen updates its big number and message in place, without being started
        // again.
        AppTestSupport.waitUntil(() -> "A009".contentEquals(((TextView) main.findViewById(R.id.bigNumber)).getText()));
        assertEquals("Please wait", ((TextView) main.findViewById(R.id.message)).getText().toString());

        // the status popup that the push opened outlives a rotation of the screen
        AppTestSupport.waitUntil(() -> QueuePopUpDialog.instance != null && QueuePopUpDialog.instance.getDialog() != null);
        MainActivity recreated = controller.recreate().get();
        AppTestSupport.waitUntil(() -> recreated.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        QueuePopUpDialog popup = (QueuePopUpDialog) recreated.getSupportFragmentManager().findFragmentByTag("dialog");
        // The recreated popup still shows the pushed number, so its contents are restored rather
        // than rebuilt empty.
        assertEquals("A009", ((TextView) popup.getDialog().findViewById(R.id.mLabelBigNumber)).getText().toString());
    }

    @Test
    public void errorPushInTheForegroundShowsTheClinicsMessageOnceAndClearsIt() {
        storePatient("1");
        startThroughSplash();
        // An ERROR push carries e_status and e_message instead of a queue number.
        RemoteMessage error = new RemoteMessage.Builder("clinic@fcm.googleapis.com").addData("type", "ERROR")
                .addData("clinic_id", "1").addData("user_id", "P001").addData("e_status", "-1")
                .addData("e_message", "The clinic is closed today").build();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(error);

        AppTestSupport.waitUntil(() -> message(ConfirmDialog.dialog).equals("The clinic is closed today"));
        // Once the message has been shown, no pending status is left in the store, so it is not
        // shown again.
        assertNull(new InboxStore(context).getPendingStatus());
    }

    @Test
    public void tappedQueueNotificationIsStoredAndItsPopupOpensTheWebPageOfStatus3() {
        storePatient("1");
        // The tapped notification's data reaches MainActivity as one JSON string in the EXTRA_DATA
        // extra.
        Intent tapped = new Intent(context, MainActivity.class).putExtra("EXTRA_DATA", "{\"type\":\"notification\",\"clinic_id\":\"1\","
                + "\"user_id\":\"P001\",\"clinic_name\":\"Klinik Sejahtera\",\"date\":\"2024-01-05 09:30:00\",\"message1\":\"Please wait\","
                + "\"message2\":\"Room 2\",\"queue_number\":\"A007\",\"status\":\"3\",\"url\":\"https://clinic.example/status\"}");
        // MainActivity is built straight from this intent, without the splash.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();

        QueueItem queue = new InboxStore(context).findQueueItem("1", "P001");
        assertEquals("A007", queue.getNumber());
        // The stored date is the notification's date re-written as dd/MM/yyyy, without its time.
        assertEquals("05/01/2024", queue.getDate());
        assertEquals("QUEUE", new InboxStore(context).getPendingStatus().getType());
        // Handling the tap also records a pending QUEUE status and sends a RELOAD broadcast.
        assertEquals("RELOAD", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("A007", ((TextView) main.findViewById(R.id.bigNumber)).getText().toString());

        // a status not shown before opens its popup once; status 3 leads on to the clinic's page
        AppTestSupport.waitUntil(() -> QueuePopUpDialog.instance != null && QueuePopUpDialog.instance.getDialog() != null);
        // By the time the popup exists, the stored queue item is marked active "0".
        assertEquals("0", new InboxStore(context).findQueueItem("1", "P001").getActive());
        // For status 3, the popup's button opens WebViewActivity with the notification's url
        // passed as the "url" extra.
        QueuePopUpDialog.instance.getDialog().findViewById(R.id.mButton).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://clinic.example/status", page.getStringExtra("url"));
    }
}
