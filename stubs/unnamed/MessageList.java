package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Realm's list type, part of the in-memory store that stands in for Realm (see
 * RealmContext): a plain list that can also be queried.
 */
public class MessageList<E> extends ArrayList<E> {

    public StoreQuery<E> query() {
        return new StoreQuery<>(this, this);
    }
}
