/*
 * Adapts a Realm list of Boolean values to ManagedListOperator. Appends, inserts, sets and reads
 * go straight to the matching boolean calls on osList. checkValidValue rejects values of any other
 * type before they are written.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

public final class BooleanRealmList extends ManagedListOperator<Boolean> {

    public BooleanRealmList(BaseRealm realm, OsList osList, Class<Boolean> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public void appendValue(Object value) {
        this.osList.addBoolean((Boolean)value);
    }

    @Override
    public void checkValidValue(Object value) {
        // A null value passes this check, and the write methods then hand it on to osList as a
        // null Boolean.
        if (value != null) {
            if (!(value instanceof Boolean)) {
                throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                        "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "java.lang.Boolean",
                        value.getClass().getName()));
            }
        }
    }

    @Override
    public void insertValue(int index, Object value) {
        this.osList.insertBoolean(index, (Boolean)value);
    }

    @Override
    public void setValue(int index, Object value) {
        this.osList.setBoolean(index, (Boolean)value);
    }

    @Override
    public Boolean get(int index) {
        return (Boolean)this.osList.getValue(index);
    }

    @Override
    public boolean forRealmModel() {
        // Returns false because the elements are plain Boolean values rather than model objects.
        return false;
    }
}
