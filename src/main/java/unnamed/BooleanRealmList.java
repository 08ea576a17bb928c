package unnamed;

import io.realm.internal.OsList;

import java.util.Locale;

/**
 * Realm list of boxed Booleans; null values are accepted and passed through.
 */
public final class BooleanRealmList extends ManagedList<Boolean> {

    public BooleanRealmList(BaseRealm realm, OsList osList, Class<Boolean> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public void c(Object value) {
        this.b.b((Boolean)value);
    }

    @Override
    public void e(Object value) {
        // Null is accepted; any non-Boolean value throws with both type names in the message.
        if (value != null) {
            if (!(value instanceof Boolean)) {
                throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                        "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "java.lang.Boolean",
                        value.getClass().getName()));
            }
        }
    }

    @Override
    public void k(int index, Object value) {
        this.b.u(index, (Boolean)value);
    }

    @Override
    public void q(int index, Object value) {
        this.b.K(index, (Boolean)value);
    }

    @Override
    public Boolean g(int index) {
        return (Boolean)this.b.s(index);
    }

    @Override
    public boolean f() {
        // Always false for this list type.
        return false;
    }
}
