/*
 * Empty abstract base, generic over an Api.AnyClient type and a second type L.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public abstract class ListenerBase<A extends Api.AnyClient, L> {
}
