/*
 * Runs a two-row phone change form in which the view type equals the position, so row 0 becomes a
 * title holder and row 1 becomes the phone field. Each edit of the field stores the text in
 * phoneNumber and enables the activity's button only at 9 or 10 characters. The button's click,
 * wired in the constructor, starts ManageProfilePhoneOTPActivity with "60" in front of phoneNumber
 * and the clinic and patient ids. The activity is held weakly, so a tap after it has gone does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfilePhoneActivity;
import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfilePhoneOTPActivity;

import java.lang.ref.WeakReference;

/**
 * The phone change form: a title at position 0 and the new number's entry at 1, under the
 * current number as its hint. A number of 9 or 10 digits enables the button, which opens the code
 * screen for the full number ("60" in front).
 */
public class ManageProfilePhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held weakly, so the adapter and the button's click listener do not keep a closed activity
     * alive.
     */
    public WeakReference<ManageProfilePhoneActivity> activityRef;
    public String clinicId;
    public String patientId;
    public String currentPhone;
    public MaterialButton button;
    /**
     * Rewritten after every edit and written back into the field on each bind, so a rebound row
     * shows the digits already typed.
     */
    public String phoneNumber = "";

    public ManageProfilePhoneAdapter(ManageProfilePhoneActivity activity, String clinicId, String patientId, String currentPhone, MaterialButton button) {
        this.activityRef = new WeakReference<>(activity);
        this.clinicId = clinicId;
        this.patientId = patientId;
        this.currentPhone = currentPhone;
        this.button = button;
        // Wired once here. Only the text watcher changes the button's enabled state, so its state
        // before the first edit is whatever the caller set.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOtpScreen();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position as the view type, so 0 gives a title holder and 1 gives the phone
        // row, and the row count is fixed at 2.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_title, parent, false));
        }
        return new PhoneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            ((TitleHolder) viewHolder).titleView.setText(R.string.ChangePhoneTitle);
            return;
        }
        PhoneHolder holder = (PhoneHolder) viewHolder;
        // Caps the field at 10 characters, so 10 is the longest number that can reach the button.
        holder.phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Drops the first two characters of the current number, for example 60123456789 gives the
        // hint 123456789, which matches the "60" added back in openOtpScreen. currentPhone needs
        // at least 2 characters, or substring throws.
        holder.phoneEdit.setHint(currentPhone.substring(2));
        // Runs before the watcher below is added, so this write is not seen by that watcher.
        holder.phoneEdit.setText(phoneNumber);
        holder.phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString();
                // For example, 123456789 (9 digits) enables the button, and 12345678 (8 digits)
                // disables it.
                button.setEnabled(s.length() == 9 || s.length() == 10);
            }
        });
    }

    /**
     * Does nothing once the activity is gone.
     */
    public void openOtpScreen() {
        ManageProfilePhoneActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ManageProfilePhoneOTPActivity.class);
        // For example, an entry of 123456789 is sent as 60123456789.
        intent.putExtra("FULL_PHONE", "60" + phoneNumber);
        intent.putExtra("CLINIC_ID", clinicId);
        intent.putExtra("PATIENT_ID", patientId);
        activity.startActivity(intent);
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    public class PhoneHolder extends RecyclerView.ViewHolder {
        public TextInputEditText phoneEdit;

        public PhoneHolder(View itemView) {
            super(itemView);
            phoneEdit = itemView.findViewById(R.id.phoneNumberEditText);
        }
    }
}
