/*
 * Gets Resources for a context through ContextHelper.loadResources and also exposes
 * ContextHelper.VERSION_CODE as a deprecated constant.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesHelper extends ContextHelper {
    @Deprecated
    public static final int legacyValue = ContextHelper.VERSION_CODE;

    public static Resources getResources(Context context) {
        return ContextHelper.loadResources(context);
    }
}
