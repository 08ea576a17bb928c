package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * The returned status is used directly as the API result.
 */
public final class ExecuteCallback extends AbstractRequest {
    public ExecuteCallback(ClientConnection connection) {
        super(connection);
    }

    @Override
    public final void execute(ApiClient.ClientKey client) throws RemoteException {
        ((ServiceInterface) ((ServiceClient) client).getService()).sendRequest(new StatusCallback(this), ((ServiceClient) client).getRequestOptions());
    }

    @Override
    public final ApiResult createResult(Status status) {
        // A Status is itself the result, so no separate result object is built.
        return status;
    }

}
