package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Four lookups of views: by transition, by int id, as a set, and by string tag.
 */
public class ViewRegistry {
    public final ArrayMap<View, ViewTransition> transitionViews;
    public final SparseArray<View> idViews;
    public final ArraySet<View> viewSet;
    public final ArrayMap<String, View> tagViews;
    
    public ViewRegistry() {
        this.transitionViews = new ArrayMap<View, ViewTransition>();
        this.idViews = new SparseArray<View>();
        this.viewSet = new ArraySet<View>();
        this.tagViews = new ArrayMap<String, View>();
    }
}
