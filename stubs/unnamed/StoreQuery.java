package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's query, part of the in-memory store that stands in for Realm (see
 * RealmContext): filters and sorts the objects by the value of a field named in the query. The
 * query reads its objects anew each time it runs, from a table of the store or from a list.
 */
public class StoreQuery<E> {
    final Collection<E> source;
    final Object lock;
    Predicate<E> filter = item -> true;
    Comparator<E> order;

    StoreQuery(Collection<E> source, Object lock) {
        this.source = source;
        this.lock = lock;
    }

    static Object valueOf(Object item, String fieldName) {
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + fieldName + " in " + item.getClass().getSimpleName());
    }

    public StoreQuery<E> equalTo(String fieldName, Object value) {
        // Realm checks the field name when the query is built; this stub checks only when it runs,
        // so an empty source never fails.
        filter = filter.and(item -> Objects.equals(valueOf(item, fieldName), value));
        return this;
    }

    public StoreQuery<E> sortBy(String fieldName) {
        return sortBy(fieldName, SortOrder.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public StoreQuery<E> sortBy(String fieldName, SortOrder order) {
        Comparator<E> comparator = Comparator.comparing(item -> (Comparable) valueOf(item, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        this.order = order == SortOrder.DESCENDING ? comparator.reversed() : comparator;
        return this;
    }

    List<E> run() {
        List<E> items = new ArrayList<>();
        synchronized (lock) {
            for (E item : source) {
                if (filter.test(item)) {
                    items.add(item);
                }
            }
        }
        if (order != null) {
            items.sort(order);
        }
        return items;
    }

    public E findFirst() {
        List<E> items = run();
        return items.isEmpty() ? null : items.get(0);
    }

    public QueryResults<E> findAll() {
        return new QueryResults<>(this);
    }
}
