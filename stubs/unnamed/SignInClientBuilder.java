package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * Stand-in for the Play services sign-in client builder (not public in play-services-base); only
 * the type SignIn's CLIENT_BUILDER needs.
 */
public class SignInClientBuilder extends Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> {
}
