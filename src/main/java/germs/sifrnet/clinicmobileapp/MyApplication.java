/*
 * Holds app-wide static state: the current user, the messaging token, the resumed activity and the
 * lifecycle counters. At startup, onCreate initialises Firebase and the language, then copies
 * inbox sessions from the store opened before the default is renamed into the named default store.
 * It also imports clinic patient mappings as appointments, loads the user list, starts time sync
 * and sets the launcher badge to the unread session count. The lifecycle callbacks registered
 * there keep the counters and currentActivity current.
 */
package germs.sifrnet.clinicmobileapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import unnamed.BaseActivity;
import unnamed.DatabaseConfig;
import unnamed.InboxSession;
import unnamed.InboxStore;
import unnamed.NtpClock;
import unnamed.PatientMappingDatabase;
import unnamed.PatientRecord;
import unnamed.ProfileItem;
import unnamed.QueryResults;
import unnamed.RealmContext;
import unnamed.ServerApiClient;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static Context appContext;
    public static final String TAG = MyApplication.class.getSimpleName();
    public static String fcmToken ="";

    /**
     * Points only to a resumed activity: set on resume and cleared on pause. It is weak so it
     * never keeps a finished activity alive.
     */
    public static WeakReference<Activity> currentActivity;
    public static int startedCount = 0, resumedCount = 0;
    public static int stoppedCount = 0, pausedCount = 0;

    public static String getTag(){
        return TAG;
    }
    public static int userCount = 0;
    public static List<ProfileItem> userList = new ArrayList<>();

    public static String getLanguageCode(){
        String languageCode = "EN";
        if("cn".equals(Locale.getDefault().getLanguage()) || "zh".equals(Locale.getDefault().getLanguage())) languageCode = "CN";
        return languageCode;
    }
    public static String getFcmToken() {
        return fcmToken;
    }

    /**
     * Returns a new ProfileItem with only birth date, relation, last name, first name and passport
     * copied, or null when no user is set; callers work on this copy, not the shared object.
     */
    public static ProfileItem copyCurrentUser() {
        ProfileItem copy = null;
        if(currentUser!=null) {
            copy = new ProfileItem();
            copy.setBirthDate(currentUser.getBirthDate());
            copy.setRelation(currentUser.getRelation());
            copy.setLastName(currentUser.getLastName());
            copy.setFirstName(currentUser.getFirstName());
            copy.setPassport(currentUser.getPassport());
        }
        return copy;
    }

    /**
     * True while more starts than stops have been seen: A started, B started, A stopped gives 2 >
     * 1.
     */
    public static boolean isAppInForeground(){
        return startedCount > stoppedCount ;
    }

    public static boolean isNotLoggedIn() {
        // Reduces to: no current user, or a current user whose birth date is "-1".
        return ((currentUser!=null)&&(("-1").equals(currentUser.getBirthDate()))) || currentUser==null;
    }

    public static ProfileItem currentUser;
    public static void setCurrentUser(ProfileItem user) {
        currentUser = user;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Registered first so the counters include every activity from the first launch on.
        registerActivityLifecycleCallbacks(this);

        appContext = getApplicationContext();
        FirebaseApp.initializeApp(this);
        registerFcmToken();
        BaseActivity.applyChosenLanguage(this);

        RealmContext.init(this);
        // Opened with the configuration built before the name is set below; matching sessions are
        // copied out with copyFromRealm before the default configuration changes.
        RealmContext inboxContext = RealmContext.openRealm(new DatabaseConfig.Builder().allowWrites().build());
        QueryResults<InboxSession> results = inboxContext.where(InboxSession.class).findAll();
        List<InboxSession> inboxSessions = null;
        if (results.size() > 0) {
            inboxSessions = inboxContext.copyFromRealm(results);
        }

        DatabaseConfig config = new DatabaseConfig.Builder().allowWrites().name("germs.sifrnet.clinicmobileapp").build();
        RealmContext.setDefaultConfiguration(config);

        // Copy the sessions read with the initial configuration into the named default store
        if (inboxSessions != null) {
            if (inboxSessions.size() > 0) {

                // Each session goes in its own transaction. This copy runs on every start, since
                // the source store is not emptied here.
                RealmContext realmContext = RealmContext.getDefaultInstance();
                for (int i = 0; i < inboxSessions.size(); i++) {
                    InboxSession session = inboxSessions.get(i);
                    realmContext.beginTransaction();
                    realmContext.insertOrUpdate(session);
                    realmContext.commitTransaction();
                }
            }
        }

        PatientMappingDatabase dbHandler = PatientMappingDatabase.getInstance(getApplicationContext());
        ArrayList<PatientRecord> clinicPatients = dbHandler.getClinicPatients();

        InboxStore inboxStore = new InboxStore(MyApplication.this);

        // Turns each stored clinic mapping into an appointment: patient name becomes first name,
        // clinic name becomes last name and clinic address becomes phone, with empty birth date
        // and passport. An empty birth date is not "-1", so such users count as logged in. The
        // mappings are then cleared, so each is imported once.
        if (clinicPatients.size() > 0) {
            String cClinicId;
            String cId;
            String cFirstName;
            String cLastName;
            String cBirthDate;
            String cPhone;
            String cPassport;

            for (PatientRecord record : clinicPatients){
                cClinicId= record.getClinicId();
                cId= record.getPatientId();
                cFirstName = record.getPatientName();
                cLastName = record.getClinicName();
                cBirthDate = "";
                cPhone = record.getClinicAddress();
                cPassport = "";
                inboxStore.saveAppointment(cClinicId, cId, cFirstName, cLastName, cBirthDate, cPhone, cPassport);
            }

            dbHandler.clearClinicMappings();
        }

        userList = inboxStore.listAppointments();
        userCount = userList.size();
        // A failure to start time sync is ignored so that startup continues.
        try {
            NtpClock.getInstance().syncInBackground();
        } catch (Exception err) {

        }

        // A positive unread count is shown on the launcher icon; zero clears it.
        int total = inboxStore.countUnreadSessions();
        if (total > 0) {
            ShortcutBadger.applyCount(this, total);
        } else {
            ShortcutBadger.removeCount(this);
        }
    }

    /**
     * Fetches the token asynchronously. On failure fcmToken stays empty and nothing is sent; on
     * success it is stored and registered with the server.
     */
    public void registerFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                // Get new FCM registration token
                fcmToken = task.getResult();
                ServerApiClient serverApiClient = new ServerApiClient(MyApplication.this);
                serverApiClient.registerToken(fcmToken);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        resumedCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = null;
        pausedCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
