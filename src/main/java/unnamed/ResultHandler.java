/*
 * Receives a Google Play services Result of type R through handleResult.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

public interface ResultHandler<R extends Result> {

    void handleResult(R result);
}
