/*
 * Every call goes through request, which runs post on a shared cached thread pool. When a callback
 * is given, request posts the result back through a main-looper Handler; the token calls pass
 * null, so their answers are discarded. post puts the fixed fields ahead of the caller's,
 * form-encodes them, and on HTTP 400 and above reads the body from the error stream. That body is
 * then parsed as JSON, so an HTTP error with a JSON body reaches the callback as that JSON, and
 * any other body becomes status "2".
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import germs.sifrnet.clinicmobileapp.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the clinic's API: every call posts its fields, with os, fcm, appversion and lang, to
 * {@code <base>/<name>.php} on a background thread and hands the JSON answer to the callback on
 * the main thread. A failed connection answers status "-1" and an answer that is not JSON status
 * "2", with the reason in "message".
 */
public class ServerApiClient {
    /** The system property that holds the API's base address. */
    public static final String BASE_URL_PROPERTY = "clinic.api.base";
    /**
     * This value is used when the system property is unset, and baseUrl adds a missing trailing
     * slash to either value.
     */
    public static final String DEFAULT_BASE_URL = "https://api.example/mini/";

    /**
     * In a cached pool each queued request gets an idle or new thread, so requests made at the
     * same time do not wait for each other.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread and may touch views.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    public interface ResponseCallback {
        void onResponse(JSONObject response);
    }

    public ServerApiClient(Context context) {
        this.context = context;
    }

    /**
     * A value without a trailing slash gets one, so a base of "x/api" and the name
     * "mobile_allergy" give "x/api/mobile_allergy.php".
     */
    public static String baseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    public void registerToken(String token) {
        sendToken("mobile_register_token", token);
    }

    public void updateToken(String token) {
        sendToken("mobile_update_token", token);
    }

    /**
     * The null callback means the answer is discarded. The device id comes from InboxStore, which
     * is built from the context given to the constructor; this is the only member that uses that
     * context.
     */
    public final void sendToken(String name, String token) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("token", token);
        fields.put("device_id", new InboxStore(context).getOrCreateDeviceId());
        request(name, fields, null);
    }

    public void verifyOtp(String phone, String otp, ResponseCallback callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("phone", phone);
        fields.put("otp", otp);
        request("mobile_verify_otp", fields, callback);
    }

    public void fetchAllergies(ProfileItem profile, ResponseCallback callback) {
        request("mobile_allergy", patientFields(profile), callback);
    }

    public void fetchVaccines(ProfileItem profile, ResponseCallback callback) {
        request("mobile_vaccination", patientFields(profile), callback);
    }

    /**
     * The clinic id and patient id of a profile, stored as its birth date and last name; both are
     * empty without a profile, which the server refuses.
     */
    public static Map<String, String> patientFields(ProfileItem profile) {
        // A LinkedHashMap keeps insertion order, so clinic_id is encoded before patient_id and
        // before any fields callers add later.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("clinic_id", profile == null ? "" : profile.getBirthDate());
        fields.put("patient_id", profile == null ? "" : profile.getLastName());
        return fields;
    }

    public void request(final String name, final Map<String, String> fields, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // For I/O and JSON parse failures, post returns a status object instead of
                // throwing, so in those cases the callback still receives a response.
                final JSONObject response = post(name, fields);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                }
            }
        });
    }

    public static JSONObject post(String name, Map<String, String> fields) {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("os", "android");
        all.put("fcm", MyApplication.getFcmToken());
        all.put("appversion", "29");
        all.put("lang", MyApplication.getLanguageCode());
        // putAll runs last, so a caller's field with one of these names replaces the default value
        // and keeps its earlier place in the order.
        all.putAll(fields);
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + name + ".php").openConnection();
            // The timeouts are 15 s to connect and 30 s to read; either one raises an IOException
            // and so becomes status "-1".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // With output enabled, the connection sends a POST once the body is written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(encode(all).getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and above are read from the error stream, so the server's own JSON
            // error still reaches the caller. A null error stream becomes an empty body in read,
            // which fails to parse and so gives status "2".
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = read(in);
            }
        } catch (IOException e) {
            // Status "-1" marks a transport failure, which callers such as ResendCodeTask handle
            // apart from server errors.
            return answer("-1", "Network error: " + e.getMessage());
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return answer("2", "Server error");
        }
    }

    /**
     * Builds the same status and message shape that the server returns, so callers handle local
     * failures and server answers the same way. put with a non-null key and a String value does
     * not throw, so the exception branch is not expected to run.
     */
    public static JSONObject answer(String status, String message) {
        JSONObject response = new JSONObject();
        try {
            response.put("status", status);
            response.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    /**
     * Joins entries with '&' in map order, URL-encoding each key and value as UTF-8 and sending a
     * null value as empty. For example, phone "0123" and name "A B" give "phone=0123&name=A+B".
     */
    public static String encode(Map<String, String> fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = field.getValue() == null ? "" : field.getValue();
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }

    /**
     * Copies 8 KB chunks until read returns no more bytes, then decodes the whole body as UTF-8; a
     * null stream gives "".
     */
    public static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
