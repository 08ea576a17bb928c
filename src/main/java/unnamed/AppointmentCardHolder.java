/*
 * Binds one appointment card to the profile currently selected in the app-wide user list and keeps
 * the card current. attach() must run first: it keeps the context weakly, finds the views and
 * wires the spinner, click handlers and a broadcast receiver. It then either loads the first or
 * the current profile, or opens the registration popup when no profile exists. refreshProfile()
 * reads the current user from MyApplication and fills the name, relation and photo. It then looks
 * up that user's queue item in InboxStore by birth date and last name and shows its date, message
 * and number. That item is kept in the appointment field, which the click handlers and
 * showAppointmentDialog read.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.utils.NDSpinner;

import java.lang.ref.WeakReference;

public class AppointmentCardHolder implements AdapterView.OnItemSelectedListener {

    /**
     * Held weakly; showProfileDialog and showAppointmentDialog do nothing once it has been
     * cleared.
     */
    public WeakReference<Context> contextRef;
    public TextView nameView;
    public TextView clinicView;
    public TextView messageView;
    public TextView dateTimeView;
    public TextView bigNumberView;
    public ImageView profileImageView;
    /**
     * Stays null until attach or the first card tap builds it; the card tap uses null to decide
     * whether to create it.
     */
    public ProfileSpinnerAdapter adapter = null;
    public ProfileSelectionListener listener;
    /**
     * Counts spinner callbacks so that onItemSelected can skip the first one, such as the call
     * Android delivers for the initial selection after an adapter is set.
     */
    public int selectionCount = 0;
    /**
     * The current profile's queue item, set by refreshProfile, or null when the store has none;
     * only status "1" or "3" lets its views open the appointment dialog.
     */
    public QueueItem appointment = null;


    public void attach(final Context context, final ProfileSelectionListener selectionListener, View card) {

        contextRef = new WeakReference<Context>(context);
        this.listener = selectionListener;
        this.nameView = card.findViewById(R.id.name);
        this.clinicView = card.findViewById(R.id.clinic);
        this.messageView = card.findViewById(R.id.message);
        this.dateTimeView = card.findViewById(R.id.dateTime);
        this.bigNumberView = card.findViewById(R.id.bigNumber);
        CardView cardView = card.findViewById(R.id.profileImageCard);
        this.profileImageView = card.findViewById(R.id.profileImage);
        final NDSpinner spinner = card.findViewById(R.id.spinner);

        // Placeholders until refreshProfile fills the fields; bigNumberView alone gets an empty
        // string.
        nameView.setText(" ");
        clinicView.setText(" ");
        messageView.setText(" ");
        dateTimeView.setText(" ");
        bigNumberView.setText("");

        spinner.setOnItemSelectedListener(this);

        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain tap on the name is forwarded as a long click, so it triggers the name
                // view's long-click behaviour.
                nameView.performLongClick();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RELOAD");
        intentFilter.addAction("SOME_OTHER_ACTION");
        // A push message that was stored reloads the card and the screen while the screen lives.
        final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Order matters: the card reloads the current profile first, the host screen then
                // refreshes, and last any pending status message is shown.
                refreshProfile();
                listener.onProfileSelected();
                retryPendingRequest();
            }
        };
        // The lifecycle observer below unregisters this receiver on ON_DESTROY; its cast requires
        // the context to be a LifecycleOwner.
        context.registerReceiver(reloadReceiver, intentFilter);
        ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                context.unregisterReceiver(reloadReceiver);
            }
        });


        //setting the adapter (spinner)
        if (!(MyApplication.userList == null || MyApplication.userList.size() == 0)) {
            // Profiles exist but none is current, so the first one is made current and shown;
            // otherwise the existing current user is shown with the same adapter setup.
            if (MyApplication.copyCurrentUser() == null) {
                adapter = new ProfileSpinnerAdapter(context, MyApplication.userList);
                spinner.setAdapter(adapter);
                if (MyApplication.userList.size() > 0) {
                    MyApplication.setCurrentUser(MyApplication.userList.get(0));
                    refreshProfile();
                }
            } else if ((MyApplication.userList != null) && (MyApplication.copyCurrentUser() != null)) {
                adapter = new ProfileSpinnerAdapter(context, MyApplication.userList);
                spinner.setAdapter(adapter);
                refreshProfile();
            }
        } else {
            // With no stored profile the registration popup opens instead, as fresh=false.
            showProfileDialog(false);
        }
        // a status message stored before the screen opened is shown once
        retryPendingRequest();

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If attach built no adapter, it is built on the first tap. Otherwise the list is
                // redrawn only when its size differs from userCount. For example, with userCount 2
                // and 3 stored users it calls notifyDataSetChanged and sets userCount to 3. Then
                // the dropdown opens.
                if (adapter == null) {
                    adapter = new ProfileSpinnerAdapter(context, MyApplication.userList);
                    spinner.setAdapter(adapter);
                    MyApplication.userCount = MyApplication.userList.size();
                } else if ((MyApplication.userList != null) && (MyApplication.userList.size() != MyApplication.userCount)) {
                    MyApplication.userCount = MyApplication.userList.size();
                    adapter.notifyDataSetChanged();
                }
                spinner.performClick();
            }
        });


        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(appointment == null)) {
                    // Statuses other than "1" and "3" ignore the tap; the same check guards
                    // bigNumberView and dateTimeView below.
                    if (appointment.getStatus().equals("1") || appointment.getStatus().equals("3")) {
                        showAppointmentDialog(false);
                    }
                }
            }
        });
        bigNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(appointment == null)) {
                    if (appointment.getStatus().equals("1") || appointment.getStatus().equals("3")) {
                        showAppointmentDialog(false);
                    }
                }
            }
        });
        dateTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(appointment == null)) {
                    if (appointment.getStatus().equals("1") || appointment.getStatus().equals("3")) {
                        showAppointmentDialog(false);
                    }
                }
            }
        });
    }

    public void showProfileDialog(boolean fresh) {
        Context context = contextRef.get();
        // a popup that the system restored with a recreated screen is not shown a second time
        if (context != null && !(((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog") instanceof RegisterPopupDialog)) {
            // The context must be a FragmentActivity; any other context type throws
            // ClassCastException here.
            FragmentTransaction mTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            DialogFragment dialogFragment = RegisterPopupDialog.newInstance(context, fresh);
            dialogFragment.setCancelable(false);
            // The tag "dialog" is what the guard above looks up, so a call while the registration
            // popup exists adds nothing.
            mTransaction.add(dialogFragment, "dialog");
            mTransaction.commit();
        }
    }

    public void retryPendingRequest() {
        Context context = contextRef.get();
        PNObject pending = new InboxStore(context).getPendingStatus();
        // Only a stored status of "-1" is shown, and it is then cleared so it appears once; a
        // pending item with any other status stays stored.
        if ((pending != null) && "-1".equals(pending.getStatus())) {
            new ConfirmDialog().show(context, pending.getMessage());
            new InboxStore(context).clearPendingStatus();
        }
    }

    public void showAppointmentDialog(boolean check) {
        try {
            // Closes a confirmation dialog that may still be open, so it does not remain under the
            // appointment popup; any exception, such as when none was ever shown, is ignored.
            ConfirmDialog.dialog.dismiss();
        } catch (Exception e) {
        }
        Context context = contextRef.get();
        if (context != null && appointment != null) {
            FragmentTransaction mTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            // check is true when refreshProfile opens the popup after deactivating an item, and
            // false for taps on the card.
            DialogFragment dialogFragment = QueuePopUpDialog.newInstance(appointment, check);
            dialogFragment.setCancelable(false);
            mTransaction.add(dialogFragment, "dialog");
            mTransaction.commit();
        }
    }

    public final void updateStatus(Context context, String message, String bigNumber, String status) {
        messageView.setText(message);
        // "-1" shows the message in red; any other value, including "", uses gray.
        if ("-1".equals(status)) {
            messageView.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            messageView.setTextColor(context.getResources().getColor(R.color.colorTextGray));
        }
        this.bigNumberView.setText(bigNumber);
    }

    public void refreshProfile() {
        ProfileItem currentUser = MyApplication.copyCurrentUser();
        if (currentUser != null) {
            TextViewHelper.bindText(nameView, currentUser.getFirstName());
            nameView.setText(currentUser.getFirstName());
            clinicView.setText(currentUser.getRelation());

            // A stored passport image is decoded from base64; if decoding fails the default picture
            // is shown, not the previous profile's photo.
            if (!(currentUser.getPassport() == null) && !currentUser.getPassport().isEmpty()) {
                try {
                    Bitmap base64Bitmap = Base64ImageDecoder.decode(currentUser.getPassport());
                    profileImageView.setImageBitmap(base64Bitmap);
                } catch (Exception e) {
                    profileImageView.setImageResource(R.drawable.profile);
                }

            } else {
                profileImageView.setImageResource(R.drawable.profile);
            }
            Context context = contextRef.get();
            // The queue item is matched by the current user's birth date and last name.
            appointment = new InboxStore(context).findQueueItem(currentUser.getBirthDate(), currentUser.getLastName());

            if (appointment != null) {

                dateTimeView.setText(new DateFormatter().format(appointment.getDate()));
                updateStatus(context, appointment.getMessage(), appointment.getNumber(), appointment.getStatus());

                // A null or empty active flag marks an item not yet handled. It is deactivated in
                // the store and the returned item replaces appointment, and the popup opens with
                // check=true. If the store returns null, showAppointmentDialog does nothing.
                if (appointment.getActive() == null || (appointment.getActive() != null && appointment.getActive().isEmpty())) {
                    appointment = new InboxStore(context).deactivateQueueItem(currentUser.getBirthDate(), currentUser.getLastName());
                    showAppointmentDialog(true);
                }
            } else {
                // With no queue item, the message and number become blank and the empty status
                // selects gray.
                updateStatus(context, "  ", "  ", "");
                dateTimeView.setText("");
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id) {
        ++selectionCount;
        // The first callback is skipped, so only later selections switch profiles.
        if (selectionCount > 1) {
            // The row tagged "ADD" opens registration with fresh=true; any other row indexes
            // userList by position, so the adapter's row order has to match the list.
            if (selectedView != null && selectedView.getTag() != null && selectedView.getTag().toString().equals("ADD")) {
                showProfileDialog(true);
            } else {
                try {
                    MyApplication.setCurrentUser(MyApplication.userList.get(position));
                    listener.onProfileSelected();
                    refreshProfile();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        // Nothing to do
    }

    /**
     * Implemented by screens that host the card; onProfileSelected runs after the user picks a
     * profile and on each RELOAD or SOME_OTHER_ACTION broadcast.
     */
    public interface ProfileSelectionListener {
        void onProfileSelected();

        // screens with a card can also hand on their activity, their card and a redraw of their list
        default Activity getActivity() {
            return null;
        }

        default AppointmentCardHolder getProfileHelper() {
            return null;
        }

        default void refreshAdapter() {
        }
    }
}
