package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends StatusCallbackBase {
    public final ExecuteCallback callback;

    public StatusCallback(ExecuteCallback callback) {

        super();

        this.callback = callback;
    }

    @Override
    public final void onStatus(Status status) throws RemoteException {
        callback.deliver(status);
    }
}
