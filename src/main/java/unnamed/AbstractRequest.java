package unnamed;

public abstract class AbstractRequest extends ApiMethod {

    /**
     * Every request uses the default HTTP method; subclasses only supply the client configuration.
     */
    public AbstractRequest(ClientConfig clientConfig) {
        super(HttpMethods.DEFAULT_METHOD, clientConfig);
    }

}
