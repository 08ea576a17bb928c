package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BinderHolder from the strong binder written into the parcel.
 */
public final class BinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        final IBinder value = in.readStrongBinder();
        return new BinderHolder(value);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed BinderHolder so callers can cast it.
        return new BinderHolder[size];
    }
}
