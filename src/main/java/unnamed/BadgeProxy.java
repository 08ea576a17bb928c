/*
 * Maps a UserProfile-shaped object onto rows of the "Badge" table in a Realm database, with
 * clinic_iduserid as the primary key column. BadgeColumnInfo looks up each property's column index
 * once from the schema. Each proxy keeps those indexes and a ProxyState that binds it to one realm
 * and one row, and every getter and setter reads or writes that row directly. A proxy can only be
 * built while BaseRealm.objectContext holds a row and column info; newProxyInstance and
 * copyOrUpdate fill that context and clear it afterwards. insert writes columns through native
 * table calls, copy and update go through OsObjectBuilder, and createDetachedCopy reads a managed
 * row back into a plain UserProfile.
 */
package io.realm;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import unnamed.UserProfile;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for the "Badge" table.
 */
public class BadgeProxy extends UserProfile implements RealmObjectProxy, BadgeModelInterface {
    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo returns this same instance on
     * every call and never rebuilds it.
     */
    public static final OsObjectSchemaInfo schemaInfo = initExpectedObjectSchemaInfo();

    /**
     * Holds one long column index per persisted property of "Badge". The proxy indexes every row
     * read and write with these values, so they must match the live schema.
     */
    public static final class BadgeColumnInfo extends ColumnInfo {
        /**
         * Index of the primary key column. insert and copyOrUpdate search this column to find an
         * existing row.
         */
        public long clinicIduseridIndex;
        public long sDateIndex;
        public long sTimeIndex;
        public long clinicNameIndex;
        public long userNameIndex;
        public long badge1Index;
        public long badge2Index;
        public long badge3Index;
        public long badge4Index;
        public long badge5Index;
        public long badge6Index;

        /**
         * super(11) sizes the info for eleven columns. That matches the eleven addColumnDetails
         * calls below and the eleven properties declared in initExpectedObjectSchemaInfo, so
         * adding a property means changing all three places.
         */
        public BadgeColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Badge");
            // Each call passes the same name twice, as the Java-side name and the column name, and
            // stores the index it returns.
            this.clinicIduseridIndex = this.addColumnDetails("clinic_iduserid", "clinic_iduserid", objectSchemaInfo);
            this.sDateIndex = this.addColumnDetails("sDate", "sDate", objectSchemaInfo);
            this.sTimeIndex = this.addColumnDetails("sTime", "sTime", objectSchemaInfo);
            this.clinicNameIndex = this.addColumnDetails("clinic_name", "clinic_name", objectSchemaInfo);
            this.userNameIndex = this.addColumnDetails("user_name", "user_name", objectSchemaInfo);
            this.badge1Index = this.addColumnDetails("badge1", "badge1", objectSchemaInfo);
            this.badge2Index = this.addColumnDetails("badge2", "badge2", objectSchemaInfo);
            this.badge3Index = this.addColumnDetails("badge3", "badge3", objectSchemaInfo);
            this.badge4Index = this.addColumnDetails("badge4", "badge4", objectSchemaInfo);
            this.badge5Index = this.addColumnDetails("badge5", "badge5", objectSchemaInfo);
            this.badge6Index = this.addColumnDetails("badge6", "badge6", objectSchemaInfo);
        }

        /**
         * Copies all eleven indexes from src into dst. Both arguments must really be
         * BadgeColumnInfo, or the casts below throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            BadgeColumnInfo src = (BadgeColumnInfo)rawSrc;
            BadgeColumnInfo dst = (BadgeColumnInfo)rawDst;
            dst.clinicIduseridIndex = src.clinicIduseridIndex;
            dst.sDateIndex = src.sDateIndex;
            dst.sTimeIndex = src.sTimeIndex;
            dst.clinicNameIndex = src.clinicNameIndex;
            dst.userNameIndex = src.userNameIndex;
            dst.badge1Index = src.badge1Index;
            dst.badge2Index = src.badge2Index;
            dst.badge3Index = src.badge3Index;
            dst.badge4Index = src.badge4Index;
            dst.badge5Index = src.badge5Index;
            dst.badge6Index = src.badge6Index;
        }

        /**
         * Copy constructor used by copy(boolean). super copies the base state with the given
         * mutability, and copy(src, this) then fills in the eleven indexes.
         */
        public BadgeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        /**
         * Returns a new object instead of this, so changes to a mutable copy leave the original
         * untouched.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new BadgeColumnInfo(this, mutable);
        }
    }

    /**
     * Set from the context in realm$injectObjectContext. Every getter and setter indexes the row
     * through it.
     */
    public BadgeColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields for this proxy. It stays null
     * until realm$injectObjectContext first runs.
     */
    public ProxyState<BadgeProxy> proxyState;

    /**
     * Only construct while the context from BaseRealm.objectContext holds a row and a
     * BadgeColumnInfo, as
     * newProxyInstance and copyOrUpdate arrange; realm$injectObjectContext reads both from it.
     */
    public BadgeProxy() {
        // proxyState has already been injected by the superclass constructor through
        // realm$injectObjectContext()
        this.proxyState.setConstructionFinished();
    }

    /**
     * The caller must have filled BaseRealm.objectContext before this runs, because realm, row,
     * column info and flags are all read from it.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call keeps the original row and
        // column info.
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            // The context's column info must be a BadgeColumnInfo; any other kind fails this cast
            // with ClassCastException.
            this.columnInfo = (BadgeColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    /**
     * Sets the context to realm, row and the UserProfile column info, builds the proxy from it,
     * then calls context.clear(). The caller supplies the row and nothing is copied.
     */
    public static BadgeProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The default-value flag is false and the list of excluded fields is empty, so the new
        // proxy's setters do not write while it is under construction.
        context.set(
                realm,
                row,
                realm.getSchema().getColumnInfo((Class) UserProfile.class),
                false,
                Collections.emptyList());
        // The constructor reads the context through realm$injectObjectContext, so set must come
        // before new.
        BadgeProxy realmObjectProxy = new BadgeProxy();
        // The context is cleared right after construction so that a later proxy does not bind to
        // this row by mistake.
        context.clear();
        return realmObjectProxy;
    }

    /**
     * Writes object's eleven fields straight to the table without building a proxy and returns the
     * row key. It records object → row key in cache. If a row already has the key, that row is
     * overwritten. For example, a second insert with key "a1" and a new sDate changes sDate on the
     * existing "a1" row and leaves the row count as it was.
     */
    public static long insert(Realm realm, UserProfile object, Map<RealmModel, Long> cache) {
        // An object already held by a realm whose getPath() equals realm's is not written again;
        // its existing row key is returned.
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen((RealmModel) object)&& ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm()).getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // Both the table and the column info are looked up through the UserProfile class.
        Table table = realm.getTable((Class) UserProfile.class);
        long tableNativePtr = table.getNativePtr();
        BadgeColumnInfo columnInfo = (BadgeColumnInfo)realm.getSchema().getColumnInfo((Class) UserProfile.class);
        long pkColumnIndex = columnInfo.clinicIduseridIndex;
        // The key may be null. A null key is searched with nativeFindFirstNull, so at most one row
        // with a null key is found and reused.
        String primaryKeyValue = object.getClinicIduserid();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }

        // NO_MATCH means no row has this key. The new row starts with only the key set and is
        // filled below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }

        // The mapping goes into cache before the remaining columns are written.
        cache.put((RealmModel) object, rowIndex);
        // The ten non-key columns are written the same way: nativeSetNull for null and
        // nativeSetString otherwise, each with false as the last argument. Every column is
        // written, so a null field clears the stored value instead of keeping the old one.
        String value = object.getSDate();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sDateIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sDateIndex, rowIndex, false);
        }

        value = object.getSTime();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sTimeIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sTimeIndex, rowIndex, false);
        }

        value = object.getClinicName();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clinicNameIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clinicNameIndex, rowIndex, false);
        }

        value = object.getUserName();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userNameIndex, rowIndex, false);
        }

        value = object.getBadge1();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badge1Index, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.badge1Index, rowIndex, false);
        }

        value = object.getBadge2();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badge2Index, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.badge2Index, rowIndex, false);
        }

        value = object.getBadge3();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badge3Index, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.badge3Index, rowIndex, false);
        }

        value = object.getBadge4();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badge4Index, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.badge4Index, rowIndex, false);
        }

        value = object.getBadge5();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badge5Index, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.badge5Index, rowIndex, false);
        }

        value = object.getBadge6();
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badge6Index, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.badge6Index, rowIndex, false);
        }

        // This is either the key of the row that was found or the key of the row just created.
        return rowIndex;
    }

    /**
     * Returns the managed object for object. When update is true and a row with its key exists, a
     * proxy is bound to that row and update overwrites it. Otherwise copy creates a new row. For
     * example, with update=true and key "a1" not present, canUpdate turns false and copy runs.
     */
    public static UserProfile copyOrUpdate(Realm realm, BadgeProxy.BadgeColumnInfo columnInfo, UserProfile object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen((RealmModel) object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Objects from a realm whose threadId differs are refused. One from a realm with the same
            // getPath() is returned unchanged, with nothing copied.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }

        BadgeProxy realmObject = null;
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled in this import gets back its earlier managed copy, so repeated
        // references end up as a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserProfile)cachedRealmObject;
        } else {
            // canUpdate starts as update. It turns false when no row has the key, which sends the
            // call to copy.
            boolean canUpdate = update;
            if (update) {
                Table table = realm.getTable((Class) UserProfile.class);
                long pkColumnIndex = columnInfo.clinicIduseridIndex;
                String value = object.getClinicIduserid();
                long rowIndex;
                if (value == null) {
                    // A null key is looked up with findFirstNull and any other with findFirstString;
                    // a result of NO_MATCH means no
                    // row matched.
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }

                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    // The finally makes sure objectContext.clear() runs even if the proxy constructor
                    // throws.
                    try {
                        // The found row is put into the context so that the constructor binds the
                        // new proxy to it.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                        realmObject = new BadgeProxy();
                        // The proxy is cached before update runs, so a later lookup of object in
                        // cache returns this same proxy.
                        cache.put((RealmModel) object, realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            // When update is false, no key lookup is made and copy always creates a row, with the
            // key taken from object.
            return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds an unmanaged UserProfile holding the same values as realmObject. cache, keyed by the
     * managed object, keeps the copy and the shallowest depth at which it was reached. Returns
     * null when realmObject is null or currentDepth is greater than maxDepth.
     */
    public static UserProfile createDetachedCopy(UserProfile realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            UserProfile unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new UserProfile();
                cache.put((RealmModel) realmObject, new RealmObjectProxy.CacheData<>(currentDepth, (RealmModel)unmanagedObject));
            } else {
                // For example, a copy cached at depth 2 and reached again at depth 3 is returned
                // as it is. If it is reached at depth 1 instead, minDepth becomes 1 and the fields
                // are written again into the same copy.
                if (currentDepth >= cachedObject.minDepth) {
                    return (UserProfile)cachedObject.object;
                }

                unmanagedObject = (UserProfile)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            // realmObject must be a managed proxy; otherwise this cast throws ClassCastException.
            Realm realm = (Realm)((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
            // The values are read through the managed getters, and each of those calls
            // checkIfValid on the realm first.
            unmanagedObject.setClinicIduserid(realmObject.getClinicIduserid());
            unmanagedObject.setSDate(realmObject.getSDate());
            unmanagedObject.setSTime(realmObject.getSTime());
            unmanagedObject.setClinicName(realmObject.getClinicName());
            unmanagedObject.setUserName(realmObject.getUserName());
            unmanagedObject.setBadge1(realmObject.getBadge1());
            unmanagedObject.setBadge2(realmObject.getBadge2());
            unmanagedObject.setBadge3(realmObject.getBadge3());
            unmanagedObject.setBadge4(realmObject.getBadge4());
            unmanagedObject.setBadge5(realmObject.getBadge5());
            unmanagedObject.setBadge6(realmObject.getBadge6());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Creates a new row from object's eleven values and binds a proxy to it. The cache is checked
     * first, so an object already copied is not written twice.
     */
    public static UserProfile copy(Realm realm, BadgeColumnInfo columnInfo, UserProfile object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserProfile)cachedRealmObject;
        } else {
            Table table = realm.getTable((Class) UserProfile.class);
            // The import flags are handed to the builder, which applies them when it writes the
            // row.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // The key value goes in like any other column. All eleven values must be added before
            // createNewObject runs.
            builder.addString(columnInfo.clinicIduseridIndex, object.getClinicIduserid());
            builder.addString(columnInfo.sDateIndex, object.getSDate());
            builder.addString(columnInfo.sTimeIndex, object.getSTime());
            builder.addString(columnInfo.clinicNameIndex, object.getClinicName());
            builder.addString(columnInfo.userNameIndex, object.getUserName());
            builder.addString(columnInfo.badge1Index, object.getBadge1());
            builder.addString(columnInfo.badge2Index, object.getBadge2());
            builder.addString(columnInfo.badge3Index, object.getBadge3());
            builder.addString(columnInfo.badge4Index, object.getBadge4());
            builder.addString(columnInfo.badge5Index, object.getBadge5());
            builder.addString(columnInfo.badge6Index, object.getBadge6());
            // createNewObject() builds the row. The proxy is bound to it before being cached, so a
            // later lookup
            // of object in cache returns this managed copy.
            BadgeProxy realmObject = newProxyInstance(realm, builder.createNewObject());
            cache.put((RealmModel) object, realmObject);
            return realmObject;
        }
    }

    /**
     * Overwrites every column with newObject's values, key included, using the same key
     * copyOrUpdate used to find the row behind real. updateExistingTopLevelObject() applies the
     * builder, and real itself is
     * returned.
     */
    public static UserProfile update(Realm realm, BadgeColumnInfo columnInfo, UserProfile real, UserProfile newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable((Class) UserProfile.class);
        // The values come only from newObject, and real is used only as the return value.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.clinicIduseridIndex, newObject.getClinicIduserid());
        builder.addString(columnInfo.sDateIndex, newObject.getSDate());
        builder.addString(columnInfo.sTimeIndex, newObject.getSTime());
        builder.addString(columnInfo.clinicNameIndex, newObject.getClinicName());
        builder.addString(columnInfo.userNameIndex, newObject.getUserName());
        builder.addString(columnInfo.badge1Index, newObject.getBadge1());
        builder.addString(columnInfo.badge2Index, newObject.getBadge2());
        builder.addString(columnInfo.badge3Index, newObject.getBadge3());
        builder.addString(columnInfo.badge4Index, newObject.getBadge4());
        builder.addString(columnInfo.badge5Index, newObject.getBadge5());
        builder.addString(columnInfo.badge6Index, newObject.getBadge6());
        // Nothing is written before this call; the values added above are applied to the matching
        // row here.
        builder.updateExistingTopLevelObject();
        return real;
    }

    /**
     * Looks up fresh indexes from the given schema every time it is called; nothing is cached
     * here.
     */
    public static BadgeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BadgeColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Declares table "Badge" with 11 string properties, and 11 must equal the number of
     * addPersistedProperty calls
     * below. clinic_iduserid is the only one with the first flag set, and it is the column used as
     * primary key throughout this class.
     */
    public static OsObjectSchemaInfo initExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Badge", false, 11, 0);
        // The other two flags are false for every property, and none of them is required. Any
        // column can therefore hold null, which is what insert's nativeSetNull calls and the null
        // checks in toString rely on.
        builder.addPersistedProperty("", "clinic_iduserid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "sDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "clinic_name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "user_name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "badge1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "badge2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "badge3", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "badge4", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "badge5", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "badge6", RealmFieldType.STRING, false, false, false);
        // Returns the finished schema, which the static schemaInfo field holds for the life of the
        // class.
        return builder.build();
    }

    /**
     * Exposes the row binding set up in realm$injectObjectContext.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String toString() {
        // An object that fails the isValid check prints as "Invalid object" without touching the row.
        // Valid ones print as, e.g., Badge =
        // proxy[{clinic_iduserid:a1},{sDate:null},...,{badge6:null}], with null fields spelled
        // null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            // Fields are appended in schema order, each as {name:value}, with commas between them
            // and square brackets around the whole list.
            StringBuilder stringBuilder = new StringBuilder("Badge = proxy[");
            stringBuilder.append("{clinic_iduserid:");
            stringBuilder.append(this.getClinicIduserid() != null ? this.getClinicIduserid() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{sDate:");
            stringBuilder.append(this.getSDate() != null ? this.getSDate() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{sTime:");
            stringBuilder.append(this.getSTime() != null ? this.getSTime() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{clinic_name:");
            stringBuilder.append(this.getClinicName() != null ? this.getClinicName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{user_name:");
            stringBuilder.append(this.getUserName() != null ? this.getUserName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{badge1:");
            stringBuilder.append(this.getBadge1() != null ? this.getBadge1() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{badge2:");
            stringBuilder.append(this.getBadge2() != null ? this.getBadge2() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{badge3:");
            stringBuilder.append(this.getBadge3() != null ? this.getBadge3() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{badge4:");
            stringBuilder.append(this.getBadge4() != null ? this.getBadge4() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{badge5:");
            stringBuilder.append(this.getBadge5() != null ? this.getBadge5() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{badge6:");
            stringBuilder.append(this.getBadge6() != null ? this.getBadge6() : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    /**
     * Hash from realm getPath(), table name and row key. equals compares these too, besides isFrozen() and
     * the version, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        // Reads path, table name and row key through proxyState, so it needs a proxy that has been
        // fully injected.
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowKey = this.proxyState.getRow$realm().getObjectKey();
        // The seed is 527 (17 × 31). For each part, the running result is multiplied by 31 and the
        // part's hash is added, and a null part adds 0.
        int result = 527;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int. For rowKey = 0x100000002,
        // (rowKey >>> 32) ^ rowKey = 0x100000003, which casts to 3.
        result = 31 * result + (int)(rowKey >>> 32 ^ rowKey);
        return result;
    }

    /**
     * Equal only for two BadgeProxy instances with the same getPath() (two nulls count as equal), same
     * isFrozen(), same version ID, same table name and same row key. The same row seen at two versions
     * is therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (BadgeProxy.class != obj.getClass()) {
            return false;
        } else {
            BadgeProxy other = (BadgeProxy)obj;
            BaseRealm realm = this.proxyState.getRealm$realm();
            BaseRealm otherRealm = other.proxyState.getRealm$realm();
            String path = realm.getPath();
            String otherPath = otherRealm.getPath();
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            // Frozen state and version ID are compared before table and row, so the same row from
            // a live realm and from a frozen realm differs.
            if (realm.isFrozen() != otherRealm.isFrozen()) {
                return false;
            } else if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                return false;
            } else {
                String tableName = this.proxyState.getRow$realm().getTable().getName();
                String otherTableName = other.proxyState.getRow$realm().getTable().getName();
                if (tableName != null) {
                    if (!tableName.equals(otherTableName)) {
                        return false;
                    }
                } else if (otherTableName != null) {
                    return false;
                }

                // Row keys are compared as longs once path, frozen state, version and table all
                // match.
                return (this.proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Throws if the realm is not valid; a null column comes back as null.
     */
    @Override
    public String getClinicIduserid() {
        // Each getter first calls checkIfValid() on the realm and then reads its column from the row, not
        // from a Java field.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.clinicIduseridIndex);
    }

    /**
     * Not under construction, this always throws after checkIfValid(), so the key of an existing row
     * cannot change. Under construction the value is ignored and nothing is written.
     */
    @Override
    public void setClinicIduserid(String value) {
        // The setters on the "Badge" model are used during construction, and this one skips the
        // write because the key is already set when the row is created.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'clinic_iduserid' cannot be changed after object was created.");
        }
    }
    @Override
    public String getSDate() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.sDateIndex);
    }

    /**
     * Not under construction, checkIfValid() is called and the column is set, with setNull() for
     * null and setString() for a value. Under construction the write goes through the table, with
     * setNull() for null and setString() otherwise, using row key getObjectKey() and true as the
     * last argument. It happens only when default values are accepted; otherwise the call does
     * nothing.
     */
    @Override
    public void setSDate(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.sDateIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.sDateIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.sDateIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.sDateIndex, row.getObjectKey(), value, true);
            }
        }
    }

    /**
     * Reads the sTime column from the bound row after checking the realm, as every getter does.
     */
    @Override
    public String getSTime() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.sTimeIndex);
    }

    /**
     * Has the same two paths as setSDate, applied to the sTime column.
     */
    @Override
    public void setSTime(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.sTimeIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.sTimeIndex, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.sTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.sTimeIndex, row.getObjectKey(), value, true);
            }
        }
    }

    /**
     * Reads the clinic_name column from the bound row.
     */
    @Override
    public String getClinicName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.clinicNameIndex);
    }

    /**
     * Has the same two paths as setSDate, applied to the clinic_name column.
     */
    @Override
    public void setClinicName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.clinicNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.clinicNameIndex, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.clinicNameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.clinicNameIndex, row.getObjectKey(), value, true);
            }
        }
    }

    /**
     * Reads the user_name column from the bound row.
     */
    @Override
    public String getUserName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.userNameIndex);
    }

    /**
     * Has the same two paths as setSDate, applied to the user_name column.
     */
    @Override
    public void setUserName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.userNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.userNameIndex, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.userNameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.userNameIndex, row.getObjectKey(), value, true);
            }
        }
    }

    /**
     * Reads the badge1 column from the bound row.
     */
    @Override
    public String getBadge1() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.badge1Index);
    }

    /**
     * Has the same two paths as setSDate, applied to badge1. The setters for badge2 to badge6
     * below follow the same pattern, each on its own column index.
     */
    @Override
    public void setBadge1(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.badge1Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.badge1Index, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.badge1Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.badge1Index, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String getBadge2() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.badge2Index);
    }

    /**
     * For badge2, null clears the column and any other value replaces it.
     */
    @Override
    public void setBadge2(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.badge2Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.badge2Index, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.badge2Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.badge2Index, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String getBadge3() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.badge3Index);
    }

    /**
     * For badge3, a write made outside construction goes straight to the row after checkIfValid.
     */
    @Override
    public void setBadge3(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.badge3Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.badge3Index, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.badge3Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.badge3Index, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String getBadge4() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.badge4Index);
    }

    /**
     * For badge4, a write made during construction happens only when default values are accepted.
     */
    @Override
    public void setBadge4(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.badge4Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.badge4Index, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.badge4Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.badge4Index, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String getBadge5() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.badge5Index);
    }

    /**
     * For badge5, the construction-time write goes through the table with true as the last
     * argument.
     */
    @Override
    public void setBadge5(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.badge5Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.badge5Index, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.badge5Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.badge5Index, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String getBadge6() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.badge6Index);
    }

    /**
     * For badge6, a null value during construction is written with setNull on the table.
     */
    @Override
    public void setBadge6(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.badge6Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.badge6Index, value);
            }

        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.badge6Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.badge6Index, row.getObjectKey(), value, true);
            }
        }
    }
}
