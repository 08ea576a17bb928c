package germs.sifrnet.clinicmobileapp.inbox;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clinicserver.ClinicServer;
import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.MainActivity;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Base64ImageDecoder;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.InboxMessage;
import unnamed.InboxStore;
import unnamed.RealmContext;

@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * A fresh store is built for each test instance. The setup step and save share it.
     */
    InboxStore store = new InboxStore(RuntimeEnvironment.getApplication());

    @Before
    public void linkProfileP001() {
        store.saveAppointment("1", "P001", "Tan Mei Ling", "Klinik Sejahtera", "", "Jalan Satu", "");
        // The user list is read back from the store, so the current user is the stored
        // appointment.
        MyApplication.userList = store.listAppointments();
        MyApplication.setCurrentUser(MyApplication.userList.get(0));
    }

    /**
     * Builds a message and stores it under the given patient and clinic. This helper takes the
     * clinic before the patient, while saveEntry takes the patient first. Dates are parsed by
     * DateFormatter from strings in the form the tests use.
     */
    InboxMessage save(String clinicId, String patientId, String id, String type, String content, String filePath, String date) {
        InboxMessage message = new InboxMessage();
        message.setMessageId(id);
        message.setType(type);
        message.setContent(content);
        message.setFileName("");
        message.setFilePath(filePath);
        message.setDate(new DateFormatter().parse(date));
        store.saveEntry(patientId, clinicId, "Klinik", "Patient", message);
        return message;
    }

    String fileUrl(String name) {
        return standIn.server.baseUrl().replace(ClinicServer.PATH, "/files/" + name);
    }

    /** The row shown at that position, after the list was laid out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        // The height is fixed at 4000 pixels, enough for the few rows these tests create, so each
        // requested position has a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean showsServedImage(ImageView image) {
        // 40 is the width of the served xray.png, as the viewer test also asserts. The 8-pixel
        // inline bitmap used below fails this check.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40;
    }

    InboxActivity openInboxOfCurrentProfile() {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // Loads the messages of the current profile into the list. The second test calls it again
        // to reload.
        inbox.onProfileSelected();
        return inbox;
    }

    @Test
    public void clinicInboxOpensFromTheMainScreenNewestFirst() throws Exception {
        // The same PNG the server serves is Base64-encoded without line breaks. m2 carries it
        // inline as IMG64, and m3 links to it as IMG.
        String xray = Base64.encodeToString(ClinicServer.class.getResourceAsStream("files/xray.png").readAllBytes(), Base64.NO_WRAP);
        save("1", "P001", "m1", "TXT", "Your results are ready", "", "2024-01-05 09:00:00");
        save("1", "P001", "m2", "IMG64", "", xray, "2024-01-06 09:00:00");
        save("1", "P001", "m3", "IMG", "", fileUrl("xray.png"), "2024-01-07 09:00:00");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main.recyclerView, 3).performClick(); // the clinic's row, after the buttons, banners and header
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView list = inbox.findViewById(R.id.mRecyclerView);
        // Three messages give three rows, newest first. Row 0 is m3, downloaded from its URL,
        // hence the wait. Row 1 is m2, decoded inline to the same 40-pixel picture. Row 2 is the
        // oldest, the text m1.
        assertEquals(3, list.getAdapter().getItemCount());
        ImageView served = row(list, 0).findViewById(R.id.inboxImage);
        waitUntil(() -> showsServedImage(served));
        assertTrue(showsServedImage(row(list, 1).findViewById(R.id.inboxImage)));
        assertEquals("Your results are ready", ((TextView) row(list, 2).findViewById(R.id.content)).getText().toString());
        // Opening the inbox leaves the session for clinic 1 and patient P001 with status 0.
        assertEquals(0, store.findSession("1", "P001").getStatus());
    }

    @Test
    public void aRowViewReusedBeforeItsDownloadEndsShowsOnlyItsOwnPicture() {
        save("1", "P001", "m1", "IMG", "", fileUrl("xray.png"), "2024-01-05 09:00:00");
        InboxActivity inbox = openInboxOfCurrentProfile();
        RecyclerView list = inbox.findViewById(R.id.mRecyclerView);
        row(list, 0); // the served picture's download starts
        // a newer inline picture arrives meanwhile; the reload binds the row's view to it
        String inline = Base64ImageDecoder.encodeBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        save("1", "P001", "m2", "IMG64", "", inline, "2024-01-06 09:00:00");
        inbox.onProfileSelected();
        // After the reload, row 0 is the newer 8x8 inline picture and the downloading m1 has moved
        // to row 1, while the first download may still be running for a view now bound elsewhere.
        ImageView newest = row(list, 0).findViewById(R.id.inboxImage);
        ImageView served = row(list, 1).findViewById(R.id.inboxImage);

        // When the download ends, its picture must appear in row 1 only. Row 0 keeps a bitmap that
        // is not 40 pixels wide.
        waitUntil(() -> showsServedImage(served));
        assertTrue(newest.getDrawable() instanceof BitmapDrawable);
        assertFalse(showsServedImage(newest));
    }

    @Test
    public void tappedLinksOpenTheDialerAndTheBrowserButNoMail() {
        // One text holds a phone link, an e-mail address and a web address.
        save("1", "P001", "m1", "TXT", "Call tel:0312345678 or write to help@klinik.my, see https://klinik.example/leaflet", "", "2024-01-05 09:00:00");
        InboxActivity inbox = openInboxOfCurrentProfile();

        TextView content = row(inbox.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        List<ClickableSpan> links = new ArrayList<>(Arrays.asList(text.getSpans(0, text.length(), ClickableSpan.class)));
        // Spans are sorted by where they start in the text, so opened lists phone, mail and web in
        // that order.
        links.sort(Comparator.comparingInt(text::getSpanStart));
        List<String> opened = new ArrayList<>();
        for (ClickableSpan link : links) {
            link.onClick(content);
            Intent intent = shadowOf(inbox).getNextStartedActivity();
            // null records a click that started no activity, which is what the mail link must do.
            opened.add(intent == null ? null : intent.getAction() + " " + intent.getData());
        }
        assertEquals(Arrays.asList(Intent.ACTION_DIAL + " tel:0312345678", null, Intent.ACTION_VIEW + " https://klinik.example/leaflet"), opened);
    }

    @Test
    public void deletingFollowsInTheStoreTheListTheCacheAndTheBadge() {
        save("1", "P001", "m1", "PDF", "", fileUrl("leaflet.pdf"), "2024-01-05 09:00:00");
        save("1", "P001", "m2", "TXT", "See you on Monday", "", "2024-01-06 09:00:00");
        // A message for another clinic and patient is not shown in this inbox but still counts
        // towards the badge.
        save("2", "H100", "m9", "TXT", "Unread at another clinic", "", "2024-01-06 10:00:00");
        // Registering a receiver for the ShortcutBadger action gives the badge code a launcher to
        // broadcast counts to, and lastBadge reads them back.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        launcher.activityInfo.name = "BadgeReceiver";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"), launcher);
        InboxActivity inbox = openInboxOfCurrentProfile();
        RecyclerView list = inbox.findViewById(R.id.mRecyclerView);
        // Row 1 is the older PDF. Its icon appearing is taken as the sign that the file is in the
        // cache.
        ImageView pdfRow = row(list, 1).findViewById(R.id.inboxImage);
        waitUntil(() -> pdfRow.getDrawable() != null);
        // The cached file's name is derived from its URL by DateFormatter.getLocalFilePath.
        File cached = new File(inbox.getCacheDir(), DateFormatter.getLocalFilePath(fileUrl("leaflet.pdf")));
        assertTrue(cached.exists());

        // Deleting the PDF must remove its Realm record, its cached file and its row, and
        // broadcast a new badge count.
        confirmDelete(row(list, 1));
        assertNull(RealmContext.getInstance().where(InboxMessage.class).equalTo("messageId", "m1").findFirst());
        assertFalse(cached.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, lastBadge()); // the other clinic's unread messages

        confirmDelete(row(list, 0));
        // Deleting the last message also removes the session for clinic 1 and patient P001.
        assertNull(store.findSession("1", "P001"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    static void confirmDelete(View row) {
        row.performLongClick();
        // ConfirmDialog.dialog holds the dialog the long click showed, and its positive button
        // confirms the deletion.
        ConfirmDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work puts the deletion's effects in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int lastBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is last in the list, and -1 stands for a broadcast without a
        // badge_count extra.
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }
}
