package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the Play services holder of a connected API client (not public in
 * play-services-base); only the members ApiMethodRunner and SignOutRunnable call.
 */
public abstract class AuthManager<O> {
    public abstract Api.Client getClient();

    public static Logger getLogger(AuthManager<?> manager) {
        return null;
    }
}
