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

import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.R;

import java.util.Objects;

import unnamed.Task;
import unnamed.OtpAdapter;
import unnamed.RequestOtpTask;
import unnamed.BaseActivity;
import unnamed.VerifyOtpTask;
import unnamed.ConfirmDialog;
import unnamed.SmsRetriever;
import unnamed.OnFailureListener;
import unnamed.SmsReceiver;
import unnamed.OnSuccessListener;

/**
 * OTP step for a profile phone change: requests and verifies the code and listens for an incoming
 * SMS carrying it.
 */
public class ManageProfilePhoneOTPActivity extends BaseActivity implements OtpAdapter.Listener, SmsReceiver.Listener {

    //Adapters
    public OtpAdapter adapter;

    //Variables
    public String phone;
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

    @Override
    public void onCodeReceived(final String message) {
        //Unregister broadcast
        unregisterSmsReceiver();

        verifyOtp(message);
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Any activity result ends SMS listening.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String log = "requestCode " + requestCode + " , resultCode " + resultCode;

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
        final Intent data = getIntent();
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
    }

    //Method made for showing dialog
    public void showDialog(String message) {
        new ConfirmDialog().showMessage(ManageProfilePhoneOTPActivity.this, message);

    }

    //Request OTP
    public void requestOtp() {
        new RequestOtpTask(ManageProfilePhoneOTPActivity.this, phone, clinicId, patientId).execute();
    }

    /**
     * Registers the receiver for the retriever broadcast before starting the retriever, so a
     * matching SMS is not missed.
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
     * Unregistering is done from several paths and may run twice or before registration, so its
     * exception is swallowed.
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
        new VerifyOtpTask(ManageProfilePhoneOTPActivity.this, phone, clinicId, patientId, otp).execute();
    }

    /**
     * Resending clears the entered digits through the adapter.
     */
    public void onResendOtp(String message) {
        adapter.refresh();
    }

}
