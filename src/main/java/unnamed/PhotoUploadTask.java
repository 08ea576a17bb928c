/*
 * Runs the upload as an AsyncTask whose own result is always null. doInBackground decodes the
 * image from its content URI and posts it with the profile's clinic and patient ids. The server's
 * answer, or a local status "2" when the image cannot be decoded, reaches handleResponse on the
 * main thread, which shows its message in a dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import germs.sifrnet.clinicmobileapp.MainActivity;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the photo picked for a profile to its clinic as base64 JPEG and shows the server's answer.
 */
public class PhotoUploadTask extends AsyncTask<String, Void, String> {
    /**
     * The reference is weak, so a pending upload does not keep a closed screen alive; each use
     * reads it again and checks it for null.
     */
    public WeakReference<MainActivity> activityRef;
    public ProfileItem profile;
    public Uri uri;

    public PhotoUploadTask(MainActivity activity, ProfileItem profile, Uri uri) {
        this.activityRef = new WeakReference<>(activity);
        this.profile = profile;
        this.uri = uri;
    }

    @Override
    public String doInBackground(String... params) {
        MainActivity activity = activityRef.get();
        if (activity == null || profile == null) {
            return null;
        }
        Bitmap bitmap = null;
        // Any failure while opening or decoding the stream leaves bitmap null, and the next check
        // turns that into an error dialog.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // handled below as an unreadable photo
        }
        if (bitmap == null) {
            // The call is posted to the UI thread because this method runs on a worker thread and
            // handleResponse opens a dialog.
            activity.runOnUiThread(() -> handleResponse(ServerApiClient.answer("2", "The photo could not be read")));
            return null;
        }
        Map<String, String> fields = ServerApiClient.patientFields(profile);
        // The photo field is added to the fresh map that patientFields returns, after clinic_id
        // and patient_id.
        fields.put("photo", Base64ImageDecoder.encodeBitmap(bitmap));
        new ServerApiClient(activity).request("mobile_photo", fields, new ServerApiClient.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        });
        return null;
    }

    public void handleResponse(JSONObject response) {
        MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialog().show(activity, response.optString("message"));
    }
}
