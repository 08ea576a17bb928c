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

import com.google.android.material.button.MaterialButton;

import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.register.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * Prompt offering registration or login, with an optional close button.
 */
public class RegisterPopupDialog extends BaseDialogFragment {


    /**
     * The context is held weakly; if it is gone, the buttons do nothing and the dialog stays open.
     */
    public WeakReference<Context> contextRef;
    public boolean showCloseButton = true;

    public RegisterPopupDialog(Context context, boolean showCloseButton) {
        this.contextRef = new WeakReference<Context>(context);
        this.showCloseButton = showCloseButton;
    }

    public static RegisterPopupDialog newInstance(Context context, boolean showCloseButton) {
        RegisterPopupDialog dialogFragment = new RegisterPopupDialog(context,showCloseButton);
        Bundle args = new Bundle();

        // Sets an empty arguments bundle; the close-button choice lives only in a field and is not
        // kept in the arguments.
        dialogFragment.u1(args);

        return dialogFragment;
    }


    @Override
    public void K0() {
        super.K0();

        Window window = J1().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Dims the screen behind the popup to 75%.
        params.dimAmount = 0.75f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }


    @Override
    public Dialog L1(Bundle savedInstanceState) {


        w0.a builder = new w0.a(l());
        LayoutInflater inflater = l().getLayoutInflater();
        View view = inflater.inflate(R.layout.pop_up_register, null);

        TextView registerLabel = view.findViewById(R.id.mLabelRegister);
        // The screen title passed on (Register or Login) depends on which control was tapped.
        registerLabel.setOnClickListener(v -> openLoginActivity(S(R.string.Register)));


        MaterialButton mbtnGetStarted = view.findViewById(R.id.mButton);
        mbtnGetStarted.setOnClickListener(v -> openLoginActivity(S(R.string.Login)));


        builder.s(view);
        ImageView mCloseBtn = (ImageView)view.findViewById(R.id.closeImage);


        if(showCloseButton){
            mCloseBtn.setVisibility(View.VISIBLE);
            mCloseBtn.setOnClickListener(v -> H1());
        }
        else{
            mCloseBtn.setVisibility(View.GONE);
        }



        final Dialog alertDialog = builder.a();

        // Transparent window background so the layout's own rounded shape shows instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return alertDialog;
    }


    public final void openLoginActivity(String mTitle) {

        Context context = contextRef.get();
        if (context != null) {
            Intent register = new Intent(context, LoginActivity.class);
            register.putExtra("mTITLE", mTitle);
            context.startActivity(register);

            // The popup closes only after the login screen has been started.
            H1();
        }
    }

}
