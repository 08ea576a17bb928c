/*
 * Verifies a one-time code sent to a patient's new phone number. onCreate reads phone, clinic id
 * and patient id from the intent. It sets up an OtpAdapter whose resend action is requestOtp,
 * registers an SmsReceiver and starts the SMS Retriever, and then requests the first code. A code
 * that arrives by SMS reaches onCodeReceived, which stops listening and runs VerifyOtpTask through
 * verifyOtp. onPhoneChanged returns to a fresh profile screen, and onResendOtp refreshes the
 * adapter. The receiver is unregistered when a code arrives, on any activity result, on phone
 * change and on destroy, so unregisterSmsReceiver must survive repeated calls.
 */
package germs.sifrnet.clinicmobileapp.manageprofile;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.R;

import java.util.Objects;

import unnamed.OtpAdapter;
import unnamed.RequestOtpTask;
import unnamed.BaseActivity;
import unnamed.VerifyOtpTask;
import unnamed.ConfirmDialog;
import unnamed.SmsReceiver;

public class ManageProfilePhoneOTPActivity extends BaseActivity implements OtpAdapter.Listener, SmsReceiver.Listener {

    //Adapters
    public OtpAdapter adapter;

    //Variables
    public String phone;
    /**
     * Set once in onCreate from the intent. The three values are sent with both the request task
     * and the verify task.
     */
    public String clinicId;
    public String patientId;

    //Broadcast receiver
    public SmsReceiver smsReceiver;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The receiver is dropped before verifying, so a later SMS broadcast cannot start a second
     * verification.
     */
    @Override
    public void onCodeReceived(final String message) {
        //Unregister broadcast
        unregisterSmsReceiver();

        verifyOtp(message);
    }

    /**
     * A retriever timeout triggers no action; the screen stays as it is.
     */
    @Override
    public void onTimeout() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // a screen left before any code came in stops listening too
    @Override
    public void onDestroy() {
        unregisterSmsReceiver();
        super.onDestroy();
    }

    /**
     * Any result returned to this screen also stops SMS listening before the normal handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //Unregister broadcast
        unregisterSmsReceiver();

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        //Get information from intent
        phone = getIntent().getStringExtra("FULL_PHONE");
        clinicId = getIntent().getStringExtra("CLINIC_ID");
        patientId = getIntent().getStringExtra("PATIENT_ID");

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        MaterialButton mButton = findViewById(R.id.mButton);
        mButton.setEnabled(false);

        //to get adapter
        adapter = new OtpAdapter(this::requestOtp, mButton, this);

        //to set adapter
        recyclerView.setAdapter(adapter);

        //Register broadcast
        startSmsListener();

        // The first code for the new phone is asked for once the receiver listens.
        requestOtp();
    }

    //Method made for showing dialog
    public void showDialog(String message) {
        // Shows the message through ConfirmDialog's single-message form.
        new ConfirmDialog().show(ManageProfilePhoneOTPActivity.this, message);

    }

    //Request OTP
    public void requestOtp() {
        new RequestOtpTask(ManageProfilePhoneOTPActivity.this, phone, clinicId, patientId).execute();
    }

    /**
     * Registers smsReceiver for the SMS_RETRIEVED action and then starts the retriever. The
     * success and failure callbacks are empty, so a failed start is not reported.
     */
    public void startSmsListener() {

        //For broadcast sms message callback
        smsReceiver = new SmsReceiver();
        smsReceiver.setListener(this);

        //Google phone library
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        registerReceiver(smsReceiver, intentFilter);

        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Catching it makes a second call harmless, for example a code arriving and then onDestroy.
     */
    public final void unregisterSmsReceiver() {
        try {

            unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            // receiver may not be registered
        }
    }

    //Verify OTP
    public void verifyOtp(String otp) {
        // Each call starts a new VerifyOtpTask with the stored phone and ids plus the given code.
        new VerifyOtpTask(ManageProfilePhoneOTPActivity.this, phone, clinicId, patientId, otp).execute();
    }

    /**
     * The new phone is the patient's now: back to the profile screen, which opens anew over the
     * phone screens and so loads the new number.
     */
    public void onPhoneChanged(String message) {
        // Listening stops before leaving. The message argument is not used.
        unregisterSmsReceiver();
        Intent intent = new Intent(this, ManageProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The message is ignored; only the adapter is refreshed.
     */
    public void onResendOtp(String message) {
        adapter.refresh();
    }

}
