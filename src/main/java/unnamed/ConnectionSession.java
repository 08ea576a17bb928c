/*
 * Abstract RealmSchema subclass whose constructor only passes its realm and column indices to the
 * parent.
 */
package io.realm;

import io.realm.internal.ColumnIndices;

public abstract class ConnectionSession extends RealmSchema
{
    public ConnectionSession( final BaseRealm realm, final ColumnIndices sessionConfig) {
        super( realm, sessionConfig);
    }
}
