/*
 * Shows a dimmed popup that invites the user to register or log in. Both choices open
 * LoginActivity with the chosen title under the extra "mTITLE", and then close the popup.
 * newInstance stores the close-icon choice in the arguments. onCreateDialog reads it back from
 * there, so a recreated popup keeps it, and builds the popup from the pop_up_register layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.register.LoginActivity;

import java.lang.ref.WeakReference;

public class RegisterPopupDialog extends DialogFragment {


    /**
     * May be null when the system recreates the popup through the no-argument constructor.
     * onCreateDialog then fills it from the host activity.
     */
    public WeakReference<Context> contextRef;
    public boolean showCloseButton = true;

    /** Used when the system recreates the popup; the close-button choice comes from the arguments. */
    public RegisterPopupDialog() {
    }

    /**
     * Instances must also get arguments, as newInstance gives them, because onCreateDialog calls
     * requireArguments.
     */
    public RegisterPopupDialog(Context context, boolean showCloseButton) {
        this.contextRef = new WeakReference<Context>(context);
        this.showCloseButton = showCloseButton;
    }

    public static RegisterPopupDialog newInstance(Context context, boolean showCloseButton) {
        RegisterPopupDialog dialogFragment = new RegisterPopupDialog(context,showCloseButton);
        Bundle args = new Bundle();

        // The close-button choice is kept in the arguments, so a recreated popup shows it too.
        args.putBoolean("showCloseButton", showCloseButton);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so the dim of 0.75 behind the popup is applied
        // here, not in onCreateDialog.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.dimAmount = 0.75f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // The field value serves only as the fallback when the key is absent from the arguments.
        showCloseButton = requireArguments().getBoolean("showCloseButton", showCloseButton);
        if (contextRef == null) {
            contextRef = new WeakReference<Context>(getActivity());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.pop_up_register, null);

        TextView registerLabel = view.findViewById(R.id.mLabelRegister);
        // Both entry points open the same activity, and only the title extra differs: Register
        // here, Login for the button.
        registerLabel.setOnClickListener(v -> openLoginActivity(getString(R.string.Register)));


        MaterialButton mbtnGetStarted = view.findViewById(R.id.mButton);
        mbtnGetStarted.setOnClickListener(v -> openLoginActivity(getString(R.string.Login)));


        builder.setView(view);
        ImageView mCloseBtn = view.findViewById(R.id.closeImage);


        // When the close icon is hidden, it gets no click listener.
        if(showCloseButton){
            mCloseBtn.setVisibility(View.VISIBLE);
            mCloseBtn.setOnClickListener(v -> dismiss());
        }
        else{
            mCloseBtn.setVisibility(View.GONE);
        }



        final Dialog alertDialog = builder.create();

        // The transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return alertDialog;
    }


    public final void openLoginActivity(String mTitle) {

        Context context = contextRef.get();
        // If the context has been collected, nothing starts and the popup stays open.
        if (context != null) {
            Intent register = new Intent(context, LoginActivity.class);
            register.putExtra("mTITLE", mTitle);
            context.startActivity(register);

            dismiss();
        }
    }

}
