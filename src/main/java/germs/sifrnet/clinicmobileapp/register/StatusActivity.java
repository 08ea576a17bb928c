/*
 * Shows the post-registration status screen. StatusAdapter fills a vertical list inside the shared
 * login layout, and the layout's button is relabelled Done. Done and toolbar Up both go through
 * closeScreen, which only finishes the activity. Unlike the login and OTP screens, Up is always
 * shown and system back is left at its default.
 */
package germs.sifrnet.clinicmobileapp.register;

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
import unnamed.StatusAdapter;

public class StatusActivity extends BaseActivity implements StatusAdapter.Listener {
    public StatusAdapter adapter;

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
        // Reusing the login layout gives the same toolbar, mRecyclerView and mButton ids.
        setContentView(R.layout.activity_login);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle("");

        // Always enabled here, unlike the earlier screens, which tie it to stored profiles.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The activity is passed as both arguments, presumably the context and the
        // StatusAdapter.Listener.
        adapter = new StatusAdapter(this, this);
        recyclerView.setAdapter(adapter);

        MaterialButton doneButton = findViewById(R.id.mButton);
        doneButton.setText(R.string.Done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                StatusActivity.this.closeScreen();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        //handle back button press from toolbar
        closeScreen();
        // Returns true because the finish has already handled the navigation.
        return true;
    }

    /**
     * The single exit point shared by the Done button and toolbar Up.
     */
    public final void closeScreen() {
        finish();
    }

}
