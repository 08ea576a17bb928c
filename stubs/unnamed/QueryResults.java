package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Realm's query results, part of the in-memory store that stands in for Realm (see
 * RealmContext): a snapshot of the matching objects.
 */
public class QueryResults<E> extends ArrayList<E> {

    QueryResults(Collection<E> items) {
        super(items);
    }

    public void deleteAllFromRealm() {
        for (E item : this) {
            ((ProfileBase) item).deleteFromRealm();
        }
        clear();
    }
}
