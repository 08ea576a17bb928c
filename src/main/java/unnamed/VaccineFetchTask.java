/*
 * Background task that asks ServerApiClient for a profile's vaccines and, from the response
 * callback, rebuilds the activity's vaccine list and refreshes its RecyclerView. The activity is
 * held only weakly, so if it has been collected, handleResponse drops the response. doInBackground
 * returns null right after the request starts, and the data arrives only through handleResponse.
 */
package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.vaccination.VaccinationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccineFetchTask extends AsyncTask<String, Void, String> {

    public WeakReference<VaccinationActivity> activityRef;
    public ProfileItem profile;

    public VaccineFetchTask(VaccinationActivity activity, ProfileItem profile) {
        this.activityRef = new WeakReference<>(activity);
        this.profile = profile;
    }

    @Override
    public String doInBackground(String... params) {

        // callback to fetch vaccines from the API
        ServerApiClient.ResponseCallback callback = new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        };

        // The client receives whatever the weak reference returns at this moment, which can be
        // null if the activity is already gone.
        ServerApiClient api = new ServerApiClient(activityRef.get());
        api.fetchVaccines(profile, callback);

        return null;
    }

    public void handleResponse(JSONObject jsonResponse) {


        VaccinationActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if(jsonResponse == null) {
            return;
        }

        // A missing status becomes the empty string and so fails the check below.
        String status = jsonResponse.optString("status", "");

        try {

            // Only status "1" replaces the list. Any other status keeps the previous vaccines but
            // still refreshes the view.
            if (status.equals("1")) {

                // The new list is assigned before parsing starts. If the third entry is not an
                // object, parsing stops there and the list keeps the first two items.
                activity.vaccines = new ArrayList<>();
                try {
                    JSONArray vaccines = jsonResponse.getJSONArray("list");
                    for (int i = 0; i < vaccines.length(); i++) {
                        JSONObject item = vaccines.getJSONObject(i);
                        VaccineItem vaccineItem = new VaccineItem();
                        // Missing keys fall back to empty strings and zero progress, so an
                        // incomplete entry is still added.
                        vaccineItem.setVaccineId(item.optString("vaccine_id",""));
                        vaccineItem.setName(item.optString("name",""));
                        vaccineItem.setDescription(item.optString("description",""));
                        vaccineItem.setDescription2(item.optString("description2",""));
                        vaccineItem.setProgress1(item.optInt("progress1",0));
                        vaccineItem.setProgress2(item.optInt("progress2",0));
                        vaccineItem.setType(item.optString("type",""));

                        activity.vaccines.add(vaccineItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached for every non-null response while the activity is alive, whatever the
            // status. Any exception thrown here is swallowed.
            activity.setupRecyclerView();
        } catch (Exception e) {
        }
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
