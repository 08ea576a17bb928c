package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * Stand-in for Realm's query results, part of the in-memory store that stands in for Realm (see
 * RealmContext): like Realm's, the results follow the store, so what a later write adds, changes
 * or deletes shows in results taken earlier, filtered and sorted by their query.
 */
public class QueryResults<E> extends AbstractList<E> {
    final StoreQuery<E> query;

    QueryResults(StoreQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    @Override
    public Iterator<E> iterator() {
        return query.run().iterator();
    }

    /**
     * Unlike Realm, this stub needs no write transaction here.
     */
    public void deleteAllFromRealm() {
        for (E item : query.run()) {
            ((ProfileBase) item).deleteFromRealm();
        }
    }
}
