package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * The descriptor string passed to super must match the interface name the remote caller uses.
 */
public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if(i == 101) {
            GoogleSignInAccount signInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, GoogleSignInAccount.CREATOR);
            Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            ParcelReader.finishReading(parcel);
            onSignInComplete(signInAccount, status);
        } else if(i == 102) {
            Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            ParcelReader.finishReading(parcel);
            onSignOutComplete(status);
        } else if(i == 103) {
            Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            ParcelReader.finishReading(parcel);
            onRevokeAccessComplete(status);
        } else {
            return false;
        }
        // Reached only after the callback returns without throwing.
        parcel2.writeNoException();
        return true;
    }
}
