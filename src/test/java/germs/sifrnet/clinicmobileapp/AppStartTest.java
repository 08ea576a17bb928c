/*
 * Robolectric tests of the app start and of InboxStore. The first seeds an old Realm session and a
 * mapping database in its earlier layout, reruns MyApplication.onCreate, and checks that each
 * patient of the mapping row becomes a profile, that the mapping rows are emptied and that the
 * session survives. The second checks that InboxStore replaces a row saved again under the same
 * key, orders sessions, counts unread ones and deletes messages and sessions. The rule resets the
 * app's static fields after each test.
 */
package germs.sifrnet.clinicmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseConfig;
import unnamed.InboxMessage;
import unnamed.InboxSession;
import unnamed.InboxStore;
import unnamed.PatientMappingDatabase;
import unnamed.ProfileItem;
import unnamed.RealmContext;

/** The app's start, and the store rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Clears the static fields that MyApplication.onCreate and the screens fill, so each test
     * starts from nothing.
     */
    @Rule
    public AppTestSupport app = new AppTestSupport();

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startMovesOldSessionsAndClinicMappingsIntoTheStore() {
        InboxSession old = new InboxSession();
        old.setId("1|P001");
        old.setClinicName("Klinik Sejahtera");
        RealmContext.openRealm(new DatabaseConfig.Builder().build()).insertOrUpdate(old);
        // the mapping database as an earlier version left it: one row a clinic, listing its patients
        PatientMappingDatabase helper = PatientMappingDatabase.getInstance(context);
        SQLiteDatabase mappings = helper.getWritableDatabase();
        // Dropping the newer table and setting the stored version to 11 makes SQLiteOpenHelper
        // treat the file as that older version when it next opens it.
        mappings.execSQL("DROP TABLE CLINIC_PATIENT_MAPPING2");
        // Ids and names are joined by semicolons in one row and pair up by position: the second
        // id, P001, goes with the second name.
        mappings.execSQL("INSERT INTO CLINIC_PATIENT_MAPPING (CLINIC_ID,CLINIC_ADDRESS,CLINIC_NAME,PATIENT_ID,PATIENT_NAME) VALUES (?,?,?,?,?)",
                new Object[]{"1", "Jalan Ampang 1", "Klinik Sejahtera", "P000;P001", "Tan Ah Kow;Tan Mei Ling"});
        // The helper is closed so the next getInstance opens the file again and reads the version
        // set here.
        mappings.setVersion(11);
        helper.close();

        ((MyApplication) context).onCreate();

        // Two profiles come from one mapping row that lists two patients.
        assertEquals(2, MyApplication.userList.size());
        ProfileItem profile = new InboxStore(context).findAppointment("1", "P001");
        // The profile's fields hold other data: birth date holds the clinic id, last name the
        // patient id, and relation the clinic name.
        assertEquals("1", profile.getBirthDate());
        assertEquals("P001", profile.getLastName());
        assertEquals("Tan Mei Ling", profile.getFirstName());
        assertEquals("Klinik Sejahtera", profile.getRelation());
        // Once moved into the store, the old mapping rows are emptied.
        assertTrue(PatientMappingDatabase.getInstance(context).getClinicPatients().isEmpty());
        assertNotNull(new InboxStore(context).findSession("1", "P001"));
    }

    @Test
    public void storeKeepsOneRowPerKeyAndSortsAndDeletes() {
        InboxStore store = new InboxStore(context);
        store.saveAppointment("9", "P1", "Ann", "Clinic A", "", "", "");
        store.saveAppointment("10", "P1", "Bob", "Clinic B", "", "", "");
        // Same clinic 9 and patient P1 as the first save, so this replaces that row: there are
        // still two rows, and the first one has the updated name.
        store.saveAppointment("9", "P1", "Ann Lee", "Clinic A", "", "", "");
        List<ProfileItem> profiles = store.listAppointments();
        assertEquals(2, profiles.size());
        assertEquals("Ann Lee", profiles.get(0).getFirstName());

        store.saveEntry("P1", "9", "Clinic A", "Ann", message("m1", 2000));
        store.saveEntry("P1", "10", "Clinic B", "Bob", message("m2", 1000));
        store.saveEntry("P1", "9", "Clinic A", "Ann", message("m3", 3000));
        // Clinic 10, whose only message has the earliest time (1000 ms), is listed first, ahead of
        // clinic 9 with messages at 2000 and 3000 ms.
        assertEquals("10", store.listSessions().get(0).getClinicId());
        assertEquals("Clinic A", store.findSession("9", "P1").getClinicName());
        // Both sessions count as unread after their saves; deactivating clinic 9's session below
        // brings the count from 2 to 1.
        assertEquals(2, store.countUnreadSessions());

        store.deactivateSession("9", "P1");
        assertEquals(1, store.countUnreadSessions());
        // Deleting m1 leaves only m3 in clinic 9's session, so its message list goes from 2 to 1.
        store.deleteMessage("m1");
        assertEquals(1, store.findSession("9", "P1").getMessages().size());
        // Deleting a session removes it entirely, so looking it up afterwards gives null.
        store.deleteSession("10", "P1");
        assertNull(store.findSession("10", "P1"));
    }

    /**
     * Builds a text message whose content repeats its id and whose date is the given epoch
     * milliseconds.
     */
    static InboxMessage message(String id, long time) {
        InboxMessage message = new InboxMessage();
        message.setMessageId(id);
        message.setType("TXT");
        message.setContent("text " + id);
        message.setFileName("");
        message.setDate(new Date(time));
        return message;
    }
}
