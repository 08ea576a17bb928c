/*
 * Runs the phone-number login screen: a vertical RecyclerView backed by PhoneLoginAdapter, which
 * is handed the title and the submit button, starting disabled. Tapping submit disables the button
 * and starts SendCodeTask with the phoneNumber field, whose only writer here is setPhoneNumber.
 * onCodeSent re-enables the button, hands the number to OTPActivity as "POST_PHONE" and closes
 * this screen; showErrorDialog re-enables it and shows a message. A phone-number pick returned
 * under request code 999 is trimmed and pushed into the adapter. Leaving through back or Up is
 * allowed only while MyApplication.userList holds at least one profile.
 */
package germs.sifrnet.clinicmobileapp.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

import java.util.List;
import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.PhoneLoginAdapter;
import unnamed.ProfileItem;
import unnamed.SendCodeTask;

public class LoginActivity extends BaseActivity implements PhoneLoginAdapter.ItemSelectionListener {
    public PhoneLoginAdapter adapter;
    public MaterialButton submitButton;
    /**
     * Starts empty, so a request sent before setPhoneNumber is called carries "". The same value
     * is later forwarded to OTPActivity.
     */
    public String phoneNumber = "";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while a view has focus hides the soft keyboard first, and the event is then
        // dispatched as usual.
        if (this.getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(this.getCurrentFocus()).getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle("");
        // The title is cleared on both the toolbar and the action bar, so no default label shows.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        List<ProfileItem> list = MyApplication.userList;
        // The Up arrow appears only when stored profiles exist, which matches the back handling
        // further down.
        if (list != null && list.size() > 0) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        String mTitle = getString(R.string.Login);
        // When an intent carries the "mTITLE" extra, it replaces the default Login title.
        if (intent != null && intent.getStringExtra("mTITLE") != null) {
            mTitle = intent.getStringExtra("mTITLE");
        }

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        submitButton = findViewById(R.id.mButton);
        // The button stays disabled until something else enables it. The adapter receives it when
        // it is built.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Disabling before the request keeps repeated taps from starting several tasks at
                // once. onCodeSent and showErrorDialog turn it back on.
                submitButton.setEnabled(false);
                LoginActivity.this.requestVerificationCode();
            }
        });

        adapter = new PhoneLoginAdapter(this, this, mTitle, submitButton, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (credential != null) {
                    // picked phone number, without the leading +
                    String phoneNumber = credential.getId().replace("+", "");
                    // The length check keeps substring(0,2) in range. Example: "+60123456789"
                    // becomes "60123456789", prefix "60", and the adapter gets "123456789".
                    // "0123456789" has prefix "01" and yields "123456789". Any other prefix is
                    // ignored.
                    if (phoneNumber.length() > 3) {
                        String prefix = phoneNumber.substring(0,2);
                        if (prefix.equals("01")) {
                            adapter.setPhoneNumber(phoneNumber.substring(1));
                            // Redraws the adapter row at position 2 so the new number shows.
                            adapter.refreshItem(2);
                        } else if (prefix.equals("60")) {
                            adapter.setPhoneNumber(phoneNumber.substring(2));
                            adapter.refreshItem(2);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        //handle back button press from toolbar
        List<ProfileItem> list = MyApplication.userList;
        if (list != null && list.size() > 0) {
            // With no stored profiles the method returns false, so Up does nothing.
            finish();
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        //handle back button press BACK key or SWIPE back
        List<ProfileItem> list = MyApplication.userList;
        // With no stored profiles the back press is swallowed, so the user cannot leave the login
        // screen.
        if (list != null && list.size() > 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSelect(int position) {
    }

    public void showErrorDialog(String message) {
        // Re-enabled so the user can try again after the error.
        submitButton.setEnabled(true);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_rounded);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        // The dialog is kept in the static ConfirmDialog.dialog, so each call replaces whatever it
        // held before.
        ConfirmDialog.dialog = builder.create();
        ConfirmDialog.dialog.show();
    }

    public final void requestVerificationCode() {
        new SendCodeTask(this, phoneNumber).execute();
    }

    public void onCodeSent(String message) {
        submitButton.setEnabled(true);

        Intent intent = new Intent(this, OTPActivity.class);
        intent.putExtra("POST_PHONE", phoneNumber);
        startActivity(intent);
        // Finishing removes the login screen, so back from the OTP screen does not return here.
        finish();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
