/*
 * Wraps a byte array read from a native RealmAny, tagged BINARY, and compares two instances by
 * array contents rather than by reference.
 */
package io.realm;

import io.realm.internal.core.NativeRealmAny;

import java.util.Arrays;

/**
 * A {@code RealmAny} holding a binary value.
 */
public final class RealmBinaryAny extends PrimitiveRealmAnyOperator {

    public RealmBinaryAny(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asBinary(), RealmAny.Type.BINARY, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeRealmAny() {
        return new NativeRealmAny(getValue(byte[].class));
    }

    @Override
    public boolean equals(Object obj) {
        // Only another RealmBinaryAny can be equal. Arrays.equals then checks the length and every
        // byte, so two null arrays also count as equal.
        if (obj == null || !RealmBinaryAny.class.equals(obj.getClass())) { return false; }
        RealmBinaryAny o = (RealmBinaryAny) obj;
        return Arrays.equals(getValue(byte[].class), o.getValue(byte[].class));
    }
}
