/*
 * A two-argument consumer whose accept may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteBiConsumer<T, U> {
    void accept(T first, U second) throws RemoteException;
}
