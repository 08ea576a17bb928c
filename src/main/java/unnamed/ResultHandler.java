package unnamed;

/**
 * Callback that receives an ApiResult subtype.
 */
public interface ResultHandler<R extends ApiResult> {

    void handleResult(R result);
}
