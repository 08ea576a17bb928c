package unnamed;

import android.os.Parcelable;

/**
 * Stand-in for androidx.fragment's FragmentManager, whose launched-fragment record is not public;
 * only that record, as the Parcelable type and CREATOR SyncPayload parcels.
 */
public abstract class SyncManager {
    public abstract static class ListItem implements Parcelable {
        /**
         * Left null, unlike androidx, whose CREATOR is set.
         */
        public static Parcelable.Creator<ListItem> CREATOR;
    }
}
