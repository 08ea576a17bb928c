package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfilePhoneOTPActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the code for a profile's new phone (mobile_change_phone_verify); a right code makes it the
 * patient's phone. The phone is the full number; the server gets it without its country code "60".
 */
public class VerifyOtpTask extends AsyncTask<String, Void, String> {
    /**
     * The screen is held weakly, so a pending request does not keep a closed activity alive.
     */
    public WeakReference<ManageProfilePhoneOTPActivity> activityRef;
    public String phone;
    public String clinicId;
    public String patientId;
    public String otp;

    public VerifyOtpTask(ManageProfilePhoneOTPActivity activity, String phone, String clinicId, String patientId, String otp) {
        this.activityRef = new WeakReference<>(activity);
        this.phone = phone;
        this.clinicId = clinicId;
        this.patientId = patientId;
        this.otp = otp;
    }

    /**
     * The result arrives through the callback, so this always returns null.
     */
    @Override
    public String doInBackground(String... params) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("clinic_id", clinicId);
        fields.put("patient_id", patientId);
        // The phone needs at least two characters: "60123456789" is sent as "123456789". It must
        // match the number the code was requested for.
        fields.put("phone", phone.substring(2));
        // The code is sent exactly as entered.
        fields.put("otp", otp);
        // A collected activity gives a null context, which the client reads only when sending a
        // token.
        new ServerApiClient(activityRef.get()).request("mobile_change_phone_verify", fields, new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        return null;
    }

    /**
     * "1" or "3": the phone is changed; any other answer (a wrong code, a network error) shows its
     * message.
     */
    public void handleResponse(JSONObject response) {
        ManageProfilePhoneOTPActivity activity = activityRef.get();
        // A late answer is dropped once the screen is closing or gone.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A missing status becomes "" and goes to the dialog. A "-1" carries "Network error: …"
        // and a "2" "Server error".
        String status = response.optString("status", "");
        String message = response.optString("message", "");
        if (status.equals("1") || status.equals("3")) {
            activity.onPhoneChanged(message);
        } else {
            activity.showDialog(message);
        }
    }
}
