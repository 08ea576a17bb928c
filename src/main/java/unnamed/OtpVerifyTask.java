/*
 * Background task that passes a phone number and token to ServerApiClient.verifyOtp and routes the
 * JSON reply to the activity by its status field. The activity is held only through a
 * WeakReference, so a reply that arrives after it is gone is dropped.
 */
package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.register.OTPActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OtpVerifyTask extends AsyncTask <String, Void, String> {
    public WeakReference<OTPActivity> activityRef;
    public String phoneNumber;

    public String token;
    public OtpVerifyTask(OTPActivity activity, String phoneNumber, String token) {
        activityRef = new WeakReference<>(activity);
        this.token = token;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String doInBackground(String... urls) {
        // Call ServerApiClient.verifyOtp and handle callback
        new ServerApiClient(activityRef.get()).verifyOtp(phoneNumber, token, new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject responseObj) {
                handleResponse(responseObj);
            }
        });
        // The result is always null; any reply arrives only through the callback.
        return null;
    }

    public void handleResponse(JSONObject responseObj) {
        OTPActivity activity = activityRef.get();
        if (activity == null) return;

        if (responseObj == null)
            return;
        // A missing status becomes "-3", which matches no branch, so nothing is shown. "-1" shows
        // a network error, "1" or "3" counts as success, and "2" shows a server error.
        String status = responseObj.optString("status", "-3");
        String message = responseObj.optString("message", "");
        try {
            if (status.equals("-1")) {
                activity.showNetworkError(message);
            } else if (status.equals("1") || status.equals("3")) {
                activity.onRegisterSuccess(responseObj);
            } else if (status.equals("2")) {
                activity.showServerError(message);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
