package germs.sifrnet.clinicmobileapp.dashboard;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.MainActivity;
import germs.sifrnet.clinicmobileapp.MainScreenTest;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.StandInServer;
import germs.sifrnet.clinicmobileapp.allergy.AllergyActivity;
import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfileActivity;
import germs.sifrnet.clinicmobileapp.vital.VitalActivity;
import germs.sifrnet.clinicmobileapp.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.InboxStore;
import unnamed.ProfileItem;

/** The dashboard and the allergies screen. */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    @Rule
    public StandInServer standIn = new StandInServer();

    @Before
    public void linkProfile() {
        // Reset first as well as in englishAgain, so the English texts asserted below hold
        // whatever ran before.
        Locale.setDefault(Locale.ENGLISH);
        ProfileItem profile = new InboxStore(RuntimeEnvironment.getApplication())
                .saveAppointment("1", "P001", "Tan Mei Ling", "Klinik Sejahtera", "", "12 Jalan Mawar, Kuala Lumpur", "");
        MyApplication.userList = new ArrayList<>(Arrays.asList(profile));
        MyApplication.setCurrentUser(profile);
    }

    @After
    public void englishAgain() {
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Lays out every row of the list and returns the one at position. */
    static View row(RecyclerView list, int position) {
        // A height spec of 0 is UNSPECIFIED, so the list measures to the full height of its
        // content. Laying it out at that height binds every row, so
        // findViewHolderForAdapterPosition does not return null for a row that would otherwise be
        // off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theRowsOpenTheirScreens() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Class<?>[] screens = {VitalActivity.class, AllergyActivity.class, ManageProfileActivity.class, WebViewActivity.class};
        Intent started = null;
        // Rows 1 to 4 map to screens[0] to screens[3], and row 0 is never clicked. Each click's
        // intent is taken before the next click, so getNextStartedActivity returns the one that
        // click produced.
        for (int position = 1; position <= 4; position++) {
            row(list, position).performClick();
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[position - 1].getName(), started.getComponent().getClassName());
        }
        // After the loop, started holds the web view's intent from row 4. Its url must carry the
        // current profile's clinic and patient ids.
        assertTrue(started.getStringExtra("url").contains("clinic_id=1&patient_id=P001"));
    }

    @Test
    public void theLanguageChosenOnTheDashboardShowsOnTheScreenUnderneathAndLasts() {
        ActivityController<MainActivity> main = MainScreenTest.startThroughSplash();
        // The dashboard is opened the way a user reaches it, and the intent main recorded is
        // handed to buildActivity so the dashboard gets the same extras.
        MainScreenTest.row(main.get(), 1).findViewById(R.id.imageButton6).performClick();
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        // Main is paused and stopped as it would be while the dashboard covers it.
        main.pause().stop();
        DashboardActivity english = controller.get();
        Toolbar toolbar = english.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_language, 0);
        // Choosing a language recreates the dashboard, so the controller's activity becomes a new
        // instance. The wait ends once it is no longer the English one.
        waitUntil(() -> controller.get() != english);

        assertEquals("cn", Locale.getDefault().getLanguage());
        TextView vitals = row(controller.get().findViewById(R.id.mRecyclerView), 1).findViewById(R.id.title);
        assertEquals("生命体征", vitals.getText().toString());

        MainActivity underneath = main.get();
        // Bringing main back must also recreate it in the new language, hence the wait for a
        // different instance.
        main.restart().resume();
        waitUntil(() -> main.get() != underneath);
        assertEquals("排队", ((TextView) MainScreenTest.row(main.get(), 1).findViewById(R.id.a)).getText().toString());

        Locale.setDefault(Locale.ENGLISH); // a new start begins in the system's language
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        // After the application's onCreate runs again with the default locale back to English, the
        // chosen language must still be restored, so the row keeps its Chinese text.
        MainActivity restarted = MainScreenTest.startThroughSplash().get();
        assertEquals("排队", ((TextView) MainScreenTest.row(restarted, 1).findViewById(R.id.a)).getText().toString());
    }

    @Test
    public void theAllergiesOfTheCurrentProfileAreListed() {
        // Saves the profile record for clinic 1 and patient P001 that findProfile reads back at
        // the end.
        new InboxStore(RuntimeEnvironment.getApplication()).saveProfile("1", "P001", "1");
        AllergyActivity activity = Robolectric.buildActivity(AllergyActivity.class).setup().get();
        waitUntil(() -> activity.adapter != null);

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(Arrays.asList("Penicillin", "Peanuts"), activity.items);
        // The first allergy, items index 0, appears in row 1 of the list, not row 0.
        TextView first = row(activity.recyclerView, 1).findViewById(R.id.title);
        assertEquals("Penicillin", first.getText().toString());
        // the allergy badge of the profile is cleared once its allergies are shown
        assertEquals("0", new InboxStore(activity).findProfile("1", "P001").getBadge1());
    }
}
