package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services sign-in callbacks interface (not public in play-services-auth);
 * only the callbacks SignInCallbacksStub calls.
 */
public interface SignInCallbacks {
    void onSignInComplete(GoogleSignInAccount account, Status status);

    void onSignOutComplete(Status status);

    void onRevokeAccessComplete(Status status);
}
