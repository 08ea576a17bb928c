package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.Common;

public abstract class AbstractRequest extends BaseImplementation.ApiMethodImpl {

    /**
     * Every request goes to the Common API; subclasses only supply the client configuration.
     */
    public AbstractRequest(GoogleApiClient clientConfig) {
        super(Common.API, clientConfig);
    }

}
