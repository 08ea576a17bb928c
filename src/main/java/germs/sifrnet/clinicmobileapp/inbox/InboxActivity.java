/*
 * Lists the current profile's inbox messages under a profile card. onProfileSelected looks up the
 * stored session for the profile's birth date and last name. It publishes that session and a
 * newest-first copy of its messages through static fields of MainActivity, then asks the adapter
 * to reload. When there is no user, no session or no messages, the list is set empty. reload is
 * called unconditionally, so the adapter must exist before any selection is reported; onCreate
 * creates it before attaching the card.
 */
package germs.sifrnet.clinicmobileapp.inbox;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.MainActivity;
import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

import java.util.Objects;

import unnamed.AppointmentCardHolder;
import unnamed.BaseActivity;
import unnamed.InboxAdapter;
import unnamed.InboxMessage;
import unnamed.InboxSession;
import unnamed.InboxStore;
import unnamed.MessageList;
import unnamed.ProfileItem;
import unnamed.QueryResults;
import unnamed.SortOrder;

public class InboxActivity extends BaseActivity implements InboxAdapter.ItemListener, AppointmentCardHolder.ProfileSelectionListener {
    public InboxAdapter adapter;


    @Override
    public void onProfileSelected() {

        InboxStore api = new InboxStore(this);
        ProfileItem user = MyApplication.copyCurrentUser();


        if (user != null) {
            InboxSession session = api.findSession(user.getBirthDate(), user.getLastName());
            // the delete of a last message removes this profile's header, not the one opened first
            MainActivity.selectedHeader = session;
            if (session!=null) {
                // The session is deactivated before its messages are queried, each time this
                // profile is shown.
                api.deactivateSession(user.getBirthDate(), user.getLastName());
                // Sorting on "date" descending puts the newest message first.
                QueryResults<InboxMessage> messages = session.getMessages().query().sortBy("date", SortOrder.DESCENDING).findAll();
                MessageList<InboxMessage> data = new MessageList<>();


                if (messages.size() > 0) {
                    // subList(0, size) spans the whole result, so every message is copied into the
                    // new list.
                    data.addAll(messages.subList(0, (messages.size()) ));
                    MainActivity.inboxList = data;
                } else {
                    MainActivity.inboxList = new MessageList<>();
                }
            }
            else
            {
                MainActivity.inboxList = new MessageList<>();

            }
        } else {
            MainActivity.inboxList = new MessageList<>();
        }

        // Runs on every branch, so the adapter is reloaded even when the list was just emptied.
        adapter.reload();


    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If restoring saved state throws, creation is retried with no saved state; a second
        // failure is ignored.
        try {
            super.onCreate(savedInstanceState);
        }
        catch (Exception e) {
            try {
                super.onCreate(null);
            }
            catch (Exception ex) {
            }

        }

        this.setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        // The launch intent goes through onNewIntent, which here only calls the superclass.
        onNewIntent(getIntent());
        RecyclerView recyclerView = this.findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InboxAdapter(this, this,this);
        recyclerView.setAdapter(adapter);
        // The card is held only in this local variable, not in a field.
        AppointmentCardHolder topProfileHelper = (new AppointmentCardHolder());
        topProfileHelper.attach(this,this,findViewById(R.id.topProfile));

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }




}
