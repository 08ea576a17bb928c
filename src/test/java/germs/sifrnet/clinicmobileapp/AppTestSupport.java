package germs.sifrnet.clinicmobileapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import unnamed.ConfirmDialog;
import unnamed.PatientMappingDatabase;
import unnamed.QueuePopUpDialog;

/**
 * Test rule: forgets what the app keeps in static fields once a test ends, as a new process would,
 * so the next test starts the app afresh. Also waits for work the app does off the main thread.
 */
public class AppTestSupport extends ExternalResource {

    @Override
    protected void after() {
        // These are static fields and outlive a test in the same process. Any new static state
        // needs resetting here too.
        MyApplication.currentUser = null;
        MyApplication.userList = new ArrayList<>();
        MyApplication.startedCount = MyApplication.stoppedCount = 0;
        MyApplication.resumedCount = MyApplication.pausedCount = 0;
        PatientMappingDatabase.instance = null;
        MainActivity.inboxList = null;
        MainActivity.selectedHeader = null;
        ConfirmDialog.dialog = null;
        QueuePopUpDialog.instance = null;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before the first check, so even a condition that is already true
            // runs the posted main-thread work once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                // The sleep gives background threads time between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
