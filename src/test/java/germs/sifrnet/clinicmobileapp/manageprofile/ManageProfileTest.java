/*
 * Tests the profile-editing screen by driving its RecyclerView rows as a user would, then checking
 * what reaches the server, the local store and the app-wide user statics. Every test starts from
 * linkPatient, which leaves exactly one saved profile as the current user, and opens the screen
 * through open(), which waits until adapter position 9 has a holder. Rows are reached by adapter
 * position: 1 photo, 2 name, 3 IC or passport, 4 gender, 5 date of birth, 6 phone, 7 smoking, 8
 * alcohol and 9 the save row. show() reloads the screen with a known form, and refused() then
 * submits it, so each validation message can be checked alone. Messages are read from the static
 * ConfirmDialog.dialog, which setup clears first.
 */
package germs.sifrnet.clinicmobileapp.manageprofile;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.SplashScreenActivity;
import germs.sifrnet.clinicmobileapp.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfirmDialog;
import unnamed.ImageLoader;
import unnamed.InboxStore;
import unnamed.ProfileForm;
import unnamed.ProfileItem;

/** The profile screen of clinic 1's patient P001 (Tan Mei Ling), on a screen tall enough for all ten rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ManageProfileTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    @Rule
    public StandInServer standIn = new StandInServer();

    /** The only profile on the phone is P001, and it is the current one. */
    @Before
    public void linkPatient() {
        // Deletes from a copy of the list so that removals never touch the list being walked.
        // Birth date and last name are passed as the key because those item fields hold the clinic
        // id and patient id, as saveAppointment("1", "P001", ...) and the later
        // findAppointment("1", "P001") show.
        InboxStore store = new InboxStore(RuntimeEnvironment.getApplication());
        for (ProfileItem item : new ArrayList<>(store.listAppointments())) {
            store.deleteAppointment(item.getBirthDate(), item.getLastName());
        }
        // The item that saveAppointment returns becomes the current user. The static list and
        // count are set by hand to agree with the store, so the delete test can check that all
        // three drop to empty, null and 0.
        MyApplication.setCurrentUser(store.saveAppointment("1", "P001", "Tan Mei Ling", "Klinik Sejahtera", "", "12 Jalan Mawar, Kuala Lumpur", "https://clinic-one.example/queue"));
        MyApplication.userList = store.listAppointments();
        MyApplication.userCount = 1;
        // Cleared so that dialogMessage only succeeds on a dialog shown during this test.
        ConfirmDialog.dialog = null;
    }

    static ManageProfileActivity open() {
        ManageProfileActivity activity = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        waitUntil(() -> activity.adapter != null && activity.recyclerView.findViewHolderForAdapterPosition(9) != null);
        return activity;
    }

    /**
     * Throws NullPointerException if the position has no laid-out holder, so call it only after
     * open or show.
     */
    static View row(ManageProfileActivity activity, int position) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Blocks until some dialog is showing, then returns the text of its standard message view.
     */
    static String dialogMessage() {
        waitUntil(() -> ConfirmDialog.dialog != null && ConfirmDialog.dialog.isShowing());
        return ((TextView) ConfirmDialog.dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void editedProfileIsSavedOnTheServer() {
        ManageProfileActivity activity = open();
        // The loaded profile has a name, so the name row is read-only. The short-name test shows
        // that an empty name makes it editable.
        EditText name = row(activity, 2).findViewById(R.id.editText);
        assertEquals("Tan Mei Ling", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals("01/01/1985", ((TextView) row(activity, 5).findViewById(R.id.dateEditText)).getText().toString());
        assertEquals("123456789", ((TextView) row(activity, 6).findViewById(R.id.phoneNumberEditText)).getText().toString());

        ((EditText) row(activity, 3).findViewById(R.id.editText)).setText("A1234567");
        row(activity, 4).findViewById(R.id.textMale).performClick();
        row(activity, 5).findViewById(R.id.dateEditText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is saved as 05 in the dash-separated value
        // checked below.
        picker.getDatePicker().updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !picker.isShowing());
        // The saved smoking and alcohol codes are the option index counted from zero: select3
        // gives "2" and select2 gives "1".
        row(activity, 7).findViewById(R.id.select3).performClick();
        row(activity, 8).findViewById(R.id.select2).performClick();
        // Tapping the last row submits. The wait inside dialogMessage covers the save before the
        // server's copy is read.
        row(activity, 9).performClick();

        assertEquals("Profile saved", dialogMessage());
        // The server keeps profiles by clinic id and patient id, the same pair that setup stored.
        Map<String, String> saved = standIn.server.profile("1", "P001");
        assertEquals("Tan Mei Ling", saved.get("name"));
        assertEquals("A1234567", saved.get("passport"));
        // Tapping textMale is sent as the code "M".
        assertEquals("M", saved.get("gender"));
        assertEquals("1990-05-20", saved.get("dob"));
        assertEquals("2", saved.get("smoking"));
        assertEquals("1", saved.get("alcohol"));
        assertEquals("123456789", saved.get("phone"));
    }

    /** A holder that showed the name and is shown again as the IC row changes only the IC. */
    @Test
    public void aTextRowReusedForAnotherRowKeepsEachValueApart() {
        ManageProfileActivity activity = open();
        // Binding the name holder again at position 3 imitates recycling. Text typed afterwards
        // must reach only passport, and name must keep its loaded value.
        RecyclerView.ViewHolder nameHolder = activity.recyclerView.findViewHolderForAdapterPosition(2);
        activity.adapter.onBindViewHolder(nameHolder, 3);
        ((EditText) nameHolder.itemView.findViewById(R.id.editText)).setText("B7654321");

        assertEquals("Tan Mei Ling", activity.adapter.name);
        assertEquals("B7654321", activity.adapter.passport);
    }

    /** In Chinese the date picker stays Chinese each time it opens, and the save says Chinese. */
    @Test
    public void chineseLastsThroughTheDatePickerUpToTheSave() {
        // Starts with a default locale whose language is "cn". After two date-picker rounds the
        // default must report the language of Locale.CHINESE, and the save must send lang "CN".
        Locale.setDefault(new Locale("cn"));
        try {
            // An empty change reloads the standard form, so the save passes validation.
            ManageProfileActivity activity = show(open(), form -> { });
            // Opening the picker twice checks that the locale holds on each open, not only the
            // first.
            for (int tap = 0; tap < 2; tap++) {
                row(activity, 5).findViewById(R.id.dateEditText).performClick();
                ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            assertEquals(Locale.CHINESE.getLanguage(), Locale.getDefault().getLanguage());
            row(activity, 9).performClick();
            // Waits until the server has logged at least one save request before reading its lang
            // field.
            waitUntil(() -> !standIn.server.requests("mobile_profile_save").isEmpty());
            assertEquals("CN", standIn.server.requests("mobile_profile_save").get(0).get("lang"));
        } finally {
            // Restores English so later tests in the same JVM do not inherit the Chinese default.
            Locale.setDefault(Locale.ENGLISH);
        }
    }

    /** A profile with no name on file: the name can be typed, and five characters are too few. */
    @Test
    public void shortNameIsRefusedWithItsMessage() {
        // An empty name on file makes the name row editable.
        ManageProfileActivity activity = show(open(), form -> form.setName(""));
        EditText name = row(activity, 2).findViewById(R.id.editText);
        assertTrue(name.isEnabled());
        // Five characters are below the accepted length, so the save is refused and nothing
        // reaches the server.
        name.setText("Tan M");
        row(activity, 9).performClick();

        assertEquals(activity.getString(R.string.NameLength), dialogMessage());
        assertTrue(standIn.server.requests("mobile_profile_save").isEmpty());
    }

    /** Each answer that validateAndSubmit checks, missing on its own, is reported with its message. */
    @Test
    public void eachMissingAnswerIsReportedWithItsMessage() {
        // Each refused call reloads the full valid form with one answer spoiled, so only that
        // answer can fail.
        ManageProfileActivity activity = open();
        // A five-character IC is too short for ICLength.
        refused(activity, form -> form.setPassport("A1234"), R.string.ICLength);
        refused(activity, form -> form.setGender(""), R.string.SelectGender);
        // "00000000" is the server's "no date", emptied when the row is shown
        refused(activity, form -> form.setDateOfBirth("00000000"), R.string.EnterDOB);
        // "-1" counts as no smoking answer chosen.
        refused(activity, form -> form.setSmokeHabit("-1"), R.string.SelectSmoke);
        refused(activity, form -> form.setAlcoholIntake(""), R.string.SelectAlcohol);
        // None of the five refusals sent a save request.
        assertTrue(standIn.server.requests("mobile_profile_save").isEmpty());
    }

    static void refused(ManageProfileActivity activity, Consumer<ProfileForm> fault, int message) {
        show(activity, fault);
        row(activity, 9).performClick();
        assertEquals(activity.getString(message), dialogMessage());
        // Dismissing the dialog makes isShowing false, so the next dialogMessage waits for a fresh
        // dialog instead of reading this one again.
        ConfirmDialog.dialog.dismiss();
    }

    /** Shows P001's form as loaded, with one change. */
    static ManageProfileActivity show(ManageProfileActivity activity, Consumer<ProfileForm> change) {
        // The form carries P001's loaded values. showProfileList rebuilds the rows, so position 9
        // must be waited for again.
        ProfileForm form = new ProfileForm();
        form.setClinicId("1");
        form.setPatientId("P001");
        form.setName("Tan Mei Ling");
        form.setPassport("850101-14-5678");
        form.setGender("Female");
        form.setDateOfBirth("01011985");
        form.setPhone("60123456789");
        form.setSmokeHabit("0");
        form.setAlcoholIntake("0");
        change.accept(form);
        activity.showProfileList(form);
        waitUntil(() -> activity.recyclerView.findViewHolderForAdapterPosition(9) != null);
        return activity;
    }

    @Test
    public void pickedPhotoBecomesTheProfilesPhoto() throws Exception {
        ManageProfileActivity activity = open();
        // Writes a real 4x4 JPEG into the cache so the returned Uri points at a file that can be
        // decoded.
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        row(activity, 1).findViewById(R.id.cameraImage).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source dialog is the choice that starts an ACTION_GET_CONTENT picker, as
        // the next asserts check.
        source.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageLoader.REQUEST_CODE, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Delivers the file Uri to the activity's result handler under the picker's request code.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The picked photo is kept in the saved item's passport field. The same non-empty value
        // must appear in the store, the current user, the first userList entry and the adapter.
        String stored = new InboxStore(activity).findAppointment("1", "P001").getPassport();
        assertFalse(stored.isEmpty());
        assertEquals(stored, MyApplication.currentUser.getPassport());
        assertEquals(stored, MyApplication.userList.get(0).getPassport());
        assertEquals(stored, activity.adapter.avatarBase64);
    }

    @Test
    public void deletingTheLastProfileRestartsAtTheSplash() {
        // Deletes the only profile through the toolbar's delete action, then confirms it in the
        // dialog.
        ManageProfileActivity activity = open();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        ConfirmDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = ChangePhoneTest.nextStarted(activity);
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that NEW_TASK and CLEAR_TASK are set, while any other
        // flags are ignored.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, next.getFlags() & clearTask);
        // The store, the static list, the current user and the count must all be reset after the
        // last profile goes.
        assertTrue(new InboxStore(activity).listAppointments().isEmpty());
        assertTrue(MyApplication.userList.isEmpty());
        assertNull(MyApplication.currentUser);
        assertEquals(0, MyApplication.userCount);
    }
}
