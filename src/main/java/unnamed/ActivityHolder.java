package unnamed;

import android.app.Activity;

/**
 * target is always the activity passed in, so isActivity() is always true. getTarget() throws
 * ClassCastException unless isTargetInstance() is true.
 */
public class ActivityHolder {
    public final Object target;

    public ActivityHolder(Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        target = activity;
    }

    public final FragmentHostActivity getTarget() {
        return (FragmentHostActivity) target;
    }

    public final boolean isActivity() {
        return target instanceof Activity;
    }

    public final boolean isTargetInstance() {
        return target instanceof FragmentHostActivity;
    }

    public final Activity getActivity() {
        return (Activity) target;
    }
}
