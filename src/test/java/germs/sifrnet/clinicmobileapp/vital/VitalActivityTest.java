/*
 * Robolectric tests of the vitals screen, each opening the screen for a chosen clinic id, typing
 * into the first form row and pressing the adapter's button. The StandInServer rule answers the
 * screen's requests and records their fields, so a test can compare what was sent. The
 * AppTestSupport rule supplies waitUntil, which polls until a condition holds. Each test reads the
 * outcome from the message of the static ConfirmDialog.dialog.
 */
package germs.sifrnet.clinicmobileapp.vital;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfirmDialog;
import unnamed.ProfileItem;
import unnamed.VitalAdapter;

@RunWith(RobolectricTestRunner.class)
public class VitalActivityTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    @Rule
    public StandInServer standIn = new StandInServer();

    VitalActivity activity;
    VitalAdapter.VitalViewHolder form;

    /** Opens the vitals screen for a profile of clinicId; "-1" is a profile without a clinic. */
    void open(String clinicId) {
        ProfileItem profile = new ProfileItem();
        // clinicId is passed to setBirthDate and the patient id P001 to setLastName; the first
        // test expects P001 back as patient_id.
        profile.setBirthDate(clinicId);
        profile.setLastName("P001");
        profile.setFirstName("Tan Mei Ling");
        profile.setRelation("Klinik Sejahtera");
        MyApplication.setCurrentUser(profile);
        // ConfirmDialog.dialog is static and outlives a test, so it is cleared here; otherwise
        // dialogMessage could read a dialog left by an earlier test.
        ConfirmDialog.dialog = null;
        // setup() takes the activity through create, start and resume so the recycler view is laid
        // out before its first view holder is fetched.
        activity = Robolectric.buildActivity(VitalActivity.class).setup().get();
        form = (VitalAdapter.VitalViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
    }

    String dialogMessage() {
        // Gives null while no dialog is shown, so waitUntil keeps polling until a dialog with the
        // expected text appears.
        return ConfirmDialog.dialog == null ? null : ((TextView) ConfirmDialog.dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void vitalsEnteredGiveTheBmiAndReachTheServer() {
        open("1");
        form.input1a.setText("120");
        form.input1b.setText("80");
        form.input2.setText("72");
        form.input3.setText("56");
        form.input4.setText("175");
        form.input5.setText("70");
        // Height 175 and weight 70 give 70 / (1.75 × 1.75) = 22.857, shown with one decimal as
        // 22.9 and sent as 22.86.
        assertEquals("22.9", activity.adapter.lableBMI.getText().toString());

        activity.adapter.mButton.performClick();
        // The reply arrives from the server, so the test polls for mobile_vital's "Vital signs
        // received" instead of asserting at once.
        waitUntil(() -> "Vital signs received".equals(dialogMessage()));
        Map<String, String> sent = standIn.server.requests("mobile_vital").get(0);
        assertEquals("P001", sent.get("patient_id"));
        assertEquals(22.86, Double.parseDouble(sent.get("BMI")), 0.01);
        // The glucose typed as 56 must arrive as 5.6.
        assertEquals(5.6, Double.parseDouble(sent.get("Glucose")), 0.001);
        // BloodPressure2 carries the diastolic value typed into input1b.
        assertEquals(80, Double.parseDouble(sent.get("BloodPressure2")), 0.001);
    }

    @Test
    public void anEmptyFormIsRefusedByItsOwnCheck() {
        open("1");
        activity.adapter.mButton.performClick();
        // Checked without waiting: the refusal shows during the click itself, before anything
        // could reach the server.
        assertEquals(activity.getString(R.string.PleaseEnterYourVitalDetails), dialogMessage());

        // values typed and cleared again count as not entered
        form.input1a.setText("120");
        form.input4.setText("175");
        form.input5.setText("70");
        form.input1a.setText("");
        form.input4.setText("");
        form.input5.setText("");
        assertEquals("", activity.adapter.lableBMI.getText().toString());
        // Cleared so that the next assertion reads the dialog of the second click, not the first
        // one's.
        ConfirmDialog.dialog = null;
        activity.adapter.mButton.performClick();
        assertEquals(activity.getString(R.string.PleaseEnterYourVitalDetails), dialogMessage());
    }

    @Test
    public void aProfileWithoutClinicGetsTheNoClinicDialog() {
        open("-1");
        form.input2.setText("72");
        activity.adapter.mButton.performClick();
        assertEquals(activity.getString(R.string.NoLinkAnyClinic), dialogMessage());
        // The no-clinic refusal happens before any request, so the server has recorded no
        // mobile_vital call.
        assertTrue(standIn.server.requests("mobile_vital").isEmpty());
    }

    @Test
    public void aDiastolicAbove160IsRefusedEvenWithoutSystolic() {
        open("1");
        // Only the diastolic field is filled; the limit still applies with the systolic field
        // empty.
        form.input1b.setText("161");
        activity.adapter.mButton.performClick();
        assertEquals(activity.getString(R.string.MaxBloodPressure), dialogMessage());
    }
}
