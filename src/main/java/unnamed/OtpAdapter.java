package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.R;

/**
 * The code entry of the SMS code screens (registration and phone change): a title row at 0 and at
 * 1 the code field with the resend link. Six digits enable the screen's button, which hands the
 * code to the listener the way SmsReceiver hands a code read from the SMS.
 */
public class OtpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Runnable resend;
    public MaterialButton verifyButton;
    /**
     * The field's text is mirrored here, so the button reads it and a rebind restores it.
     */
    public String code = "";

    public interface Listener {
        void onCodeReceived(String code);
    }

    /**
     * resend asks the server for a new code; each screen passes its own request.
     */
    public OtpAdapter(Runnable resend, MaterialButton verifyButton, final Listener listener) {
        this.resend = resend;
        this.verifyButton = verifyButton;
        // The listener gets whatever code is held at click time. It is the same call SmsReceiver
        // makes with a code taken from the SMS.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCodeReceived(code);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // The title row needs no fields of its own, so it uses an anonymous holder and its
            // view is looked up at bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_title, parent, false)) {};
        }
        return new CodeViewHolder(inflater.inflate(R.layout.item_otp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(R.string.OtpTitle);
        } else {
            ((CodeViewHolder) holder).codeView.setText(code);
        }
    }

    public class CodeViewHolder extends RecyclerView.ViewHolder {
        public EditText codeView;

        public CodeViewHolder(View rowView) {
            super(rowView);
            codeView = rowView.findViewById(R.id.otpEditText);
            // The watcher is added once, when the holder is created, so a rebind does not stack
            // another one.
            codeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    code = s.toString();
                    // Exactly six characters enable the button. Fewer or more disable it.
                    verifyButton.setEnabled(code.length() == 6);
                }
            });
            rowView.findViewById(R.id.resend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resend.run();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Clears the entered code, after a new code was sent.
     */
    public void refresh() {
        // The code is cleared before the rebind, so the bind writes an empty field. The watcher
        // then keeps the button disabled.
        code = "";
        verifyButton.setEnabled(false);
        // A full refresh rebinds the code row with the cleared text.
        notifyDataSetChanged();
    }
}
