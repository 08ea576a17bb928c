package germs.sifrnet.clinicmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.Date;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfirmDialog;
import unnamed.InboxMessage;
import unnamed.InboxStore;
import unnamed.PNObject;
import unnamed.QueueItem;
import unnamed.RegisterPopupDialog;

/** Jobs 2 and 4: the start through the splash to the main screen, its card, inbox rows and requests. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    @Rule
    public StandInServer standIn = new StandInServer();

    final Context context = RuntimeEnvironment.getApplication();

    /** Stores the profile of patient P001 and a message from its clinic, then starts the app. */
    void storePatient(String clinicId) {
        InboxStore store = new InboxStore(context);
        store.saveAppointment(clinicId, "P001", "Tan Mei Ling", "Klinik Sejahtera", "", "Jalan Ampang 1", "");
        InboxMessage message = new InboxMessage();
        message.setMessageId("m1");
        message.setType("TXT");
        message.setContent("Your results are ready");
        message.setFileName("");
        message.setDate(new Date());
        store.saveEntry("P001", clinicId, "Klinik Sejahtera", "Tan Mei Ling", message);
        ((MyApplication) context).onCreate();
    }

    MainActivity startThroughSplash() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startShowsTheStoredProfileOnTheCardAndItsClinicsInbox() {
        storePatient("1");
        MainActivity main = startThroughSplash();

        assertEquals("Tan Mei Ling", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("Klinik Sejahtera", ((TextView) main.findViewById(R.id.clinic)).getText().toString());
        View inboxRow = row(main, 3);
        assertEquals("Klinik Sejahtera", ((TextView) inboxRow.findViewById(R.id.inboxTitle)).getText().toString());
        assertEquals(View.VISIBLE, inboxRow.findViewById(R.id.unreadView).getVisibility());
    }

    @Test
    public void startWithoutProfileAsksToRegister() {
        MainActivity main = startThroughSplash();

        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof RegisterPopupDialog);
    }

    @Test
    public void queueRequestReachesTheClinicOnlyForALinkedProfile() {
        storePatient("-1");
        MainActivity main = startThroughSplash();
        row(main, 1).findViewById(R.id.cardView1).performClick();
        assertTrue(ConfirmDialog.dialog.isShowing());
        assertEquals(context.getString(R.string.SorryNoLinkAnyClinic), ((TextView) ConfirmDialog.dialog.findViewById(android.R.id.message)).getText().toString());

        storePatient("1");
        MyApplication.setCurrentUser(MyApplication.userList.get(0));
        main = startThroughSplash();
        row(main, 1).findViewById(R.id.cardView1).performClick();
        ConfirmDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> !standIn.server.requests("mobile_queue").isEmpty()
                && ConfirmDialog.dialog.isShowing() && ConfirmDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        Map<String, String> request = standIn.server.requests("mobile_queue").get(0);
        assertEquals("1", request.get("clinic_id"));
        assertEquals("P001", request.get("patient_id"));
    }

    @Test
    public void tappedQueueNotificationStoresTheQueueStatus() {
        storePatient("1");
        Intent tapped = new Intent(context, MainActivity.class).putExtra("EXTRA_DATA", "{\"type\":\"notification\",\"clinic_id\":\"1\","
                + "\"user_id\":\"P001\",\"clinic_name\":\"Klinik Sejahtera\",\"date\":\"2024-01-05 09:30:00\",\"message1\":\"Please wait\","
                + "\"message2\":\"Room 2\",\"queue_number\":\"A007\",\"status\":\"1\",\"url\":\"\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();

        QueueItem queue = new InboxStore(context).findClinicRecord("1", "P001");
        assertEquals("A007", queue.getNumber());
        assertEquals("05/01/2024", queue.getDate());
        PNObject status = new InboxStore(context).getSettings();
        assertEquals("QUEUE", status.getType());
        assertEquals("RELOAD", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertNotNull(main);
    }
}
