package unnamed;

/**
 * Passes the realm to ClientBase with a null second argument.
 */
public class ConnectionHelper extends ClientBase {

    public ConnectionHelper(BaseRealm baseRealm) {
        super(baseRealm, null);
    }



}
