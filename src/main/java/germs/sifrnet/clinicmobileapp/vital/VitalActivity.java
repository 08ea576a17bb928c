package germs.sifrnet.clinicmobileapp.vital;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.R;

import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.VitalAdapter;

/**
 * The vital signs form of the current profile (one row of VitalAdapter), sent to its clinic.
 */
public class VitalActivity extends BaseActivity implements VitalAdapter.VitalListener {
    public RecyclerView recyclerView;
    public VitalAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.Vital);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This screen is both the adapter's context and the listener it reports to.
        adapter = new VitalAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to the one below it.
        finish();
        return true;
    }

    /** The server's answer to the vitals sent. */
    public void showResult(String message) {
        // Each call opens a new dialog, which takes the place of the one held in
        // ConfirmDialog.dialog.
        new ConfirmDialog().show(this, message);
    }

    /** The current profile is not linked to a clinic. */
    public void showNoClinic() {
        // A titled Sorry message. Both ids are string resources.
        new ConfirmDialog().show(this, R.string.Sorry, R.string.NoLinkAnyClinic);
    }
}
