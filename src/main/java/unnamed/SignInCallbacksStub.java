/*
 * Decodes incoming binder transactions for the sign-in callbacks interface named in the
 * constructor and turns them into calls on the abstract callback methods. Code 101 reads an
 * account and then a status, while 102 and 103 read one status each; this order must match what
 * the sender wrote. Unknown codes return false without writing a reply. Handled codes write a
 * no-exception reply and return true.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code == 101) {
            GoogleSignInAccount signInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(data, GoogleSignInAccount.CREATOR);
            Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
            ParcelReader.finishReading(data);
            onSignInComplete(signInAccount, status);
        } else if(code == 102) {
            Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
            ParcelReader.finishReading(data);
            onSignOutComplete(status);
        } else if(code == 103) {
            Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
            ParcelReader.finishReading(data);
            onRevokeAccessComplete(status);
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
