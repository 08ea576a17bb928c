/*
 * Wraps a fixed result in a pending result; the failure path hands back that same result no matter
 * what status it is given.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ConstantPendingResult<R extends Result> extends BasePendingResult<R> {
    public final R result;

    public ConstantPendingResult(GoogleApiClient client, R result) {
        super(client);
        this.result = result;
    }

    /**
     * The status is ignored, so a failed or cancelled call yields the value passed to the
     * constructor.
     */
    @Override
    public final R createFailedResult(Status status) {
        return result;
    }
}
