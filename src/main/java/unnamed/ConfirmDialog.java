package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import germs.sifrnet.clinicmobileapp.R;

/**
 * The app's message and confirm dialogs. The dialog shown last is kept in {@link #dialog}, so a
 * new one replaces it there.
 */
public class ConfirmDialog {
    /**
     * Static, so it holds only the last dialog opened on any screen. Opening another one does not
     * close the earlier one.
     */
    public static AlertDialog dialog;

    /** A message with an OK button. */
    public void show(Context context, String message) {
        showMessage(context, null, message);
    }

    public void show(Context context, int titleId, int messageId) {
        // Both ids are string resources: a title and a message.
        showMessage(context, context.getString(titleId), context.getString(messageId));
    }

    /** A titled message with an OK button. */
    public void showMessage(Context context, String title, String message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog_rounded);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back or a tap outside also closes this dialog.
        builder.setCancelable(true);
        builder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        open(builder);
    }

    /** A message whose button runs onConfirm; Cancel closes it. */
    public void showConfirm(Context context, String message, String confirmText, DialogInterface.OnClickListener onConfirm) {
        // The Cancel button only dismisses the dialog.
        showConfirm(context, null, message, context.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }, confirmText, onConfirm);
    }

    /** A titled message with a negative and a positive button. */
    public void showConfirm(Context context, String title, String message, String negativeText, DialogInterface.OnClickListener onNegative, String positiveText, DialogInterface.OnClickListener onPositive) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog_rounded);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so the dialog can only be left through one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton(negativeText, onNegative);
        builder.setPositiveButton(positiveText, onPositive);
        open(builder);
    }

    public static void open(MaterialAlertDialogBuilder builder) {
        // Replaces the reference to any earlier dialog without dismissing that dialog.
        dialog = builder.create();
        dialog.show();
    }
}
