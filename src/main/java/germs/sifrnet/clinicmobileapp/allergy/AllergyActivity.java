/*
 * Shows the current profile's allergy records under a profile card. onCreate wires up the toolbar,
 * list and spinner, then attaches the card with this activity as its listener. It then calls
 * onProfileSelected, which hides the list behind the spinner and starts an AllergyFetchTask for a
 * copy of the current user. setupList reverses that swap and binds items, clinicName and
 * recordDate into a new adapter, so those fields must be filled before it runs.
 */
package germs.sifrnet.clinicmobileapp.allergy;

import android.app.Activity;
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

import unnamed.AllergyAdapter;
import unnamed.AllergyFetchTask;
import unnamed.AppointmentCardHolder;
import unnamed.BaseActivity;
import unnamed.InboxStore;
import unnamed.ProfileItem;

public class AllergyActivity extends BaseActivity  implements AllergyAdapter.Listener, AppointmentCardHolder.ProfileSelectionListener {
    /**
     * Public so code outside the activity can fill it; setupList hands this same list to each new
     * adapter it creates.
     */
    public List<String> items = new ArrayList();
    public RecyclerView recyclerView;
    public AllergyAdapter adapter;
    public String clinicName = "";
    public String recordDate = "";
    public ProgressBar progressBar;

    /**
     * Swaps the spinner for the list, installs a fresh adapter over items and then clears the
     * allergy badge.
     */
    public void setupList() {
        this.progressBar.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed twice, once as the context and once as the adapter's Listener.
        this.adapter = new AllergyAdapter(this, this.items, this.clinicName, this.recordDate, this);
        this.recyclerView.setAdapter(this.adapter);
        this.clearAllergyBadge();
    }


    public AppointmentCardHolder topProfileHelper = null;

    public final void clearAllergyBadge() {
        // With no current user nothing is saved, so the stored badge value is left as it was.
        ProfileItem user = MyApplication.copyCurrentUser();
        if (user!= null) {
            InboxStore api =new InboxStore(this);
            // Stores "0" as the third argument, keyed by the profile's birth date and last name.
            api.saveProfile(user.getBirthDate(),user.getLastName(),"0");
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Required by the listener interfaces; this screen does nothing on refresh requests or button
     * taps.
     */
    @Override
    public void refreshAdapter() {
    }

    @Override
    public void onButtonClick(int position) {
    }


    @Override
public void onProfileSelected() {
    progressBar.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    // Each profile change starts a new fetch; within this class only setupList hides the spinner
    // again.
    new AllergyFetchTask(this,MyApplication.copyCurrentUser()).execute();
}

    @Override
    public AppointmentCardHolder getProfileHelper() {
        return topProfileHelper;
    }

    @Override
public boolean onSupportNavigateUp() {
        this.finish();
        return true;
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        recyclerView = findViewById(R.id.mRecyclerView);
        progressBar = findViewById(R.id.progressbar);
        topProfileHelper=new AppointmentCardHolder();
        topProfileHelper.attach(this,this,findViewById(R.id.topProfile));
        // Loads data for the current profile at start, without waiting for the card to report a
        // selection.
        onProfileSelected();
    }
}
