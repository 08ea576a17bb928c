package unnamed;

import android.os.Parcelable;

/**
 * Stand-in for androidx.fragment's back stack state (not public in fragment); only what SyncPayload
 * parcels: the Parcelable type and its CREATOR.
 */
public abstract class SearchResult implements Parcelable {
    /**
     * Left null, unlike androidx, whose CREATOR is set.
     */
    public static Parcelable.Creator<SearchResult> CREATOR;
}
