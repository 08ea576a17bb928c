/*
 * Shows and edits the current user's profile. onCreate shows a spinner, hides the list and starts
 * ProfileFormLoadTask with this activity and MyApplication.currentUser. showProfileList takes a
 * ProfileForm, swaps the spinner for the list and builds the ManageProfileAdapter. A picked photo
 * comes back through onActivityResult, which stores it as Base64 on the user and in InboxStore and
 * passes it to the adapter. The delete menu item removes the profile after a confirm dialog, then
 * makes another stored profile current or restarts at the splash screen. All of this reads and
 * writes the shared static state in MyApplication: currentUser, userList and userCount.
 */
package germs.sifrnet.clinicmobileapp.manageprofile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.SplashScreenActivity;

import java.io.File;
import java.util.List;
import java.util.Objects;

import unnamed.InboxStore;
import unnamed.ProfileItem;
import unnamed.ProfileForm;
import unnamed.ManageProfileAdapter;
import unnamed.BaseActivity;
import unnamed.ProfileFormLoadTask;
import unnamed.Base64ImageDecoder;
import unnamed.ConfirmDialog;

public class ManageProfileActivity extends BaseActivity {

    /**
     * Only one of progressBar and recyclerView is visible at a time: the spinner while loading,
     * the list once showProfileList has run.
     */
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Null until showProfileList runs, which is the only place it is assigned.
     */
    public ManageProfileAdapter adapter;

    /**
     * Any touch while a view has focus hides the soft keyboard, and the event is still passed on
     * as usual so taps reach their targets.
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

    /**
     * Every RESULT_OK is treated as a picked image, whatever the request code. The returned Uri's
     * path is opened as a plain file, decoded to a Bitmap and turned into a Base64 string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = null;

        if(resultCode == RESULT_OK){

            Uri uri = data.getData();

            Bitmap myBitmap = BitmapFactory.decodeFile((new File (uri.getPath())).getPath());
            result = Base64ImageDecoder.encodeBitmap(myBitmap);

            ProfileItem item = MyApplication.currentUser;

            // With no current user the photo is only shown in the list. Otherwise the stored row
            // is found by birth date and last name, which together act as its key, and userList is
            // re-read so the shared list carries the new photo.
            if (item != null) {
                item.setPassport(result);

                //Update database
                InboxStore dbs = new InboxStore(ManageProfileActivity.this);
                dbs.updateAppointmentPhoto(item.getBirthDate(), item.getLastName(), result);

                //Update list
                MyApplication.userList = dbs.listAppointments();
            }

            // Redraws row position 1 with the new avatar. This needs adapter, so showProfileList
            // must have run before a photo result comes back.
            adapter.avatarBase64 = result;
            adapter.notifyItemChanged(1);



        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_profile);

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // requireNonNull makes a missing action bar fail here at once instead of at a later call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");


         recyclerView = findViewById(R.id.mRecyclerView);

        //to show loading
        progressBar = findViewById(R.id.progressbar);
        // The list stays hidden until showProfileList is called with the loaded form.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        //Start async
        new ProfileFormLoadTask (ManageProfileActivity.this, MyApplication.currentUser).execute();


    }

    /**
     * Inflates the delete menu and attaches the deletion flow to its delete item. Returning true
     * lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete, menu);
        super.onCreateOptionsMenu(menu);

        MenuItem deleteMenu = menu.findItem(R.id.action_delete);

        deleteMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Cancel only closes the dialog. OK deletes the current profile.
                ConfirmDialog alertDialog = new ConfirmDialog();
                alertDialog.showConfirm(ManageProfileActivity.this, getString(R.string.RequestAccountDeletion), getString(R.string.DeletionWarning), getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //close the dialog
                        dialog.cancel();
                    }
                }, getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        dialog.dismiss();

                        // With no current user, OK only dismisses the dialog.
                        ProfileItem item = MyApplication.currentUser;
                        if (item != null) {
                            InboxStore dbs = new InboxStore(ManageProfileActivity.this);
                            // Deletes the row keyed by birth date and last name, then re-reads the
                            // store so userList, currentUser and userCount all match what is left.
                            dbs.deleteAppointment(item.getBirthDate(), item.getLastName());

                            //change profile if there is other profile

                            List<ProfileItem> profileItems = dbs.listAppointments();

                            MyApplication.userList = profileItems;
                            // Example: with two profiles stored, deleting one leaves a list of
                            // size 1. That profile becomes current, userCount becomes 1 and the
                            // screen closes. Deleting the last profile gives an empty list, and
                            // the splash screen opens instead.
                            if (profileItems == null || profileItems.size() == 0) {
                                MyApplication.setCurrentUser(null);
                                MyApplication.userCount = 0;

                                Intent intent = new Intent(ManageProfileActivity.this, SplashScreenActivity.class);
                                // The splash screen starts in a new task, and the old task is
                                // cleared, so Back cannot return to screens of the deleted
                                // profile.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }else {

                                MyApplication.setCurrentUser(profileItems.get(0));
                                MyApplication.userCount = profileItems.size();


                                // Reuses the up-navigation handler, which only finishes this
                                // activity.
                                onSupportNavigateUp();
                            }
                        }

                    }
                });

                return true;
            }

        });

        return true;
    }

    /**
     * Each call builds a new adapter over the given form and replaces any earlier one. The
     * activity is passed both as context and as a second argument.
     */
    public void showProfileList(ProfileForm profileForm) {

        //to hide loading
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        //To set layout
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            //to get adapter
            adapter = new ManageProfileAdapter(ManageProfileActivity.this, ManageProfileActivity.this, profileForm);

            //to set adapter
            recyclerView.setAdapter(adapter);

    }
}
