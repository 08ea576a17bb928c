/*
 * Tests phone-number sign-in across LoginActivity, OTPActivity and StatusActivity. Robolectric
 * does not launch the next screen, so nextStarted collects each started intent and the test builds
 * the next activity from it. The flow tests use the server's SMS text, then the store and static
 * user state written once the code is accepted. Other tests cover the server's rejection message,
 * an unreachable server, the submit button's length rule, numbers returned by the credentials
 * picker and blocked back navigation when no profile exists.
 */
package germs.sifrnet.clinicmobileapp.register;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.StandInServer;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfirmDialog;
import unnamed.InboxStore;
import unnamed.ServerApiClient;

@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    /**
     * Nine digits. The same string is typed into the form and used as the key for the server's
     * last SMS.
     */
    static final String PHONE = "123456789";

    @Rule
    public StandInServer standIn = new StandInServer();

    static LoginActivity login() {
        // An empty profile list makes the login screen behave as for a first sign-in, which the
        // back-navigation test relies on.
        MyApplication.userList = new ArrayList<>();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The next screen started (by class name) or the next intent with that action; others are skipped. */
    public static Intent nextStarted(String target) {
        // A one-element array lets the lambda keep the intent it takes. Each
        // getNextStartedActivity call consumes an intent, so any that do not match are dropped.
        // Intents without a component, such as the picker, are matched by action.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && target.equals(next[0].getComponent() != null ? next[0].getComponent().getClassName() : next[0].getAction()));
        return next[0];
    }

    @Test
    public void knownPatientRegistersWithTheCodeFromTheSms() {
        LoginActivity login = login();
        EditText phone = login.findViewById(R.id.phoneNumberEditText);
        phone.setText(PHONE);
        // Submitting the number makes the server send an SMS, and the OTP screen is started with
        // the number in POST_PHONE.
        login.submitButton.performClick();

        Intent toOtp = nextStarted(OTPActivity.class.getName());
        assertEquals(PHONE, toOtp.getStringExtra("POST_PHONE"));
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, toOtp).setup().get();
        // Builds the broadcast that SmsRetriever would deliver, using the server's latest SMS
        // text, so the OTP screen reads the code itself.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, standIn.server.lastSms(PHONE));
        otp.sendBroadcast(sms);

        Intent toStatus = nextStarted(StatusActivity.class.getName());
        // After the code is accepted, the OTP screen finishes and the patient is saved under
        // clinic 1 and P001. The first-name field holds the name and the last-name field holds the
        // patient id.
        assertTrue(otp.isFinishing());
        assertEquals("Tan Mei Ling", new InboxStore(otp).findAppointment("1", "P001").getFirstName());
        assertEquals("P001", MyApplication.currentUser.getLastName());
        assertTrue(MyApplication.userList.stream().anyMatch(p -> "P001".equals(p.getLastName())));

        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, toStatus).setup().get();
        assertEquals("Klinik Sejahtera", ((TextView) status.findViewById(R.id.clinic)).getText().toString());
        // The status screen's button closes it.
        status.findViewById(R.id.mButton).performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndResendClearsTheEntry() {
        ConfirmDialog.dialog = null;
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class,
                new Intent().putExtra("POST_PHONE", PHONE)).setup().get();
        ((EditText) otp.findViewById(R.id.otpEditText)).setText("000000");
        otp.findViewById(R.id.mButton).performClick();

        waitUntil(() -> ConfirmDialog.dialog != null && ConfirmDialog.dialog.isShowing());
        TextView message = ConfirmDialog.dialog.findViewById(android.R.id.message);
        assertEquals("The code is not valid", message.getText().toString());
        assertFalse(otp.isFinishing());

        // resending asks for a new code and clears the entry
        otp.findViewById(R.id.resend).performClick();
        // Waits for both a new SMS and the disabled button, because clearing the entry disables
        // the button.
        waitUntil(() -> standIn.server.lastSms(PHONE) != null && !otp.findViewById(R.id.mButton).isEnabled());
        assertEquals("", ((EditText) otp.findViewById(R.id.otpEditText)).getText().toString());
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorAndLetsTheUserRetry() throws Exception {
        // Binding port 0 gets a free port, and closing it leaves nothing listening there. The
        // client's base URL then points at a port that refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ServerApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/mini/");
        }
        ConfirmDialog.dialog = null;
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.phoneNumberEditText)).setText(PHONE);
        login.submitButton.performClick();

        waitUntil(() -> ConfirmDialog.dialog != null && ConfirmDialog.dialog.isShowing());
        TextView message = ConfirmDialog.dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Network error"));
        // After the network error the submit button is enabled again, so the user can retry.
        assertTrue(login.submitButton.isEnabled());
    }

    @Test
    public void sevenDigitsKeepTheButtonDisabled() {
        // Seven digits fall short of what enables the submit button.
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.phoneNumberEditText)).setText("1234567");
        assertFalse(login.submitButton.isEnabled());
    }

    @Test
    public void pickedNumberLosesItsPrefixAndOthersAreIgnored() {
        LoginActivity login = login();
        // Focusing the phone field starts the credentials picker, and nextStarted consumes that
        // intent.
        login.findViewById(R.id.phoneNumberEditText).requestFocus();
        nextStarted("com.google.android.gms.auth.api.credentials.PICKER");
        // A +60 prefix is stripped, and so is a leading 0. A +65 number is ignored, and the
        // previous number is kept both in the field and in phoneNumber.
        pick(login, "+60198765432");
        assertEquals("198765432", login.phoneNumber);
        pick(login, "0123456789");
        assertEquals("123456789", login.phoneNumber);
        pick(login, "+6512345678");
        assertEquals("123456789", login.phoneNumber);
        EditText phone = login.findViewById(R.id.phoneNumberEditText);
        assertEquals("123456789", phone.getText().toString());
    }

    static void pick(LoginActivity login, String number) {
        Intent data = new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder(number).build());
        // Delivers the picked credential straight to onActivityResult, without going through a
        // real picker.
        login.onActivityResult(999, Activity.RESULT_OK, data);
        waitUntil(() -> true);
    }

    @Test
    public void withoutAProfileThereIsNoWayBack() {
        LoginActivity login = login();
        // With no profile saved, neither back nor up navigation may finish the login screen.
        login.onBackPressed();
        assertFalse(login.onSupportNavigateUp());
        assertFalse(login.isFinishing());
    }
}
