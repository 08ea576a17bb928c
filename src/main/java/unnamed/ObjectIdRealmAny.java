/*
 * Wraps an ObjectId read from a native RealmAny, tagged OBJECT_ID, and can build a new native
 * value from the stored ObjectId.
 */
package io.realm;

import io.realm.internal.core.NativeRealmAny;

import org.bson.types.ObjectId;

/**
 * A {@code RealmAny} holding an {@link ObjectId} value.
 */
public final class ObjectIdRealmAny extends PrimitiveRealmAnyOperator {

    public ObjectIdRealmAny(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asObjectId(), RealmAny.Type.OBJECT_ID, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeRealmAny() {
        return new NativeRealmAny(getValue(ObjectId.class));
    }
}
