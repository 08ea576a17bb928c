package unnamed;

import android.os.RemoteException;

/**
 * Stand-in for the remote Play services measurement service (measurement is not on the class
 * path); only setConsent, which ConsentSettingsTask calls.
 */
public interface ConsentService {
    void setConsent(ConsentSettings consent) throws RemoteException;
}
