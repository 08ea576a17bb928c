package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services parcel creator of SignInRequest (the library's own is typed for
 * its own request class); only what SignInRequest's CREATOR needs.
 */
public class SignInRequestCreator implements Parcelable.Creator<SignInRequest> {
    @Override
    public SignInRequest createFromParcel(Parcel parcel) {
        // Always null; the library reads the parcel.
        return null;
    }

    @Override
    public SignInRequest[] newArray(int size) {
        return new SignInRequest[size];
    }
}
