/*
 * Realm proxy that stores a PNObject's twelve string fields in the columns of the "PNObject"
 * table, with "key" as primary key. Getters and setters read and write the bound row through
 * proxyState and columnInfo. Both are filled by realm$injectObjectContext from the thread-local
 * object context, which newFromRow and copyOrUpdate set just before constructing a proxy and clear
 * just after. Static helpers build the schema, copy unmanaged objects in (copyOrUpdate choosing
 * update or copyInto), insert rows by native calls, and make detached copies. ColumnIndices maps
 * each property name to its column key.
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
import unnamed.PNObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class PNObjectRealmProxy extends PNObject implements RealmObjectProxy, RealmProxyInterface {
    
    /**
     * Built once when the class initializes; getSchemaInfo hands out this same instance instead of
     * rebuilding it.
     */
    public static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();
    
    /**
     * Null until realm$injectObjectContext runs. The constructor dereferences it right after
     * super(), so injection has to have happened by then or construction fails with a
     * NullPointerException.
     */
    public ProxyState<PNObjectRealmProxy> proxyState;
    
    /**
     * Column keys for the PNObject table, taken from the object context during injection; every
     * accessor indexes the row with these keys.
     */
    public ColumnIndices columnInfo;
    
    public PNObjectRealmProxy() {
        super();
        // From here on the setters take their managed branch. Before this point they write only
        // when default values are accepted, and setKey does nothing.
        this.proxyState.setConstructionFinished();
    }
    
    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once per proxy; a second call leaves the existing state and
        // column keys untouched.
        if (this.proxyState != null) {
            return;
        }
        // The per-thread context holds values only between objectContext.set and
        // objectContext.clear in newFromRow or copyOrUpdate, so injection must run inside that
        // window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ColumnIndices) context.getColumnInfo();
        (this.proxyState = new ProxyState<PNObjectRealmProxy>(this)).setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        // The default-value flag copied here later decides whether setters write anything while
        // construction is still in progress.
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }
    
    @Override
    public String getKey() {
        // Every getter first checks that the owning Realm is usable, then returns the string
        // stored at its column in the bound row, or null when the column holds null.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.keyIndex);
    }
    
    @Override
    public void setKey(final String value) {
        // While the proxy is being constructed the call is ignored and the value dropped. Once
        // built, it validates the Realm and always throws, so the key is only written by the
        // object builder or createRowWithPrimaryKey when a row is made.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
        }
    }
    
    @Override
    public String getPatientId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.patientIdIndex);
    }
    
    @Override
    public void setPatientId(final String value) {
        // Construction-time writes go straight to the table by object key; later writes go through
        // the row after a validity check. The remaining setters repeat this scheme on their own
        // columns.
        if (this.proxyState.isUnderConstruction()) {
            // With default values not accepted, any assignment during construction is dropped and
            // the row keeps its stored value. Both newFromRow and copyOrUpdate pass false for this
            // flag to objectContext.set.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write. A null value becomes an
                // explicit null in the column, not an empty string.
                row.getTable().setNull(this.columnInfo.patientIdIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.patientIdIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // Outside construction, null likewise becomes an explicit null, so passing null
                // erases an earlier value.
                this.proxyState.getRow$realm().setNull(this.columnInfo.patientIdIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.patientIdIndex, value);
            }
        }
    }
    
    @Override
    public String getPatientName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.patientNameIndex);
    }
    
    @Override
    public void setPatientName(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.patientNameIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.patientNameIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.patientNameIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.patientNameIndex, value);
            }
        }
    }
    
    @Override
    public String getClinicId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.clinicIdIndex);
    }
    
    @Override
    public void setClinicId(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.clinicIdIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.clinicIdIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.clinicIdIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.clinicIdIndex, value);
            }
        }
    }
    
    @Override
    public String getClinicName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.clinicNameIndex);
    }
    
    @Override
    public void setClinicName(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.clinicNameIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.clinicNameIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.clinicNameIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.clinicNameIndex, value);
            }
        }
    }
    
    @Override
    public String getSDate() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.sDateIndex);
    }
    
    @Override
    public void setSDate(final String value) {
        // sDate and sTime are held as plain strings; this proxy does no date or time parsing on
        // them.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.sDateIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.sDateIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.sDateIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.sDateIndex, value);
            }
        }
    }
    
    @Override
    public String getSTime() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.sTimeIndex);
    }
    
    @Override
    public void setSTime(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.sTimeIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.sTimeIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.sTimeIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.sTimeIndex, value);
            }
        }
    }
    
    @Override
    public String getStatus() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.statusIndex);
    }
    
    @Override
    public void setStatus(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.statusIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.statusIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.statusIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.statusIndex, value);
            }
        }
    }
    
    @Override
    public String getMessage() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.messageIndex);
    }
    
    @Override
    public void setMessage(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.messageIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.messageIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.messageIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.messageIndex, value);
            }
        }
    }
    
    @Override
    public String getType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.typeIndex);
    }
    
    @Override
    public void setType(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.typeIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.typeIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.typeIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.typeIndex, value);
            }
        }
    }
    
    @Override
    public String getReserve1() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.reserve1Index);
    }
    
    @Override
    public void setReserve1(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.reserve1Index, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.reserve1Index, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.reserve1Index);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.reserve1Index, value);
            }
        }
    }
    
    @Override
    public String getReserve2() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.reserve2Index);
    }
    
    @Override
    public void setReserve2(final String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.reserve2Index, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.reserve2Index, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.reserve2Index);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.reserve2Index, value);
            }
        }
    }
    
    /**
     * The builder is sized for twelve persisted properties and zero computed ones, matching the
     * twelve addPersistedProperty calls below and the super(12) in ColumnIndices.
     */
    public static OsObjectSchemaInfo createSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PNObject", false, 12, 0);
        // Only "key" has the primary-key flag set. Every column is a string that is neither
        // indexed nor required, so each one, the key included, can hold null; this is why the key
        // lookups below have a findFirstNull path.
        builder.addPersistedProperty("", "key", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "patientId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "patientName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "clinicId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "clinicName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "message", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "reserve1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "reserve2", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }
    
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }
    
    /**
     * Resolves this table's column keys from the given schema, giving a new ColumnIndices per
     * call.
     */
    public static ColumnIndices createColumnInfo(final OsSchemaInfo schemaInfo) {
        return new ColumnIndices(schemaInfo);
    }
    
    public static PNObject copyOrUpdate(final Realm realm, final ColumnIndices columnIndices, final PNObject unmanagedObject, final boolean update, final Map<RealmModel, RealmObjectProxy> alreadyImported, final Set<ImportFlag> importFlags) {
        // Only unfrozen proxies are checked here. One bound to a Realm on another thread is
        // rejected, and one already in a Realm with the same file path is returned as is, with no
        // copy and no update. Frozen and unmanaged objects go on to be copied.
        if (unmanagedObject instanceof RealmObjectProxy && !RealmObject.isFrozen((RealmModel) unmanagedObject)) {
            final RealmObjectProxy proxy = (RealmObjectProxy)unmanagedObject;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return unmanagedObject;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Returns the managed object already produced for this input during the same import, so an
        // object reached twice yields one row, not two.
        final RealmObjectProxy cachedRealmObject = alreadyImported.get(unmanagedObject);
        if (cachedRealmObject != null) {
            return (PNObject)cachedRealmObject;
        }
        PNObjectRealmProxy obj = null;
        boolean canUpdate;
        // With update set, the row is found by primary key, using findFirstNull when the key is
        // null. For example, if key "a" is present, a proxy is bound to that row and update()
        // overwrites its columns; if key "b" is absent, canUpdate becomes false and copyInto
        // creates a new row.
        if (update) {
            final Table table = realm.getTable((Class) PNObject.class);
            final long pkColumnIndex = columnIndices.keyIndex;
            final String value = unmanagedObject.getKey();
            long rowIndex;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            }
            else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            }
            else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnIndices, false, Collections.emptyList());
                    obj = new PNObjectRealmProxy();
                    // The proxy is cached under the input before update() writes, so later lookups
                    // in this import return it.
                    alreadyImported.put((RealmModel) unmanagedObject, obj);
                }
                finally {
                    // Clearing in finally keeps this thread's context from carrying over into
                    // later constructions even if building the proxy throws.
                    objectContext.clear();
                }
                canUpdate = update;
            }
        }
        else {
            canUpdate = update;
        }
        // canUpdate is true only when update was requested and a matching row was found; in every
        // other case copyInto builds a new object.
        if (canUpdate) {
            return update(realm, columnIndices, obj, unmanagedObject, alreadyImported, importFlags);
        }
        return copyInto(realm, columnIndices, unmanagedObject, update, alreadyImported, importFlags);
    }
    
    /**
     * Copies all twelve getter values into an OsObjectBuilder, creates the row and wraps it in a
     * proxy through newFromRow. A cached entry for newObject short-circuits all of this.
     */
    public static PNObject copyInto(final Realm realm, final ColumnIndices columnIndices, final PNObject newObject, final boolean update, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        final RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (PNObject)realmObjectProxy;
        }
        final PNObject realmObject = newObject;
        final Table table = realm.getTable((Class) PNObject.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnIndices.keyIndex, realmObject.getKey());
        builder.addString(columnIndices.patientIdIndex, realmObject.getPatientId());
        builder.addString(columnIndices.patientNameIndex, realmObject.getPatientName());
        builder.addString(columnIndices.clinicIdIndex, realmObject.getClinicId());
        builder.addString(columnIndices.clinicNameIndex, realmObject.getClinicName());
        builder.addString(columnIndices.sDateIndex, realmObject.getSDate());
        builder.addString(columnIndices.sTimeIndex, realmObject.getSTime());
        builder.addString(columnIndices.statusIndex, realmObject.getStatus());
        builder.addString(columnIndices.messageIndex, realmObject.getMessage());
        builder.addString(columnIndices.typeIndex, realmObject.getType());
        builder.addString(columnIndices.reserve1Index, realmObject.getReserve1());
        builder.addString(columnIndices.reserve2Index, realmObject.getReserve2());
        // createNewObject creates the row and returns it. The resulting proxy is cached so the
        // same input maps to this managed copy for the rest of the import.
        final PNObjectRealmProxy managedCopy = newFromRow(realm, builder.createNewObject());
        cache.put((RealmModel) newObject, managedCopy);
        return managedCopy;
    }
    
    /**
     * Writes the object straight through native table calls and returns its object key, without
     * creating a proxy. An unfrozen proxy already in a Realm with the same path just returns its
     * existing key. Otherwise the row is looked up by primary key and created with that key only
     * when missing, so an existing row is overwritten column by column.
     */
    public static long insert(final Realm realm, final PNObject object, final Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen((RealmModel) object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        final Table table = realm.getTable((Class) PNObject.class);
        final long tableNativePtr = table.getNativePtr();
        final ColumnIndices columnInfo = (ColumnIndices)realm.getSchema().getColumnInfo((Class) PNObject.class);
        final long keyIndex = columnInfo.keyIndex;
        final String value = object.getKey();
        long rowIndex;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, keyIndex);
        }
        else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, keyIndex, value);
        }
        // A found result is used directly as the object key. On NO_MATCH a new row is created
        // carrying the primary key, which is why the key column is not written again below.
        long objKey = rowIndex;
        if (rowIndex == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, keyIndex, value);
        }
        // The cache maps the input object to its key before the columns are filled.
        cache.put((RealmModel) object, objKey);
        final String patientId = object.getPatientId();
        // Each column is written either as the string or as an explicit null, with the default
        // flag false. A null field therefore clears what an existing row held: a row with
        // patientId "p1" and an input with a null patientId ends up with null.
        if (patientId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.patientIdIndex, objKey, patientId, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.patientIdIndex, objKey, false);
        }
        final String patientName = object.getPatientName();
        if (patientName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.patientNameIndex, objKey, patientName, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.patientNameIndex, objKey, false);
        }
        final String clinicId = object.getClinicId();
        if (clinicId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clinicIdIndex, objKey, clinicId, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clinicIdIndex, objKey, false);
        }
        final String clinicName = object.getClinicName();
        if (clinicName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clinicNameIndex, objKey, clinicName, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clinicNameIndex, objKey, false);
        }
        final String sDate = object.getSDate();
        if (sDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sDateIndex, objKey, sDate, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sDateIndex, objKey, false);
        }
        final String sTime = object.getSTime();
        if (sTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sTimeIndex, objKey, sTime, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sTimeIndex, objKey, false);
        }
        final String status = object.getStatus();
        if (status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, status, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
        }
        final String message = object.getMessage();
        if (message != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageIndex, objKey, message, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageIndex, objKey, false);
        }
        final String type = object.getType();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, type, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
        }
        final String reserve1 = object.getReserve1();
        if (reserve1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reserve1Index, objKey, reserve1, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reserve1Index, objKey, false);
        }
        final String reserve2 = object.getReserve2();
        if (reserve2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reserve2Index, objKey, reserve2, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reserve2Index, objKey, false);
        }
        return objKey;
    }
    
    /**
     * Returns an unmanaged PNObject holding copies of the twelve values, or null when realmObject
     * is null or currentDepth exceeds maxDepth. With maxDepth 0, a call at depth 0 copies and a
     * call at depth 1 returns null.
     */
    public static PNObject createDetachedCopy(final PNObject realmObject, final int currentDepth, final int maxDepth, final Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PNObject unmanagedObject;
        // On the first visit a new PNObject is cached together with the depth at which it was
        // reached.
        if (cachedObject == null) {
            unmanagedObject = new PNObject();
            cache.put((RealmModel)realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (RealmModel)unmanagedObject));
        }
        else {
            // A later visit at the same or a greater depth returns the cached copy untouched. A
            // visit at a smaller depth, such as cached at 2 and revisited at 1, reuses that copy,
            // lowers its recorded depth and refills every field.
            if (currentDepth >= cachedObject.minDepth) {
                return (PNObject)cachedObject.object;
            }
            unmanagedObject = (PNObject)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final Realm realm = (Realm)((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedObject is a plain PNObject, not a proxy, so this call does not go through the
        // proxy's setKey that refuses key changes.
        unmanagedObject.setKey(realmObject.getKey());
        unmanagedObject.setPatientId(realmObject.getPatientId());
        unmanagedObject.setPatientName(realmObject.getPatientName());
        unmanagedObject.setClinicId(realmObject.getClinicId());
        unmanagedObject.setClinicName(realmObject.getClinicName());
        unmanagedObject.setSDate(realmObject.getSDate());
        unmanagedObject.setSTime(realmObject.getSTime());
        unmanagedObject.setStatus(realmObject.getStatus());
        unmanagedObject.setMessage(realmObject.getMessage());
        unmanagedObject.setType(realmObject.getType());
        unmanagedObject.setReserve1(realmObject.getReserve1());
        unmanagedObject.setReserve2(realmObject.getReserve2());
        return unmanagedObject;
    }
    
    /**
     * Overwrites every column, the key included, of the row matching the builder's primary key. It
     * returns the proxy that copyOrUpdate already bound to that row, not a new one.
     */
    public static PNObject update(final Realm realm, final ColumnIndices columnIndices, final PNObject realmObject, final PNObject newObject, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        final Table table = realm.getTable((Class) PNObject.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnIndices.keyIndex, newObject.getKey());
        builder.addString(columnIndices.patientIdIndex, newObject.getPatientId());
        builder.addString(columnIndices.patientNameIndex, newObject.getPatientName());
        builder.addString(columnIndices.clinicIdIndex, newObject.getClinicId());
        builder.addString(columnIndices.clinicNameIndex, newObject.getClinicName());
        builder.addString(columnIndices.sDateIndex, newObject.getSDate());
        builder.addString(columnIndices.sTimeIndex, newObject.getSTime());
        builder.addString(columnIndices.statusIndex, newObject.getStatus());
        builder.addString(columnIndices.messageIndex, newObject.getMessage());
        builder.addString(columnIndices.typeIndex, newObject.getType());
        builder.addString(columnIndices.reserve1Index, newObject.getReserve1());
        builder.addString(columnIndices.reserve2Index, newObject.getReserve2());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }
    
    /**
     * Sets the thread's object context, constructs the proxy so it binds to the row, then clears
     * the context. The default-value flag is false, so nothing assigned during construction
     * overwrites the row.
     */
    public static PNObjectRealmProxy newFromRow(final BaseRealm realm, final Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo((Class) PNObject.class), false, Collections.emptyList());
        final PNObjectRealmProxy obj = new PNObjectRealmProxy();
        objectContext.clear();
        return obj;
    }
    
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }
    
    /**
     * Two proxies are equal only when they share class, Realm path, frozen state, Realm version,
     * table name and object key, and a null path or table name matches only another null. For
     * example, the same row read from a live Realm and from a frozen copy at that version fails
     * the frozen check.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PNObjectRealmProxy.class != o.getClass()) {
            return false;
        }
        final PNObjectRealmProxy aPNObject = (PNObjectRealmProxy)o;
        final BaseRealm realm = this.proxyState.getRealm$realm();
        final BaseRealm otherRealm = aPNObject.proxyState.getRealm$realm();
        final String path = realm.getPath();
        final String otherPath = otherRealm.getPath();
        if (path != null) {
            if (!path.equals(otherPath)) {
                return false;
            }
        }
        else if (otherPath != null) {
            return false;
        }
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        final String tableName = this.proxyState.getRow$realm().getTable().getName();
        final String otherTableName = aPNObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null) {
            if (!tableName.equals(otherTableName)) {
                return false;
            }
        }
        else if (otherTableName != null) {
            return false;
        }
        return this.proxyState.getRow$realm().getObjectKey() == aPNObject.proxyState.getRow$realm().getObjectKey();
    }
    
    @Override
    public int hashCode() {
        final String realmName = this.proxyState.getRealm$realm().getPath();
        final String tableName = this.proxyState.getRow$realm().getTable().getName();
        final long rowKey = this.proxyState.getRow$realm().getObjectKey();
        // The seed 527 is 17 * 31. The path, the table name and the object key, folded to 32 bits
        // by XOR of its halves, are mixed in with factor 31; for key 5, 5 >>> 32 is 0, so the fold
        // gives 5. Frozen state and version are left out, and since equals also requires matching
        // path, table and key, equal objects always get equal hashes.
        return ((527 + ((realmName != null) ? realmName.hashCode() : 0)) * 31 + ((tableName != null) ? tableName.hashCode() : 0)) * 31 + (int)(rowKey >>> 32 ^ rowKey);
    }
    
    @Override
    public String toString() {
        // An invalid proxy prints as "Invalid object" without reading any field.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output looks like PNObject = proxy[{key:a},{patientId:null},...,{reserve2:x}], with
        // null fields shown as the word null. Each getter runs twice for a non-null value.
        final StringBuilder stringBuilder = new StringBuilder("PNObject = proxy[");
        stringBuilder.append("{key:");
        stringBuilder.append((this.getKey() != null) ? this.getKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{patientId:");
        stringBuilder.append((this.getPatientId() != null) ? this.getPatientId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{patientName:");
        stringBuilder.append((this.getPatientName() != null) ? this.getPatientName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clinicId:");
        stringBuilder.append((this.getClinicId() != null) ? this.getClinicId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clinicName:");
        stringBuilder.append((this.getClinicName() != null) ? this.getClinicName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sDate:");
        stringBuilder.append((this.getSDate() != null) ? this.getSDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sTime:");
        stringBuilder.append((this.getSTime() != null) ? this.getSTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append((this.getStatus() != null) ? this.getStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append((this.getMessage() != null) ? this.getMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append((this.getType() != null) ? this.getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reserve1:");
        stringBuilder.append((this.getReserve1() != null) ? this.getReserve1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reserve2:");
        stringBuilder.append((this.getReserve2() != null) ? this.getReserve2() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    
    /**
     * Column keys of the PNObject table, resolved by property name and copied between instances by
     * field assignment.
     */
    public static final class ColumnIndices extends ColumnInfo
    {
        public long keyIndex;
        public long patientIdIndex;
        public long patientNameIndex;
        public long clinicIdIndex;
        public long clinicNameIndex;
        public long sDateIndex;
        public long sTimeIndex;
        public long statusIndex;
        public long messageIndex;
        public long typeIndex;
        public long reserve1Index;
        public long reserve2Index;
        
        public ColumnIndices(final OsSchemaInfo schemaInfo) {
            // Capacity 12, one slot for each column detail added below.
            super(12);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PNObject");
            // addColumnDetails records the mapping for the property name and returns its column
            // key, which the accessors then use.
            this.keyIndex = this.addColumnDetails("key", "key", objectSchemaInfo);
            this.patientIdIndex = this.addColumnDetails("patientId", "patientId", objectSchemaInfo);
            this.patientNameIndex = this.addColumnDetails("patientName", "patientName", objectSchemaInfo);
            this.clinicIdIndex = this.addColumnDetails("clinicId", "clinicId", objectSchemaInfo);
            this.clinicNameIndex = this.addColumnDetails("clinicName", "clinicName", objectSchemaInfo);
            this.sDateIndex = this.addColumnDetails("sDate", "sDate", objectSchemaInfo);
            this.sTimeIndex = this.addColumnDetails("sTime", "sTime", objectSchemaInfo);
            this.statusIndex = this.addColumnDetails("status", "status", objectSchemaInfo);
            this.messageIndex = this.addColumnDetails("message", "message", objectSchemaInfo);
            this.typeIndex = this.addColumnDetails("type", "type", objectSchemaInfo);
            this.reserve1Index = this.addColumnDetails("reserve1", "reserve1", objectSchemaInfo);
            this.reserve2Index = this.addColumnDetails("reserve2", "reserve2", objectSchemaInfo);
        }
        
        /**
         * The base class copies its own state with the mutable flag, then copy() fills in the
         * twelve keys from src.
         */
        public ColumnIndices(final ColumnInfo src, final boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }
        
        @Override
        public final ColumnInfo copy(final boolean mutable) {
            return new ColumnIndices(this, mutable);
        }
        
        /**
         * Both arguments are cast to ColumnIndices, so column info of any other type throws
         * ClassCastException.
         */
        @Override
        public final void copy(final ColumnInfo rawSrc, final ColumnInfo rawDst) {
            final ColumnIndices src = (ColumnIndices)rawSrc;
            final ColumnIndices dst = (ColumnIndices)rawDst;
            dst.keyIndex = src.keyIndex;
            dst.patientIdIndex = src.patientIdIndex;
            dst.patientNameIndex = src.patientNameIndex;
            dst.clinicIdIndex = src.clinicIdIndex;
            dst.clinicNameIndex = src.clinicNameIndex;
            dst.sDateIndex = src.sDateIndex;
            dst.sTimeIndex = src.sTimeIndex;
            dst.statusIndex = src.statusIndex;
            dst.messageIndex = src.messageIndex;
            dst.typeIndex = src.typeIndex;
            dst.reserve1Index = src.reserve1Index;
            dst.reserve2Index = src.reserve2Index;
        }
    }
}
