package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequest extends nn0 {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new no0();
    public final int version;
    public final Account account;
    public final int options;
    public final GoogleSignInAccount googleAccount;

    /**
     * Requests built through this constructor always carry version 2.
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
        // Values are written under field ids 1 to 4 between on0.a and on0.b, which gets back the
        // start value a returned. The ids form the parcel layout and must stay fixed.
        int start = on0.a(parcel);
        on0.i(parcel, 1, version);
        on0.m(parcel, 2, account, flags, false);
        on0.i(parcel, 3, options);
        on0.m(parcel, 4, googleAccount, flags, false);
        on0.b(parcel, start);
    }
}
