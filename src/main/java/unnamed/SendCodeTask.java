/*
 * Like the resend flow, this posts only the phone to mobile_send_otp, and the answer reaches
 * handleResponse on the main thread through ServerApiClient. Status "1" or "3" counts as sent. A
 * failed connection ("-1") and an answer that is not JSON ("2") both go to the error dialog.
 */
package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.register.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Asks the server to send an SMS code to a phone number (without "60"); success goes to the
 * login screen's onCodeSent, any other answer to its error dialog.
 */
public class SendCodeTask extends AsyncTask<String, Void, String> {
    public WeakReference<LoginActivity> activityRef;
    public String phoneNumber;

    public SendCodeTask(LoginActivity activity, String phoneNumber) {
        this.activityRef = new WeakReference<>(activity);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String doInBackground(String... params) {
        // activityRef.get() may already be null here, and the client is then built with a null
        // context. The context is used only by the token calls, not by request.
        new ServerApiClient(activityRef.get()).request("mobile_send_otp", Collections.singletonMap("phone", phoneNumber), new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        return null;
    }

    public void handleResponse(JSONObject response) {
        LoginActivity activity = activityRef.get();
        // The isFinishing check keeps a dialog from being shown on a screen that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String status = response.optString("status");
        if (status.equals("1") || status.equals("3")) {
            activity.onCodeSent(response.optString("message"));
        } else {
            activity.showErrorDialog(response.optString("message"));
        }
    }
}
