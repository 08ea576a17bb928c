package unnamed;

import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfileActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Loads a profile's form from its clinic (mobile_profile) and hands it to the profile screen. The
 * server's values become the form's: gender "M"/"F" becomes "Male"/"Female", the date "yyyy-MM-dd"
 * becomes "ddMMyyyy", and the local phone number gets its country code "60" in front.
 */
public class ProfileFormLoadTask extends AsyncTask<String, Void, String> {
    public WeakReference<ManageProfileActivity> activityRef;
    public ProfileItem profile;

    public ProfileFormLoadTask(ManageProfileActivity activity, ProfileItem profile) {
        this.activityRef = new WeakReference<>(activity);
        this.profile = profile;
    }

    /**
     * The result arrives through the callback, so this always returns null.
     */
    @Override
    public String doInBackground(String... params) {
        // The request runs from the background thread. Its answer reaches handleResponse through
        // the callback.
        new ServerApiClient(activityRef.get()).request("mobile_profile", ServerApiClient.patientFields(profile), new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        return null;
    }

    /**
     * Status "1" or "3" shows the form; any other answer shows its message and leaves the screen
     * loading.
     */
    public void handleResponse(JSONObject response) {
        ManageProfileActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A missing status reads as "" and counts as an error.
        String status = response.optString("status", "");
        if (status.equals("1") || status.equals("3")) {
            activity.showProfileList(toForm(response));
        } else {
            new ConfirmDialog().show(activity, response.optString("message"));
        }
    }

    public ProfileForm toForm(JSONObject response) {
        ProfileForm form = new ProfileForm();
        form.setClinicId(profile.getBirthDate());
        form.setPatientId(profile.getLastName());
        form.setProfileCode(response.optString("profile_code"));
        form.setName(response.optString("name"));
        form.setPassport(response.optString("passport"));
        String gender = response.optString("gender");
        // Any gender other than "M" or "F", including a missing one, becomes "".
        form.setGender(gender.equals("M") ? "Male" : gender.equals("F") ? "Female" : "");
        String dob = response.optString("dob");
        // For example, "1990-12-25" becomes "25" + "12" + "1990" = "25121990". Any length other
        // than 10 gives "".
        form.setDateOfBirth(dob.length() == 10 ? dob.substring(8, 10) + dob.substring(5, 7) + dob.substring(0, 4) : "");
        form.setSmokeHabit(response.optString("smoking"));
        form.setAlcoholIntake(response.optString("alcohol"));
        // optString gives "" for a missing phone, so the form then holds only "60".
        form.setPhone("60" + response.optString("phone"));
        form.setRefCode(response.optString("ref_code"));
        return form;
    }
}
