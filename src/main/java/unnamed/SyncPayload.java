/*
 * Parcelable holder of string lists, a typed array, a count, a label and typed lists for passing
 * between components. A Parcel is read back strictly in sequence, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR lets Android rebuild instances
 * through that constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class SyncPayload implements Parcelable {
    public ArrayList<String> names;
    public ArrayList<String> tags;
    public SearchResult[] items;
    public int count;
    /**
     * label starts null and labels and entries start empty, while names, tags, items and details
     * stay null until set.
     */
    public String label = null;
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<Bundle> entries = new ArrayList<>();
    public ArrayList<SyncManager.ListItem> details;

    public SyncPayload() {}

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Adding or reordering a field means changing this method and the Parcel constructor in the
     * same way; a mismatch reads values into the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.names);
        dest.writeStringList(this.tags);
        dest.writeTypedArray(this.items, flags);
        dest.writeInt(this.count);
        dest.writeString(this.label);
        dest.writeStringList(this.labels);
        dest.writeTypedList(this.entries);
        dest.writeTypedList(this.details);
    }

    public SyncPayload(Parcel in) {
        // A list written as null comes back as null, not as an empty list.
        this.names = in.createStringArrayList();
        this.tags = in.createStringArrayList();
        this.items = in.createTypedArray(SearchResult.CREATOR);
        this.count = in.readInt();
        this.label = in.readString();
        this.labels = in.createStringArrayList();
        this.entries = in.createTypedArrayList(Bundle.CREATOR);
        this.details = in.createTypedArrayList(SyncManager.ListItem.CREATOR);
    }

    public static final Creator<SyncPayload> CREATOR = new Creator<SyncPayload>() {
        public SyncPayload createFromParcel(Parcel source) {
            return new SyncPayload(source);
        }

        public SyncPayload[] newArray(int size) {
            return new SyncPayload[size];
        }
    };
}
