/*
 * Wraps an existing Dialog in a DialogFragment so the fragment manager can show it, and forwards
 * cancel events to an optional listener. newInstance stores the dialog on the instance, and
 * onCreateDialog returns it, or a placeholder when none is stored.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

public class DialogHolderFragment extends DialogFragment {
    public Dialog dialog;

    public DialogInterface.OnCancelListener cancelListener;

    public Dialog defaultDialog;

    /**
     * Store a dialog to create.
     */
    public static DialogHolderFragment newInstance(Dialog dialog, @Nullable DialogInterface.OnCancelListener cancelListener) {
        DialogHolderFragment dialogFragment = new DialogHolderFragment();
        dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Clears listeners the dialog carried before it was handed over, so cancels reach the
        // caller only through onCancel and cancelListener.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialogFragment.dialog = dialog;
        if (cancelListener != null) {
            dialogFragment.cancelListener = cancelListener;
        }
        return dialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment rebuilt by the framework has no dialog, since it is not saved in a bundle.
        // Nothing is shown, and one empty AlertDialog is cached and returned.
        if (dialog == null) {
            setShowsDialog(false);
            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getActivity())).create();
            }
            return defaultDialog;
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
