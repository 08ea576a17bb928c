package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.signin.zac;

/**
 * Stand-in for the Play services internal sign-in client builder (not public in
 * play-services-base); only the type SignIn's INTERNAL_CLIENT_BUILDER needs.
 */
public class InternalSignInClientBuilder extends Api.AbstractClientBuilder<SignInClientImpl, zac> {
}
