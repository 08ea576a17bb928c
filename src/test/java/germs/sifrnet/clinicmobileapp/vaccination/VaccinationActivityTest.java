/*
 * Tests that the vaccination screen loads the current profile's vaccines from the server and lists
 * them. The current user is a ProfileItem whose birth date and last name fields carry the clinic
 * id and patient id. Once the adapter is set, the progress bar must be gone and two rows must be
 * listed. The first row shows the vaccine's name and its dose count.
 */
package germs.sifrnet.clinicmobileapp.vaccination;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProfileItem;
import unnamed.VaccineAdapter;

@RunWith(RobolectricTestRunner.class)
public class VaccinationActivityTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void theProfilesVaccinesAreListed() {
        ProfileItem profile = new ProfileItem();
        // These two fields carry the clinic id and patient id that the screen's request uses.
        profile.setBirthDate("1");
        profile.setLastName("P001");
        MyApplication.setCurrentUser(profile);
        VaccinationActivity activity = Robolectric.buildActivity(VaccinationActivity.class).setup().get();

        // The adapter is only set once the list has loaded, so the wait covers the request.
        waitUntil(() -> activity.recyclerView.getAdapter() != null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // The first row's holder exposes the name and dose text views directly.
        VaccineAdapter.RowHolder first = (VaccineAdapter.RowHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Hepatitis B", first.name.getText().toString());
        assertEquals("2/3", first.doses.getText().toString());
    }
}
