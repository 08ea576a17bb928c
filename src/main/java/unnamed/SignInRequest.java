/*
 * Holds an account, an options int, a Google sign-in account and a version number, and writes them
 * to a Parcel in the field-id layout that SafeParcelWriter expects. CREATOR is the creator
 * Parcelable uses to rebuild instances from a parcel. All fields are final and set only in the
 * constructors.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInRequest extends AbstractSafeParcelable {
    /**
     * Parcelable looks for this static field named CREATOR to read instances back.
     */
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    public final int version;
    public final Account account;
    public final int options;
    public final GoogleSignInAccount googleAccount;

    /**
     * Fills in version 2, so only the four-argument constructor can set a different version.
     */
    public SignInRequest(Account account, int options, GoogleSignInAccount googleAccount) {
        this(2, account, options, googleAccount);
    }

    public SignInRequest(int version, Account account, int options, GoogleSignInAccount googleAccount) {
        this.version = version;
        this.account = account;
        this.options = options;
        this.googleAccount = googleAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Values are written under field ids 1 to 4 between beginObjectHeader and
        // finishObjectHeader, which gets back the start value beginObjectHeader returned. The ids
        // form the parcel layout and must stay fixed.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // Both parcelables pass false as the last argument and use the caller's flags.
        SafeParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, options);
        SafeParcelWriter.writeParcelable(parcel, 4, googleAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
