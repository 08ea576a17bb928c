package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BinderWrapper;

/**
 * Rebuilds a BinderWrapper from the strong binder written into the parcel.
 */
public final class BinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        final IBinder value = in.readStrongBinder();
        return new BinderWrapper(value);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed BinderWrapper so callers can cast it.
        return new BinderWrapper[size];
    }
}
