package germs.sifrnet.clinicmobileapp.manageprofile;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P001's phone 123456789 changes to a new number, confirmed with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ChangePhoneTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    /**
     * Nine digits are entered in full, and eight of them must leave the button disabled.
     */
    static final String NEW_PHONE = "187654321";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Before
    public void linkPatient() {
        new ManageProfileTest().linkPatient();
    }

    static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    ManageProfilePhoneOTPActivity codeScreen() {
        ManageProfileActivity profile = ManageProfileTest.open();
        // The phone field sits in row 6 of the profile list.
        ManageProfileTest.row(profile, 6).findViewById(R.id.phoneNumberEditText).performClick();
        ManageProfilePhoneActivity phoneScreen = Robolectric.buildActivity(ManageProfilePhoneActivity.class, nextStarted(profile)).setup().get();
        waitUntil(() -> phoneScreen.findViewById(R.id.phoneNumberEditText) != null);
        EditText entry = phoneScreen.findViewById(R.id.phoneNumberEditText);
        entry.setText(NEW_PHONE.substring(0, 8));
        assertFalse(phoneScreen.findViewById(R.id.mButton).isEnabled());
        entry.setText(NEW_PHONE);
        phoneScreen.findViewById(R.id.mButton).performClick();

        Intent toCode = nextStarted(phoneScreen);
        // The code screen receives the number with 60 put in front of it.
        assertEquals("60" + NEW_PHONE, toCode.getStringExtra("FULL_PHONE"));
        ManageProfilePhoneOTPActivity codeScreen = Robolectric.buildActivity(ManageProfilePhoneOTPActivity.class, toCode).setup().get();
        waitUntil(() -> standIn.server.lastSms(NEW_PHONE) != null);
        return codeScreen;
    }

    @Test
    public void newPhoneIsConfirmedWithTheCodeFromTheSms() {
        ManageProfilePhoneOTPActivity codeScreen = codeScreen();
        // Plays the SMS Retriever's broadcast with a success status and the full SMS text, from
        // which the screen must read the code itself.
        codeScreen.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, standIn.server.lastSms(NEW_PHONE)));

        // A correct code returns to the profile screen, finishes the code screen and stores the
        // new phone on the server.
        Intent back = nextStarted(codeScreen);
        assertEquals(ManageProfileActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(codeScreen.isFinishing());
        assertEquals(NEW_PHONE, standIn.server.profile("1", "P001").get("phone"));
    }

    @Test
    public void wrongCodeLeavesThePhoneAsItWas() {
        ManageProfilePhoneOTPActivity codeScreen = codeScreen();
        // Picks a six-digit code certain to differ from the one the server sent.
        String wrong = standIn.server.lastCode(NEW_PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) codeScreen.findViewById(R.id.otpEditText)).setText(wrong);
        codeScreen.findViewById(R.id.mButton).performClick();

        // The error dialog appears, the screen stays open and the server keeps the old number.
        assertEquals("The code is not valid", ManageProfileTest.dialogMessage());
        assertFalse(codeScreen.isFinishing());
        assertEquals("123456789", standIn.server.profile("1", "P001").get("phone"));
    }
}
