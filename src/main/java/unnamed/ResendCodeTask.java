/*
 * Posts the phone to mobile_send_otp and routes the answer by its status. "1" or "3" calls
 * refreshAdapter with the same phone, and "-1", the client's failed-connection status, calls
 * showNetworkError. Any other value, including the "2" of an unreadable answer, calls
 * showServerError.
 */
package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.register.OTPActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Asks the server for a new SMS code for the phone being registered; success clears the code
 * entry, a network or server error shows its message.
 */
public class ResendCodeTask extends AsyncTask<String, Void, String> {
    public WeakReference<OTPActivity> activityRef;
    public String phoneNumber;

    public ResendCodeTask(OTPActivity activity, String phoneNumber) {
        this.activityRef = new WeakReference<>(activity);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String doInBackground(String... params) {
        // This only queues the request, so doInBackground returns at once and the answer reaches
        // handleResponse later on the main thread.
        new ServerApiClient(activityRef.get()).request("mobile_send_otp", Collections.singletonMap("phone", phoneNumber), new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        return null;
    }

    public void handleResponse(JSONObject response) {
        OTPActivity activity = activityRef.get();
        // The screen may have closed while the request was running; in that case the answer is
        // dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String status = response.optString("status");
        String message = response.optString("message");
        if (status.equals("1") || status.equals("3")) {
            activity.refreshAdapter(phoneNumber);
        } else if (status.equals("-1")) {
            activity.showNetworkError(message);
        } else {
            activity.showServerError(message);
        }
    }
}
