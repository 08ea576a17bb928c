package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

/**
 * Stand-in for GooglePlayServicesUtilLight, which ResourcesHelper cannot extend (its constructor
 * is not public); only the two members ResourcesHelper uses, passed on to the real class.
 */
public class ContextHelper {
    public static final int VERSION_CODE = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    public static Resources loadResources(Context context) {
        return GooglePlayServicesUtilLight.getRemoteResource(context);
    }
}
