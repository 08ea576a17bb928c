package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Play services binder stub base (in a package Java cannot name); only the
 * constructor and the method SignInCallbacksStub overrides.
 */
public abstract class BinderStub {
    public BinderStub(String descriptor) {
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
