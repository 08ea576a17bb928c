package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.vital.VitalActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the vital signs (mobile_vital) and shows the server's answer on the vitals screen.
 */
public class VitalSubmitTask extends AsyncTask<String, Void, String> {
    public WeakReference<VitalActivity> activityRef;
    public JSONObject payload;

    public VitalSubmitTask(VitalActivity activity, JSONObject payload) {
        this.activityRef = new WeakReference<>(activity);
        this.payload = payload;
    }

    /**
     * A profile without a clinic has nowhere to send to: the "no clinic" dialog instead, and the
     * task stops before its request.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Cancelling here, before the task is queued, keeps doInBackground from running, and
        // doInBackground reads payload with no null check.
        if (payload == null || MyApplication.isNotLoggedIn()) {
            cancel(false);
            VitalActivity activity = activityRef.get();
            if (activity != null) {
                activity.showNoClinic();
            }
        }
    }

    @Override
    public String doInBackground(String... params) {
        // LinkedHashMap keeps the payload's key order in the request. optString sends every value
        // as text.
        Map<String, String> fields = new LinkedHashMap<>();
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, payload.optString(key));
        }
        new ServerApiClient(activityRef.get()).request("mobile_vital", fields, new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        // The answer arrives through the callback, not as the result, so onPostExecute gets null.
        return null;
    }

    /**
     * Success ("1"), a server error ("2") and a network error ("-1") all show their message.
     */
    public void handleResponse(JSONObject response) {
        VitalActivity activity = activityRef.get();
        // If the screen is gone or there is no response, nothing is shown.
        if (activity == null || response == null) {
            return;
        }
        // A response without "message" shows empty text.
        activity.showResult(response.optString("message", ""));
    }
}
