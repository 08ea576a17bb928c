package unnamed;

import android.os.RemoteException;

/**
 * Stand-in for the remote interface of a Play services service (not public in
 * play-services-base); only sendRequest, which ExecuteCallback calls.
 */
public interface ServiceInterface {
    void sendRequest(StatusCallback callback, Object options) throws RemoteException;
}
