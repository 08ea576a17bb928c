package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import germs.sifrnet.clinicmobileapp.StandInServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerApiClientTest {
    static final String PHONE = "123456789";

    @Rule
    public StandInServer standIn = new StandInServer();

    final List<JSONObject> answers = new ArrayList<>();
    final ServerApiClient client = new ServerApiClient(RuntimeEnvironment.getApplication());

    JSONObject awaitAnswer() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; answers.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("no answer within 5 s", answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void verifyOtpLinksThePhoneToItsClinic() throws Exception {
        client.request("mobile_send_otp", Collections.singletonMap("phone", PHONE), answers::add);
        assertEquals("1", awaitAnswer().getString("status"));

        client.verifyOtp(PHONE, standIn.server.lastCode(PHONE), answers::add);
        JSONObject answer = awaitAnswer();
        assertEquals("1", answer.getString("status"));
        assertEquals("1", answer.getString("clinic_id"));
        assertEquals("Klinik Sejahtera", answer.getString("clinic_name"));
        assertEquals("P001", answer.getString("user_id"));
        assertEquals("Tan Mei Ling", answer.getString("user_name"));
    }

    @Test
    public void unreachableServerAnswersMinusOne() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/mini/");
        client.verifyOtp(PHONE, "000000", answers::add);
        assertEquals("-1", awaitAnswer().getString("status"));
    }
}
