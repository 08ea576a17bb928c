package unnamed;

/**
 * Stand-in for Realm's object base class, part of the in-memory store that stands in for Realm
 * (see RealmContext): an object knows the store that holds it, so it can delete itself.
 */
public class ProfileBase {
    transient RealmContext realm;

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not held by a store");
        }
        realm.remove(this);
    }

    public boolean isValid() {
        return realm == null || realm.holds(this);
    }

    /**
     * Always false, unlike Realm for frozen objects.
     */
    public boolean isFrozen() {
        return false;
    }
}
