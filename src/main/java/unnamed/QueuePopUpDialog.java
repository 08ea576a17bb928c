/*
 * Shows a queue entry (clinic, number, messages, date and time) in a dimmed dialog with a
 * transparent window background. newInstance keeps one static dialog: it dismisses the previous
 * one and builds a fresh one. The item and flag are passed through arguments and read back in
 * onCreateDialog. The button closes the dialog and, for status "3" with the flag set, opens
 * WebViewActivity on the item's url.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.webview.WebViewActivity;

public class QueuePopUpDialog extends DialogFragment {
    /**
     * Holds the most recently created dialog; newInstance replaces it on every call.
     */
    public static QueuePopUpDialog instance;
    public QueueItem queueItem;
    public boolean showStatus3 = false;

    /** Used when the system recreates the dialog; the queue item comes from the arguments. */
    public QueuePopUpDialog() {
    }

    /**
     * onCreateDialog overwrites these fields from the arguments, so the arguments decide what is
     * shown.
     */
    public QueuePopUpDialog(QueueItem queueItem, boolean showStatus3) {
        this.queueItem = queueItem;
        this.showStatus3 = showStatus3;
    }

    public static QueuePopUpDialog newInstance(QueueItem queueItem, boolean showStatus3) {
        if (instance == null) {
            instance = new QueuePopUpDialog(queueItem, showStatus3);
            Bundle bundle = new Bundle();
            bundle.putSerializable("queueItem", queueItem);
            bundle.putBoolean("showStatus3", showStatus3);
            instance.setArguments(bundle);
            return instance;
        } else {
            // Any exception from dismissing the previous dialog is swallowed, so a new dialog is
            // still returned.
            try {
                instance.dismiss();
            } catch (Exception e) {
            }
            instance = new QueuePopUpDialog(queueItem, showStatus3);
            Bundle bundle = new Bundle();
            // putSerializable requires QueueItem to be Serializable so the item survives
            // recreation.
            bundle.putSerializable("queueItem", queueItem);
            bundle.putBoolean("showStatus3", showStatus3);
            instance.setArguments(bundle);
            return instance;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart; FLAG_DIM_BEHIND with dimAmount 0.75 darkens the
        // screen behind it to 75%.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.75f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading from arguments lets a dialog recreated through the no-argument constructor show
        // the same item.
        queueItem = (QueueItem) requireArguments().getSerializable("queueItem");
        showStatus3 = requireArguments().getBoolean("showStatus3");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.pop_up_queue, null);
        ((TextView) dialogView.findViewById(R.id.mLabelLine1)).setText(queueItem.getClinicName());

        TextView bigNumberText = dialogView.findViewById(R.id.mLabelBigNumber);

        // An empty number hides the big-number view; getNumber must not return null, or isEmpty
        // throws.
        if (queueItem.getNumber().isEmpty()) {
            bigNumberText.setVisibility(View.GONE);
        } else {
            bigNumberText.setVisibility(View.VISIBLE);
        }

        bigNumberText.setText(queueItem.getNumber());

        ((TextView) dialogView.findViewById(R.id.mLabelLine3)).setText(queueItem.getMessage());
        ((TextView) dialogView.findViewById(R.id.mLabelLine4)).setText(queueItem.getSubMessage());
        ((TextView) dialogView.findViewById(R.id.mLabelDate)).setText(new DateFormatter().format(queueItem.getDate()));
        ((TextView) dialogView.findViewById(R.id.mLabelTime)).setText(queueItem.getTime());
        ((MaterialButton) dialogView.findViewById(R.id.mButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The dialog is dismissed first in every case; "3".equals tolerates a null status.
                if ("3".equals(queueItem.getStatus()) && showStatus3) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", queueItem.getUrl());
                    startActivity(intent);
                }
            }
        });
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
