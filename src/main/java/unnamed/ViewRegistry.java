/*
 * Holds four empty lookup structures for transition work: transition values keyed by view, views
 * by integer id, a set of views, and views keyed by string. The fields are final, but their
 * contents can change.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.transition.TransitionValues;

public class ViewRegistry {
    public final ArrayMap<View, TransitionValues> transitionViews;
    public final SparseArray<View> idViews;
    public final ArraySet<View> viewSet;
    public final ArrayMap<String, View> tagViews;
    
    public ViewRegistry() {
        this.transitionViews = new ArrayMap<View, TransitionValues>();
        this.idViews = new SparseArray<View>();
        this.viewSet = new ArraySet<View>();
        this.tagViews = new ArrayMap<String, View>();
    }
}
