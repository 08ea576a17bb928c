/*
 * Three-row RecyclerView adapter for a phone login screen: position 0 is a title, 1 a profile row
 * and 2 a phone entry row. The phone row keeps phoneNumber in the adapter and passes every edit to
 * LoginActivity. It enables the continue button for 9 or 10 characters and opens a website from an
 * underlined link. When the empty field gains focus, it asks the Credentials hint picker for a
 * number. The activity and context are held weakly, so each use checks them for null first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.register.LoginActivity;

import java.lang.ref.WeakReference;

public class PhoneLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String titleText;
    public MaterialButton continueButton;

    /**
     * Starts empty, so the first bind shows a blank field and does not enable the button.
     */
    public String phoneNumber = "";

    public WeakReference<LoginActivity> activityRef;
    public WeakReference<Context> contextRef;

    public ItemSelectionListener listener;

    public interface ItemSelectionListener {
        void onSelect(int position);
    }

    public PhoneLoginAdapter(LoginActivity activity, Context context, String titleText, MaterialButton continueButton, ItemSelectionListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.titleText = titleText;
        this.continueButton = continueButton;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The view type is the position (see getItemViewType), so any type other than 0 or 1
        // inflates the phone layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
            vh = new PhoneLoginAdapter.TitleViewHolder(view, listener);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_profile, parent, false);
            vh = new PhoneLoginAdapter.ProfileViewHolder(view, listener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_phone, parent, false);
            vh = new PhoneLoginAdapter.PhoneViewHolder(view, listener);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition) {
        if (listPosition == 0) {
            TextView title = ((TitleViewHolder) holder).titleView;

            title.setText(titleText);
        } else if (listPosition != 1) {
            bindPhoneHolder(holder);
        }
    }

    public void bindPhoneHolder(final RecyclerView.ViewHolder viewHolder){
       final PhoneLoginAdapter.PhoneViewHolder holder = (PhoneLoginAdapter.PhoneViewHolder) viewHolder;

        TextView link = holder.linkView;
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebsite();
            }
        });

        holder.phoneView.setText(phoneNumber);

        // A kept number of 9 or more characters enables the button at bind time. Shorter numbers
        // leave the button's state as it is here.
        if (phoneNumber.length() > 8) {
            continueButton.setEnabled(true);
        }

        InputFilter[] filters = new InputFilter[1];
        // Caps input at 10 characters, the upper length that afterTextChanged accepts.
        filters[0] = new InputFilter.LengthFilter(10);
        holder.phoneView.setFilters(filters);

        holder.phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                // Stores and forwards the text before the button check. Example: 8 characters
                // disable the button, 9 or 10 enable it.
                setPhoneNumber(s.toString());

               if(s.length() == 9 || s.length() == 10){
                   continueButton.setEnabled(true);
               }else{
                   continueButton.setEnabled(false);
               }
            }
        });

        holder.phoneView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only an empty field that gains focus starts the hint picker. Any exception from
                // launching it is caught and dropped, so the user can still type a number by hand.
                if (hasFocus && (holder.phoneView.getText()
                        .length() == 0)) {
                    try {
                        requestPhoneHint();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;


        public TitleViewHolder(View rowView, ItemSelectionListener listener) {
            super(rowView);
            this.titleView = rowView.findViewById(R.id.title);
        }

        @Override
        public void onClick(View v) {

        }
    }


    public class PhoneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView phoneView;
        public TextView linkView;


        public PhoneViewHolder(View rowView, ItemSelectionListener listener) {
            super(rowView);
            linkView = rowView.findViewById(R.id.link);
            phoneView = rowView.findViewById(R.id.phoneNumberEditText);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public void openWebsite() {
        // The link does nothing once the context has been collected.
        Context context = contextRef.get();
        if(context != null) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.clinic-portal.example"));
            context.startActivity(intent);
        }
    }

    public class ProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;

        public ProfileViewHolder(View rowView, ItemSelectionListener listener) {
            super(rowView);

        }

        @Override
        public void onClick(View v) {
            listener.onSelect(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type ties each row to its layout: 0 title, 1 profile, 2
        // phone.
        return position;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Builds a hint request that accepts phone identifiers and launches the Credentials hint
     * picker from LoginActivity with request code 999. The activity then gets the picked result in
     * its activity-result callback under that code. Nothing happens if the activity is gone.
     */
    public final void requestPhoneHint() throws IntentSender.SendIntentException {
        LoginActivity activity = activityRef.get();
        if(activity != null) {
            HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
            activity.startIntentSenderForResult(Credentials.getClient(activity).getHintPickerIntent(hintRequest).getIntentSender(), 999, null, 0, 0, 0);
        }
    }

    /**
     * Redraws one row, such as the phone row (2) after a picked number.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Keeps a local copy, which bindPhoneHolder writes back into the field on rebind, and passes
     * the number to LoginActivity while it still exists.
     */
    public void setPhoneNumber(String number) {
        phoneNumber = number;
        LoginActivity activity = activityRef.get();
        if(activity != null) {
            activity.setPhoneNumber(number);
        }
    }
}
