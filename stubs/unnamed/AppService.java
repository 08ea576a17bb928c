package unnamed;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the remote Play services measurement service (measurement is not on the class
 * path); only the call ConditionalPropertiesTask makes.
 */
public interface AppService {
    List getConditionalUserProperties(String name, String origin, ConditionalFilter filter) throws RemoteException;
}
