package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services base class of a queued API call (not public in
 * play-services-base); only the constructor and the methods ApiMethodRunner overrides.
 */
public abstract class BaseApiCall {
    public BaseApiCall(int flags) {
    }

    public abstract void setFailedResult(Status status);

    public abstract void setFailedResultFromException(Exception exception);

    public abstract void doExecute(AuthManager<?> api) throws DeadObjectException;

    public abstract void dispatch(ResultHolder resultHolder, boolean z);
}
