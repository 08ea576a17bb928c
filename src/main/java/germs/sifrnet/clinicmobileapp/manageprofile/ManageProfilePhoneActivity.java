/*
 * Screen for entering a new phone number for a patient. onCreate reads the full phone, the clinic
 * id and the patient id from the launching intent. It passes them, with the submit button, to
 * ManageProfilePhoneAdapter, which runs both the list and the button. It reuses the activity_login
 * layout. A touch hides the keyboard, and up navigation just finishes the screen.
 */
package germs.sifrnet.clinicmobileapp.manageprofile;

import android.content.Context;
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

import unnamed.BaseActivity;
import unnamed.ManageProfilePhoneAdapter;

public class ManageProfilePhoneActivity extends BaseActivity {

    //Adapter
    public ManageProfilePhoneAdapter adapter;

    /**
     * Hides the soft keyboard on any touch while a view has focus, then dispatches the event
     * normally.
     */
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
    public boolean onSupportNavigateUp() {
        finish();
        return true;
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

        // getStringExtra returns null for an extra the caller did not put, and such nulls reach
        // the adapter unchanged.
        String phone = getIntent().getStringExtra("FULL_PHONE");
        String clinicId = getIntent().getStringExtra("CLINIC_ID");
        String patientId = getIntent().getStringExtra("PATIENT_ID");

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);

        MaterialButton mButton = findViewById(R.id.mButton);
        // The button starts disabled. Because the adapter receives it, the adapter decides when it
        // becomes usable.
        mButton.setEnabled(false);

        //Set recyclerview layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //to get adapter
        adapter = new ManageProfilePhoneAdapter(ManageProfilePhoneActivity.this, clinicId, patientId, phone, mButton);

        //to set adapter
        recyclerView.setAdapter(adapter);
    }

}
