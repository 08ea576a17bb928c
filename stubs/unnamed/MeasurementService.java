package unnamed;

import android.os.RemoteException;

/**
 * Stand-in for the remote Play services measurement service (measurement is not on the class
 * path); only getAppInstanceId, which AppInstanceIdTask calls.
 */
public interface MeasurementService {
    String getAppInstanceId(AppInfo appInfo) throws RemoteException;
}
