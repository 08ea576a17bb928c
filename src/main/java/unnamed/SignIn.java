/*
 * Holds the static pieces used to reach sign-in through Api: two client keys, two client builders,
 * two scopes and two Api objects. The public API pairs CLIENT_BUILDER with CLIENT_KEY for
 * SignInOptions, and INTERNAL_API pairs the internal builder and key for zac.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.signin.zac;

public final class SignIn {
    /**
     * Keys are compared by instance, so these two separate objects keep the public and internal
     * clients apart.
     */
    public static final Api.ClientKey<SignInClientImpl> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.ClientKey<SignInClientImpl> INTERNAL_CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();

    public static final Api.AbstractClientBuilder<SignInClientImpl, zac> INTERNAL_CLIENT_BUILDER = new InternalSignInClientBuilder();

    /**
     * The profile and email scopes are built from these strings.
     */
    public static final Scope SCOPE_PROFILE = new Scope("profile");

    public static final Scope SCOPE_EMAIL = new Scope("email");

    public static final Api<SignInOptions> API = new Api<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final Api<zac> INTERNAL_API = new Api<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
