package unnamed;

import io.realm.internal.core.NativeRealmAny;

import org.bson.types.ObjectId;

/**
 * A {@code RealmAny} holding an {@link ObjectId} value.
 */
public final class ObjectIdRealmAny extends RealmAnyValue {

    /**
     * Wraps the ObjectId of the native value. toNativeRealmAny rebuilds a native value from it.
     */
    public ObjectIdRealmAny(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asObjectId(), MixedValue.RealmAnyType.OBJECT_ID, nativeRealmAny);
    }

    @Override
    public NativeRealmAny toNativeRealmAny() {
        return new NativeRealmAny(getValue(ObjectId.class));
    }
}
