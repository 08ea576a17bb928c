package unnamed;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm, the object store that the app calls as RealmContext: Realm's core is native
 * code built for devices only. It keeps the objects in memory, one store per configuration name in
 * the app's files folder.
 * Each model is keyed by its @PrimaryKey field, so that storing an object whose key is already
 * stored replaces the stored one. The models in an object's lists are stored with it, and an
 * object deleted from the store leaves those lists too.
 */
public class RealmContext {
    static final Map<String, RealmContext> stores = new HashMap<>();
    static DatabaseConfig defaultConfiguration = new DatabaseConfig.Builder().build();
    static String directory = "";

    final Map<Class<?>, Map<Object, ProfileBase>> tables = new HashMap<>();

    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getPath();
    }

    public static synchronized RealmContext openRealm(DatabaseConfig config) {
        String path = directory + "/" + config.name;
        RealmContext realm = stores.get(path);
        if (realm == null) {
            realm = new RealmContext();
            stores.put(path, realm);
        }
        return realm;
    }

    public static synchronized void setDefaultConfiguration(DatabaseConfig config) {
        defaultConfiguration = config;
    }

    public static synchronized RealmContext getDefaultInstance() {
        return openRealm(defaultConfiguration);
    }

    public static RealmContext getInstance() {
        return getDefaultInstance();
    }

    /**
     * Realm throws when a write runs outside a transaction; this stub accepts writes at any time.
     */
    public void beginTransaction() {
        // writes take effect at once; the in-memory store has nothing to roll back
    }

    public void commitTransaction() {
    }

    public synchronized <E> StoreQuery<E> where(Class<E> type) {
        @SuppressWarnings("unchecked")
        Collection<E> items = (Collection<E>) table(type).values();
        return new StoreQuery<>(items, this);
    }

    public <E> E copyToRealmOrUpdate(E object) {
        insertOrUpdate(object);
        return object;
    }

    public synchronized void insertOrUpdate(Object object) {
        ProfileBase model = (ProfileBase) object;
        Map<Object, ProfileBase> table = table(model.getClass());
        Object key = primaryKey(model);
        ProfileBase stored = table.get(key);
        if (stored != null && stored != model) {
            stored.realm = null;
        }
        table.put(key, model);
        model.realm = this;
        for (Field field : fields(model.getClass())) {
            Object value = read(field, model);
            if (value instanceof MessageList) {
                for (Object item : (MessageList<?>) value) {
                    if (item instanceof ProfileBase) {
                        insertOrUpdate(item);
                    }
                }
            }
        }
    }

    /**
     * Realm returns detached copies; this stub returns the stored objects themselves, so editing
     * them changes the store.
     */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(object);
        }
        return copies;
    }

    synchronized boolean holds(ProfileBase model) {
        return table(model.getClass()).get(primaryKey(model)) == model;
    }

    synchronized void remove(ProfileBase model) {
        table(model.getClass()).remove(primaryKey(model));
        model.realm = null;
        for (Map<Object, ProfileBase> table : tables.values()) {
            for (ProfileBase holder : table.values()) {
                for (Field field : fields(holder.getClass())) {
                    Object value = read(field, holder);
                    if (value instanceof MessageList) {
                        ((MessageList<?>) value).remove(model);
                    }
                }
            }
        }
    }

    Map<Object, ProfileBase> table(Class<?> type) {
        Map<Object, ProfileBase> table = tables.get(type);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(type, table);
        }
        return table;
    }

    static Object primaryKey(ProfileBase model) {
        for (Field field : fields(model.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return String.valueOf(read(field, model));
            }
        }
        // Realm's copyToRealmOrUpdate rejects a class without a primary key; this stub keys such
        // an object by identity instead.
        return new IdentityKey(model);
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields;
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of a model without a primary key: the object itself. */
    static final class IdentityKey {
        final Object object;

        IdentityKey(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IdentityKey && ((IdentityKey) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }
}
