/*
 * Runs the verification-code screen for the number passed in as "POST_PHONE". It shows OtpAdapter
 * in a RecyclerView with the shared submit button, then registers an SmsReceiver for SMS_RETRIEVED
 * and starts the Play services SMS Retriever. An SMS delivered through onCodeReceived stops
 * listening and runs OtpVerifyTask with the phone number and message. onRegisterSuccess stores the
 * profile from the server JSON through InboxStore, refreshes MyApplication's user list and current
 * user, and moves on to StatusActivity. The receiver is unregistered on a received code, on
 * success, on any activity result and on destroy. Errors are swallowed there, so repeated
 * unregistering does no harm.
 */
package germs.sifrnet.clinicmobileapp.register;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.InboxStore;
import unnamed.OtpAdapter;
import unnamed.ProfileItem;
import unnamed.ResendCodeTask;
import unnamed.SmsReceiver;
import unnamed.OtpVerifyTask;

public class OTPActivity extends BaseActivity implements OtpAdapter.Listener, SmsReceiver.Listener {
    public OtpAdapter adapter;
    /**
     * Null if the screen was started without the extra. It is passed to every task as it stands.
     */
    public String phoneNumber;
    /**
     * Created in startSmsRetriever and replaced whenever that method runs again.
     */
    public SmsReceiver smsReceiver;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(this.getCurrentFocus()).getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the login layout, so the toolbar, list and button ids are the same as on the
        // login screen.
        setContentView(R.layout.activity_login);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle("");

        List<ProfileItem> list = MyApplication.userList;
        if (list != null && list.size() > 0) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("POST_PHONE");

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        MaterialButton submitButton = findViewById(R.id.mButton);
        submitButton.setEnabled(false);
        // The resendCode method reference is the adapter's way to start a ResendCodeTask for the
        // same number.
        adapter = new OtpAdapter(this::resendCode, submitButton, this);
        recyclerView.setAdapter(adapter);

        startSmsRetriever();
    }

    public void onRegisterSuccess(final JSONObject response) {
        unregisterSmsReceiver();
        // optString returns "" for absent keys, so the empty checks below also cover missing
        // fields.
        String clinic_id = response.optString("clinic_id");
        String clinic_name = response.optString("clinic_name");
        String user_id = response.optString("user_id");
        String user_name = response.optString("user_name");
        String clinic_address = response.optString("clinic_address");
        String clinic_url = response.optString("url");

        // The fallback name applies only when clinic_id is "-1" and no name came back. Example:
        // phone "123456789" gives user_name "60123456789".
        if ("-1".equals(clinic_id)) {
            if (user_name.isEmpty()) {
                user_name = "60" + phoneNumber;
            }
        }

        // An empty clinic name gets the placeholder whatever the clinic_id.
        if (clinic_name.isEmpty()) {
            clinic_name = "Sample Clinic";
        }
        InboxStore inboxStore = new InboxStore(this);
        ProfileItem profileItem = inboxStore.saveAppointment(clinic_id, user_id, user_name, clinic_name, "", clinic_address, clinic_url);
        // The list is reloaded after saving, so it is non-empty from now on and back or Up
        // navigation is enabled on the login and OTP screens.
        MyApplication.userList = inboxStore.listAppointments();
        MyApplication.setCurrentUser(profileItem);

        startActivity(new Intent(this, StatusActivity.class));
        // Finishing keeps back on the status screen from returning to code entry.
        finish();
    }

    public final void unregisterSmsReceiver() {
        // unregisterReceiver throws if the receiver is not registered, for example after an
        // earlier call. The catch lets every exit path call this freely.
        try {
            unregisterReceiver(smsReceiver);
        } catch(Exception e) {}
    }

    public void verifyCode(String message) {
        new OtpVerifyTask(this, phoneNumber, message).execute();
    }

    public void resendCode() {
        new ResendCodeTask(this, phoneNumber).execute();
    }

    public void refreshAdapter(String phoneNumber) {
        adapter.refresh();
    }

    /**
     * Network, timeout and server errors all show the message the same way through a fresh
     * ConfirmDialog.
     */
    public void showNetworkError(String message) {
        new ConfirmDialog().show(OTPActivity.this, message);
    }

    public void showTimeoutError(String message) {
        new ConfirmDialog().show(OTPActivity.this, message);
    }

    public void showServerError(String message) {
        new ConfirmDialog().show(OTPActivity.this, message);
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        //handle back button press from toolbar
        List<ProfileItem> list = MyApplication.userList;
        // Same rule as the login screen: leaving is allowed only once a stored profile exists.
        if (list != null && list.size() > 0) {
            finish();
            return true;
        }

        return false;
    }

    // a screen left before any code came in stops listening too
    @Override
    public void onDestroy() {
        unregisterSmsReceiver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //handle back button press BACK key or SWIPE back
        List<ProfileItem> list = MyApplication.userList;
        if (list != null && list.size() > 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCodeReceived(String message) {
        // Unregistering before verifying keeps a second matching SMS from starting a second
        // verification.
        unregisterSmsReceiver();
        verifyCode(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        unregisterSmsReceiver();
        super.onActivityResult(requestCode, resultCode, data);
    }

    // registers the SMS receiver and starts listening for the verification SMS
    public void startSmsRetriever() {
        smsReceiver = new SmsReceiver();
        smsReceiver.setListener(this);

        IntentFilter intentFilter = new IntentFilter();
        // SMS_RETRIEVED is the broadcast the SMS Retriever sends. The receiver is registered
        // before the retriever starts, so the broadcast has somewhere to go.
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        registerReceiver(smsReceiver, intentFilter);

        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
