/*
 * Wraps an Activity, which must not be null, so callers can check whether it is a FragmentActivity
 * before taking the typed view. getTarget casts without checking, so a plain Activity there throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.Preconditions;

public class ActivityHolder {
    public final Object target;

    public ActivityHolder(Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        target = activity;
    }

    public final FragmentActivity getTarget() {
        return (FragmentActivity) target;
    }

    /**
     * Always true for instances built here, because the only constructor stores an Activity in
     * this final field.
     */
    public final boolean isActivity() {
        return target instanceof Activity;
    }

    public final boolean isTargetInstance() {
        return target instanceof FragmentActivity;
    }

    public final Activity getActivity() {
        return (Activity) target;
    }
}
