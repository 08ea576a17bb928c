package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services parcel helper (in a package Java cannot name); only the two
 * methods SignInCallbacksStub calls.
 */
public final class ParcelReader {
    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
        return null;
    }

    public static void finishReading(Parcel parcel) {
    }
}
