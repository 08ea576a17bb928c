package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ConstantPendingResult<R extends pj0> extends BasePendingResult<R> {
    public final R result;

    public ConstantPendingResult(lj0 client, R r) {
        super(client);
        result = r;
    }

    /**
     * Ignores status; every call returns the result fixed at construction.
     */
    @Override
    public final R c(Status status) {
        return result;
    }
}
