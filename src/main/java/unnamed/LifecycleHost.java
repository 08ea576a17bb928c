package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Lets LifecycleCallback objects be attached by name to a host that wraps an Activity.
 */
public interface LifecycleHost {

    /**
     * Add a LifecycleCallback to this life cycle.
     *
     * @param name     the name of the callback object.
     * @param callback the LifecycleCallback.
     */
    void addCallback(String name, LifecycleCallback callback);

    /**
     * Get the callback that has been added to this host with the given name.
     *
     * @param name         the name of the requested callback object.
     * @param clazz        the class of the requested callback object.
     * @param <T>          type of the requested callback object
     */
    <T extends LifecycleCallback> T getCallback(String name, Class<T> clazz);

    /**
     * Start an activity with the given Intent.
     *
     * @param intent Intent of the activity to start.
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * Get the Activity being hosted by this helper.
     *
     * @return the Activity being hosted by this helper.
     */
    Activity getActivity();
}
