/*
 * Shows the current profile's vaccines as a vertical list in two steps. onCreate shows the spinner
 * and starts a VaccineFetchTask with this screen and the result of
 * MyApplication.copyCurrentUser(). setupRecyclerView then hides the spinner and binds whatever
 * vaccines holds at that moment. Until setupRecyclerView runs, the list has no adapter and nothing
 * but the spinner is shown.
 */
package germs.sifrnet.clinicmobileapp.vaccination;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.VaccineFetchTask;
import unnamed.VaccineAdapter;
import unnamed.VaccineItem;

/**
 * The current profile's vaccines from its clinic; the main screen opens it once the calendar may
 * be used. The spinner shows until VaccineFetchTask has filled vaccines.
 */
public class VaccinationActivity extends BaseActivity {
    /**
     * Starts empty. setupRecyclerView reads it when it is called, so it must be filled first, or
     * the list comes up empty.
     */
    public List<VaccineItem> vaccines = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.Vaccination);
        recyclerView = findViewById(R.id.mRecyclerView);
        progressBar = findViewById(R.id.progressbar);
        // Stays visible until setupRecyclerView sets it to GONE.
        progressBar.setVisibility(View.VISIBLE);
        new VaccineFetchTask(this, MyApplication.copyCurrentUser()).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of starting a parent screen.
        finish();
        return true;
    }

    /**
     * Sets a new layout manager and a new adapter on every call, so calling it again rebuilds the
     * list from vaccines.
     */
    public void setupRecyclerView() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new VaccineAdapter(vaccines));
    }
}
