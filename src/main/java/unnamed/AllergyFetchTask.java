/*
 * Fetches the allergy list for a session off the main thread and copies a successful response into
 * the waiting activity. doInBackground builds a ServerApiClient from the activity and passes
 * handleResponse as the callback. handleResponse rechecks the weak reference; for status "1" it
 * replaces the activity's items, clinic name and record date, then calls setupList so the screen
 * can show them.
 */
package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.allergy.AllergyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllergyFetchTask extends AsyncTask<String, Void, String> {

    public WeakReference<AllergyActivity> activityRef;
    public ProfileItem session;

    public AllergyFetchTask(final AllergyActivity activity, ProfileItem session) {
        this.activityRef = new WeakReference<>(activity);
        this.session = session;
    }

    @Override
    public String doInBackground(String... params) {
        // The activity may already be gone here, so handleResponse reads the reference again
        // before it writes any field.
        AllergyActivity activity = activityRef.get();
        ServerApiClient apiClient = new ServerApiClient(activity);
        apiClient.fetchAllergies(session, new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject object) {
                handleResponse(object);
            }
        });
        return null;
    }

    public void handleResponse(JSONObject object) {
        AllergyActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (object == null) {
            return;
        }
        String status = object.optString("status", "");
        try {
            JSONArray list;
            // Any other status leaves the activity untouched, including the empty default used
            // when the key is missing.
            if (status.equals("1")) {
                //يتم تعريف مصفوفة الحساسية
                activity.items = new ArrayList<String>();
                //نقوم حفظ أسم العيادة
                activity.clinicName = object.optString("msg1", "");
                //نقوم حفظ تاريخ تسجيل البيانات
                activity.recordDate = object.optString("datetime", "");
                //نقوم بقراءة البيانات
                try {
                    // A missing or malformed list is only printed. Strings read before the failure
                    // stay in items, and setupList still runs.
                    list = object.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        activity.items.add(list.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //نقوم بحفظ البيانات في لوائح الأدوية
                activity.setupList();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
