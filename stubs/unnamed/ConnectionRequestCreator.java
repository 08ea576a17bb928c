package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services parcel creator of ConnectionRequest (the library's own is typed
 * for its own request class); only what ConnectionRequest uses.
 */
public class ConnectionRequestCreator implements Parcelable.Creator<ConnectionRequest> {
    @Override
    public ConnectionRequest createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public ConnectionRequest[] newArray(int size) {
        return new ConnectionRequest[size];
    }

    public static void writeToParcel(ConnectionRequest request, Parcel parcel, int flags) {
    }
}
