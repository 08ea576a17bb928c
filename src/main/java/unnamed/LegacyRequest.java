/*
 * Deprecated BaseRequest that also exposes a RequestDelegate through getDelegate.
 */
package unnamed;

@Deprecated
public interface LegacyRequest extends BaseRequest {

    RequestDelegate getDelegate();
}
