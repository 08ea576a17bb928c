/*
 * Binder status callback stub that passes each Status it receives in onResult straight to the
 * wrapped ExecuteCallback through setResult, with no checks or conversion.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

public final class StatusCallback extends IStatusCallback.Stub {
    public final ExecuteCallback callback;

    public StatusCallback(ExecuteCallback callback) {

        super();

        this.callback = callback;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        callback.setResult(status);
    }
}
