package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfileActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the edited profile form to the clinic (mobile_profile_save) and shows the server's answer.
 * The form's values go back in the server's shape: gender "M"/"F", the date "yyyy-MM-dd" (from
 * "dd/MM/yyyy" or "ddMMyyyy"), the phone without its country code "60".
 */
public class SaveProfileTask extends AsyncTask<String, Void, String> {
    public WeakReference<ManageProfileActivity> activityRef;
    public ProfileForm form;

    public SaveProfileTask(ManageProfileActivity activity, ProfileForm form) {
        this.activityRef = new WeakReference<>(activity);
        this.form = form;
    }

    /**
     * The result arrives through the callback, so this always returns null.
     */
    @Override
    public String doInBackground(String... params) {
        String gender = form.getGender();
        // "01/02/2003" becomes "01022003", the same shape as a date typed without slashes.
        String dob = form.getDateOfBirth().replace("/", "");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("clinic_id", form.getClinicId());
        fields.put("patient_id", form.getPatientId());
        fields.put("profile_code", form.getProfileCode());
        fields.put("name", form.getName());
        fields.put("passport", form.getPassport());
        // Only the first letter is kept, uppercased with Locale.US so the device language cannot
        // change it: "male" gives "M", "" stays "".
        fields.put("gender", gender.isEmpty() ? "" : gender.substring(0, 1).toUpperCase(Locale.US));
        // Eight digits are read as ddMMyyyy: "01022003" gives "2003-02-01". Any other length, such
        // as "1/2/2003" (sent as "122003"), goes unchanged.
        fields.put("dob", dob.length() == 8 ? dob.substring(4, 8) + "-" + dob.substring(2, 4) + "-" + dob.substring(0, 2) : dob);
        fields.put("smoking", form.getSmokeHabit());
        fields.put("alcohol", form.getAlcoholIntake());
        // The phone needs at least two characters: "60123456789" is sent as "123456789".
        fields.put("phone", form.getPhone().substring(2));
        fields.put("ref_code", form.getRefCode());
        new ServerApiClient(activityRef.get()).request("mobile_profile_save", fields, new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        return null;
    }

    /**
     * Success ("Profile saved") and errors alike are shown with the server's message.
     */
    public void handleResponse(JSONObject response) {
        ManageProfileActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialog().show(activity, response.optString("message"));
    }
}
