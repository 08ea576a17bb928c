/*
 * Wraps one API method so it can be run against a client and report failures into the method's own
 * result. doExecute runs the method on the client taken from the given AuthManager and turns a
 * runtime exception into a failed status. dispatch hands the method and the flag to a
 * ResultHolder.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.Preconditions;

public final class ApiMethodRunner<A extends BaseImplementation.ApiMethodImpl<? extends Result, Api.AnyClient>>
    extends BaseApiCall
{
    public final A method;

    public ApiMethodRunner(int flags, A method) {
        super(flags);
        // A null method is rejected here, so every other member can use it without a null check.
        this.method = Preconditions.checkNotNull(method, "Null methods are not runnable.");
    }

    @Override
    public final void setFailedResult(final Status status) {
        try {
            // An IllegalStateException from the method is dropped, so reporting a failure never
            // throws back to the caller.
            method.setFailedResult(status);
        }
        catch (IllegalStateException ignored) {
            // Deliberately ignored.
        }
    }

    @Override
    public final void setFailedResultFromException(final Exception exception) {
        final String simpleName = exception.getClass().getSimpleName();
        final String localizedMessage = exception.getLocalizedMessage();

        // Capacity is the name length plus two for ": " plus the message length, and a null
        // message counts as the four characters of "null". For example, IllegalArgumentException
        // with message "bad" gives 24 + 2 + 3 = 29.
        StringBuilder builder = new StringBuilder(2 + simpleName.length() + String.valueOf(localizedMessage).length());
        builder.append(simpleName).append(": ").append(localizedMessage);
        // Status code DEVELOPER_ERROR is used for every exception routed here, with
        // "Name: message" as the text.
        final Status status = new Status(CommonStatusCodes.DEVELOPER_ERROR, builder.toString());

        try {
            method.setFailedResult(status);
        }
        catch (IllegalStateException ignored) {
            // Deliberately ignored.
        }
    }

    @Override
    public final void doExecute(AuthManager<?> api) throws DeadObjectException {
        try {
            method.run(api.getClient());
        }
        catch (RuntimeException e) {
            // Only runtime exceptions are caught; a DeadObjectException passes through to the
            // caller as declared.
            this.setFailedResultFromException(e);
        }
    }

    @Override
    public final void dispatch(ResultHolder resultHolder, boolean z) {
        resultHolder.register(method, z);
    }
}
