package unnamed;

import com.google.android.gms.common.api.Scope;

public final class SignIn {
    /**
     * API uses CLIENT_KEY with CLIENT_BUILDER, and INTERNAL_API uses INTERNAL_CLIENT_KEY with
     * INTERNAL_CLIENT_BUILDER.
     */
    public static final ij0.g<wm1> CLIENT_KEY = new ij0.g<>();
    public static final ij0.g<wm1> INTERNAL_CLIENT_KEY = new ij0.g<>();
    public static final ij0.a<wm1, vm1> CLIENT_BUILDER = new jn1();

    public static final ij0.a<wm1, ln1> INTERNAL_CLIENT_BUILDER = new kn1();

    /**
     * "profile" and "email" are the standard OpenID Connect scope names.
     */
    public static final Scope SCOPE_PROFILE = new Scope("profile");

    public static final Scope SCOPE_EMAIL = new Scope("email");

    public static final ij0<vm1> API = new ij0<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final ij0<ln1> INTERNAL_API = new ij0<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
