/*
 * Runs one queue or repeat-medicine request for a profile and shows the server's message in a
 * ConfirmDialog. doInBackground builds the profile's patient fields, adds the first name as
 * patient_name, picks the request name from type, and hands all of it to ServerApiClient with a
 * callback. handleResponse then shows the message only if the activity still exists and is not
 * finishing.
 */
package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the clinic for a queue number ("Queue") or a repeat of medicine ("repeat") for a profile
 * and shows the server's answer.
 */
public class ServerRequestTask extends AsyncTask<String, Void, String> {
    /**
     * Held weakly, so a request still running does not keep a closed activity in memory.
     */
    public WeakReference<MainActivity> activityRef;
    public ProfileItem profile;
    public String type;

    public ServerRequestTask(MainActivity activity, ProfileItem profile, String type) {
        this.activityRef = new WeakReference<>(activity);
        this.profile = profile;
        this.type = type;
    }

    @Override
    public String doInBackground(String... params) {
        Map<String, String> fields = ServerApiClient.patientFields(profile);
        fields.put("patient_name", profile.getFirstName());
        // Only the exact, case-sensitive "Queue" sends mobile_queue; any other type, null
        // included, sends mobile_repeat_medicine.
        String name = "Queue".equals(type) ? "mobile_queue" : "mobile_repeat_medicine";
        new ServerApiClient(activityRef.get()).request(name, fields, new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        // Always null: the answer reaches the screen only through the callback above.
        return null;
    }

    public void handleResponse(JSONObject response) {
        MainActivity activity = activityRef.get();
        // By the time the callback runs, the activity may be gone or closing, and then no dialog
        // is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialog().show(activity, response.optString("message"));
    }
}
