package io.realm;

/**
 * Passes the realm to RealmSchema with a null second argument.
 */
public abstract class ConnectionHelper extends RealmSchema {

    public ConnectionHelper(BaseRealm baseRealm) {
        super(baseRealm, null);
    }



}
