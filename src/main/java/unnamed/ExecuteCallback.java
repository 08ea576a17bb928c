/*
 * A Google API request whose execution forwards to a bound service, reporting back through a
 * StatusCallback; on failure the Status itself serves as the Result.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class ExecuteCallback extends AbstractRequest {
    public ExecuteCallback(GoogleApiClient connection) {
        super(connection);
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        ((ServiceInterface) ((ServiceClient) client).getService()).sendRequest(new StatusCallback(this), ((ServiceClient) client).getRequestOptions());
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

}
