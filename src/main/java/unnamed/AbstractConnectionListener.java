/*
 * Abstract connection-callbacks base whose constructor takes client settings and keeps nothing
 * from them.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;

public abstract class AbstractConnectionListener implements ConnectionCallbacks {
    public AbstractConnectionListener(ClientSettings clientSettings) {
    }
}
