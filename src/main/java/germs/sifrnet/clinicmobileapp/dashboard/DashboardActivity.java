/*
 * Main menu screen: a vertical list driven by DashboardAdapter sits under a profile card. Taps on
 * list rows come back through onButtonClick, which routes to vitals, allergies, profile management
 * or a web page. Both the profile card and onResume lead to onProfileSelected, which reloads the
 * adapter, so the adapter must exist before either fires. The options menu adds a language item
 * that switches the app locale.
 */
package germs.sifrnet.clinicmobileapp.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.allergy.AllergyActivity;
import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfileActivity;
import germs.sifrnet.clinicmobileapp.vital.VitalActivity;
import germs.sifrnet.clinicmobileapp.webview.WebViewActivity;

import java.util.Locale;
import java.util.Objects;

import unnamed.AppointmentCardHolder;
import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.DashboardAdapter;
import unnamed.ProfileItem;

public class DashboardActivity extends BaseActivity implements DashboardAdapter.Listener, AppointmentCardHolder.ProfileSelectionListener {
    public DashboardAdapter adapter;
    public AppointmentCardHolder topProfileHelper = null;
    @Override
    public void onButtonClick(int position) {
        // Positions 1 to 4 are handled; any other position, 0 included, does nothing.
        if (position == 1) {
            openVitals();
        } else if (position == 2) {
            openAllergies();
        }  else if (position == 3) {
            openManageProfile();
        }   else if (position == 4) {
            Intent intent = new Intent(this, WebViewActivity.class);
            ProfileItem user = MyApplication.copyCurrentUser();
            // clinic_id takes the profile's birth-date value and patient_id its last-name value.
            // Without a profile both parameters are sent empty, and lang is appended in either
            // case.
            if (user!=null)
            {
                intent.putExtra("url","https://www.clinicportal.example/mini/t_c.php?clinic_id="+user.getBirthDate()+"&patient_id="+user.getLastName()+"&version=29&lang="+ MyApplication.getLanguageCode());

            }
            else {
                intent.putExtra("url","https://www.clinicportal.example/mini/t_c.php?clinic_id=&patient_id=&version=29&lang="+ MyApplication.getLanguageCode());

            }
            startActivity(intent);
        }
    }
    @Override
    public void onProfileSelected() {
        // Reached both from the profile card and from onResume, so it runs on every return to this
        // screen.
        adapter.reload(0,2);
    }
    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        RecyclerView recyclerView = this.findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DashboardAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // Creating the card after the adapter means a selection it reports finds adapter already
        // set.
        topProfileHelper=new AppointmentCardHolder();
        topProfileHelper.attach(this,this,findViewById(R.id.topProfile));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.language, menu);
        super.onCreateOptionsMenu(menu);
        //Set title of language item in menu
        MenuItem languageItem = menu.findItem(R.id.action_language);
        SpannableString langTitle = new SpannableString(getResources().getString(R.string.LanguageR));
        // Colors the whole title, from index 0 to its length.
        langTitle.setSpan(new
                ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 0, langTitle.length(), 0);
        languageItem.setTitle(langTitle);
        //Set listener on language menu item
        languageItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String currentLocale = Locale.getDefault().getLanguage();

                // English or an empty default language switches to "cn"; any other language
                // switches to "en".
                if("en".equals(currentLocale) || "".equals(currentLocale)) {
                    setAppLocale(new Locale("cn"));
                }
                else setAppLocale(new Locale("en"));
                return true;
            }
        });
        return true;
    }

    public void onResume() {
        super.onResume();
        // The card is refreshed, then the dashboard entries are reloaded, each time the screen
        // comes back to the foreground.
        if (topProfileHelper != null) {
            topProfileHelper.refreshProfile();
            onProfileSelected();
        }
    }

    public void openManageProfile() {
        Intent intent = new Intent(this, ManageProfileActivity.class);
        startActivity(intent);
    }

    public void openAllergies() {
        Intent intent = new Intent(this, AllergyActivity.class);
        startActivity(intent);
    }

    public void openVitals() {
        // When not logged in, a dialog built from the Sorry and NoLinkAnyClinic strings is shown
        // instead of opening VitalActivity.
        if (MyApplication.isNotLoggedIn()) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.show(this, R.string.Sorry, R.string.NoLinkAnyClinic);
        } else {
            Intent intent = new Intent(this, VitalActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public AppointmentCardHolder getProfileHelper() {
        return topProfileHelper;
    }

    @Override
    public void refreshAdapter() {
        // Guards against a call before onCreate has created the adapter; only row 1 is redrawn.
        if (adapter!=null) {
            adapter.notifyItemChanged(1);
        }
    }
    @Override
    public Activity getActivity() {
        return this;
    }
}
