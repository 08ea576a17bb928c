package clinicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the clinic's API server, which is absent here. It answers the requests that the
 * app's client (ServerApiClient) sends on the loopback address: a form POST to
 * <base>/<name>.php, e.g. mobile_queue.php with clinic_id and patient_id, answered with JSON
 * whose "status" is "1" for success or "2" with a "message" saying what failed, plus the fields
 * that the request's task reads. It answers from the clinics and patients of clinics.json and the
 * state that the requests build up in memory: the SMS codes it "sent" to each phone, the queue
 * numbers of each clinic, the patients' profiles and photos. Every request is recorded with its
 * fields, so that tests can see what arrived.
 */
public class ClinicServer {
    public static final String PATH = "/mini/";
    static final String[] CLINIC_FIELDS = {"clinic_id", "clinic_name", "clinic_address", "url"};
    static final String[] PROFILE_FIELDS = {"profile_code", "name", "passport", "gender", "dob", "smoking", "alcohol", "phone", "ref_code"};

    final Map<String, JSONObject> clinics = new HashMap<>();
    /** The patients, by clinic id and patient id joined with "/". */
    final Map<String, JSONObject> patients = new LinkedHashMap<>();
    final Map<String, String> smsByPhone = new HashMap<>();
    final Map<String, String> codeByPhone = new HashMap<>();
    final Map<String, Integer> queueByClinic = new HashMap<>();
    final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    final Random random = new Random();
    HttpServer http;

    /** Starts the server on the port given as the first argument (none: any free port) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        ClinicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** Starts a server with the data file's clinics and patients on 127.0.0.1 and the port given (0: any free port). */
    public static ClinicServer start(int port) throws IOException {
        ClinicServer server = new ClinicServer();
        server.load();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext(PATH, server::handle);
        server.http.createContext("/files/", server::file);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    /** The text of the last SMS sent to a phone, or null. */
    public synchronized String lastSms(String phone) {
        return smsByPhone.get(phone);
    }

    /** The code in the last SMS sent to a phone, or null. */
    public synchronized String lastCode(String phone) {
        String sms = smsByPhone.get(phone);
        return sms == null ? null : sms.substring(sms.length() - 6);
    }

    /** The fields of every request of that name (e.g. "mobile_vital") received so far, oldest first. */
    public synchronized List<Map<String, String>> requests(String name) {
        return new ArrayList<>(requests.getOrDefault(name, new ArrayList<>()));
    }

    /** The text fields stored for a patient (profile fields, phone, photo ...), or null for an unknown patient. */
    public synchronized Map<String, String> profile(String clinicId, String patientId) {
        JSONObject patient = patients.get(clinicId + "/" + patientId);
        if (patient == null) {
            return null;
        }
        Map<String, String> profile = new LinkedHashMap<>();
        for (Iterator<String> keys = patient.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (patient.opt(key) instanceof String) {
                profile.put(key, patient.optString(key));
            }
        }
        return profile;
    }

    void load() throws IOException {
        try (InputStream in = ClinicServer.class.getResourceAsStream("clinics.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray clinicList = data.getJSONArray("clinics");
            for (int i = 0; i < clinicList.length(); i++) {
                clinics.put(clinicList.getJSONObject(i).getString("clinic_id"), clinicList.getJSONObject(i));
            }
            JSONArray patientList = data.getJSONArray("patients");
            for (int i = 0; i < patientList.length(); i++) {
                JSONObject patient = patientList.getJSONObject(i);
                patients.put(patient.getString("clinic_id") + "/" + patient.getString("patient_id"), patient);
            }
        } catch (JSONException e) {
            throw new IOException("clinics.json: " + e.getMessage(), e);
        }
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length()).replace(".php", "");
        Map<String, String> fields = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
        requests.computeIfAbsent(name, key -> new ArrayList<>()).add(fields);
        String answer;
        try {
            answer = answer(name, fields).toString();
        } catch (JSONException e) {
            answer = "{\"status\":\"2\",\"message\":\"Server error\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** GET /files/<name>: the file of that name in files/ next to this class (an inbox image or PDF), or 404. */
    void file(HttpExchange exchange) throws IOException {
        try (InputStream in = ClinicServer.class.getResourceAsStream("files/" + exchange.getRequestURI().getPath().substring(7));
             OutputStream out = exchange.getResponseBody()) {
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
            out.write(body);
        }
    }

    static void parse(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    JSONObject answer(String name, Map<String, String> fields) throws JSONException {
        switch (name) {
            case "mobile_register_token":
            case "mobile_update_token":
            case "mobile_session":
            case "mobile_message_received":
                return status("1", null);
            case "mobile_send_otp":
                sendCode(fields.get("phone"));
                return status("1", "The code was sent to " + fields.get("phone"));
            case "mobile_verify_otp":
                return verify(fields.get("phone"), fields.get("otp"));
            case "mobile_queue":
            case "mobile_repeat_medicine":
            case "mobile_vital":
            case "mobile_photo":
            case "mobile_profile":
            case "mobile_profile_save":
            case "mobile_change_phone_otp":
            case "mobile_change_phone_verify":
            case "mobile_allergy":
            case "mobile_vaccination":
                JSONObject patient = patients.get(fields.get("clinic_id") + "/" + fields.get("patient_id"));
                return patient == null ? status("2", "Patient not found") : answer(name, patient, fields);
            default:
                return status("2", "Unknown request " + name);
        }
    }

    JSONObject answer(String name, JSONObject patient, Map<String, String> fields) throws JSONException {
        String patientName = patient.getString("name");
        switch (name) {
            case "mobile_queue":
                String queueNumber = String.format("A%03d", queueByClinic.merge(patient.getString("clinic_id"), 1, Integer::sum));
                return status("1", "Queue number " + queueNumber + " for " + patientName).put("queue_number", queueNumber);
            case "mobile_repeat_medicine":
                return status("1", "Repeat medicine requested for " + patientName);
            case "mobile_vital":
                return status("1", "Vital signs received");
            case "mobile_photo":
                patient.put("photo", fields.get("photo"));
                return status("1", "Photo received");
            case "mobile_profile":
                JSONObject profile = status("1", null);
                for (String key : PROFILE_FIELDS) {
                    profile.put(key, patient.optString(key));
                }
                return profile;
            case "mobile_profile_save":
                for (String key : PROFILE_FIELDS) {
                    if (fields.containsKey(key)) {
                        patient.put(key, fields.get(key));
                    }
                }
                return status("1", "Profile saved");
            case "mobile_change_phone_otp":
                sendCode(fields.get("phone"));
                return status("1", "The code was sent to " + fields.get("phone"));
            case "mobile_change_phone_verify":
                if (!takeCode(fields.get("phone"), fields.get("otp"))) {
                    return status("2", "The code is not valid");
                }
                patient.put("phone", fields.get("phone"));
                return status("1", "Phone changed");
            case "mobile_allergy":
                return status("1", null)
                        .put("msg1", clinics.get(patient.getString("clinic_id")).getString("clinic_name"))
                        .put("datetime", patient.optString("allergy_datetime"))
                        .put("list", patient.getJSONArray("allergies"));
            default: // mobile_vaccination
                return status("1", null).put("list", patient.getJSONArray("vaccines"));
        }
    }

    /** Issues a new 6-digit code for a phone; the older one is no longer valid. */
    void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codeByPhone.put(phone, code);
        smsByPhone.put(phone, "<#> Your clinic code is " + code);
    }

    /** Whether the code is the phone's current one; a right code is used up. */
    boolean takeCode(String phone, String code) {
        boolean right = code != null && code.equals(codeByPhone.get(phone));
        if (right) {
            codeByPhone.remove(phone);
        }
        return right;
    }

    /** Links a phone with a right code to its patient in the data file, or to clinic "-1" when none has that phone. */
    JSONObject verify(String phone, String code) throws JSONException {
        if (!takeCode(phone, code)) {
            return status("2", "The code is not valid");
        }
        JSONObject patient = null;
        for (JSONObject candidate : patients.values()) {
            if (candidate.getString("phone").equals(phone)) {
                patient = candidate;
                break;
            }
        }
        JSONObject clinic = patient == null ? null : clinics.get(patient.getString("clinic_id"));
        JSONObject answer = status("1", null);
        for (String key : CLINIC_FIELDS) {
            answer.put(key, clinic == null ? "" : clinic.getString(key));
        }
        if (patient == null) {
            return answer.put("clinic_id", "-1").put("user_id", phone).put("user_name", "");
        }
        return answer.put("user_id", patient.getString("patient_id")).put("user_name", patient.getString("name"));
    }

    static JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }
}
