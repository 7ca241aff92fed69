/*
 * Binds the Times model to a Realm table row with an id and a stats column, so its getters and
 * setters read and write that row through proxyState instead of Java fields. The static helpers
 * serve Realm's copy and import paths: copyOrUpdate looks up an existing row by the id primary key
 * and then either overwrites it through update or creates a new one through copy. insertOrUpdate
 * does the same with raw table calls and returns the object key, while createDetachedCopy builds
 * unmanaged Times objects. A proxy is built only after the shared object context holds the realm,
 * row and column info, and callers clear that context afterwards. equals and hashCode are based on
 * the realm path, table name and object key, and equals also requires the same frozen state and
 * version.
 */
package io.realm;

import helpers.ProxyStateHelper;

import app.db.helpers.EventHandler;

import de.selvivo.android.model.Times;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class de_selvivo_android_model_TimesRealmProxy extends Times
        implements RealmObjectProxy, de_selvivo_android_model_TimesRealmProxyInterface {

    /**
     * Caches the column keys found by name in the Times schema, so the accessors never look
     * columns up by name on each call.
     */
    static final class TimesColumnInfo extends ColumnInfo {
        long idColKey;
        long statsColKey;

        TimesColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Times");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.statsColKey = this.addColumnDetails("stats", "stats", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            TimesColumnInfo src = (TimesColumnInfo)rawSrc;
            TimesColumnInfo dst = (TimesColumnInfo)rawDst;
            dst.idColKey = src.idColKey;
            dst.statsColKey = src.statsColKey;
        }
    }

    private TimesColumnInfo columnInfo;
    private ProxyState<Times> proxyState;
    /**
     * Runs at most once per proxy: later calls return early. It takes realm, row, column info,
     * default-value flag and excluded fields from the shared object context, so that context must
     * be filled before the proxy is constructed.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        } else {
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
            this.columnInfo = (TimesColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Needs proxyState to be non-null when this runs, so the object context must already be set;
     * construction ends here, and after it the setters write to the row instead of taking the
     * construction branches.
     */
    de_selvivo_android_model_TimesRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public String realmGet$id() {
        // Every accessor validates the realm first, so access on a closed or invalid realm fails
        // before the row is touched.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key may only be set while the object is being built
        if (this.proxyState.isUnderConstruction()) {
            return;
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public int realmGet$stats() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column stores a long, and the cast keeps only the low 32 bits, so a stored
        // 4294967301 (2^32 + 5) reads back as 5.
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.statsColKey);
    }

    @Override
    public void realmSet$stats(int value) {
        // While under construction, a value is written only when default values are accepted, and
        // then it is written with the default flag set to true; otherwise it is dropped.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            } else {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setLong(this.columnInfo.statsColKey, row.getObjectKey(), (long)value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.statsColKey, (long)value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes a non-embedded class with room for two persisted properties and no computed
        // ones; the live schema is checked against this.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Times", false, 2, 0);
        // id is the primary key, is not indexed and may be null; stats below is a required
        // integer.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "stats", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static TimesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TimesColumnInfo(schemaInfo);
    }

    public static Times copyOrUpdate(Realm realm, TimesColumnInfo columnInfo, Times object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        de_selvivo_android_model_TimesRealmProxy realmObjectSource = null;
        // Frozen objects skip this shortcut and are always copied, even when they come from the
        // same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // Managed objects from a realm on another thread are rejected outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // An object already managed by this same realm file is returned unchanged, with no
                // copy made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so an object met twice in one
        // call graph is copied only once.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (Times)cachedRealmObject;
        } else {
            if (update) {
                Table table = realm.getTable(Times.class);
                long pkColumnKey = columnInfo.idColKey;
                long rowIndex = -1L;
                // A null id is a valid key and is found with a null search rather than a string
                // search.
                if (object.realmGet$id() == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, (String)object.realmGet$id());
                }

                if (rowIndex != -1L) {
                    try {
                        // The context is cleared in finally, so a failure while building the proxy
                        // cannot leave a stale row for the next proxy on this thread.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                        realmObjectSource = new de_selvivo_android_model_TimesRealmProxy();
                        cache.put(object, realmObjectSource);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row has this key, so the update request falls back to inserting a new
                    // object.
                    update = false;
                }
            }

            if (update) {
                return update(realm, columnInfo, realmObjectSource, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Writes both fields through the builder in one row creation, which is how the primary key
     * gets set despite realmSet$id refusing later writes.
     */
    public static Times copy(Realm realm, TimesColumnInfo columnInfo, Times newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Times)cachedRealmObject;
        } else {
            Table table = realm.getTable(Times.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.idColKey, (String)newObject.realmGet$id());
            builder.addInteger(columnInfo.statsColKey, newObject.realmGet$stats());
            UncheckedRow row = builder.createNewObject();
            de_selvivo_android_model_TimesRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Returns the object key of the written row; an unfrozen object already managed by this realm
     * returns its own key and nothing is written.
     */
    public static long insertOrUpdate(Realm realm, Times object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return EventHandler.getObjectKey2(objectProxy);
            }
        }

        Table table = realm.getTable(Times.class);
        long tableNativePtr = table.getNativePtr();
        TimesColumnInfo columnInfo = (TimesColumnInfo)realm.getSchema().getColumnInfo(Times.class);
        long pkColumnKey = columnInfo.idColKey;
        long objKey = -1L;
        String primaryKeyValue = (String)object.realmGet$id();
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }

        // A missing key creates a new row with that id, so repeated calls with the same id reuse
        // one row.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }

        // The key is cached before stats is written, so the cache entry exists even if the write
        // below throws.
        cache.put(object, objKey);
        // Written with the default flag false, meaning an explicit value, and stats overwrites
        // whatever the row held before.
        Table.nativeSetLong(tableNativePtr, columnInfo.statsColKey, objKey, ((de_selvivo_android_model_TimesRealmProxyInterface)object).realmGet$stats(), false);
        return objKey;
    }

    /**
     * The context is set, read by the new proxy during construction, then cleared before return.
     */
    static de_selvivo_android_model_TimesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Times.class), false, Collections.emptyList());
        de_selvivo_android_model_TimesRealmProxy obj = new de_selvivo_android_model_TimesRealmProxy();
        objectContext.clear();
        return obj;
    }

    static Times update(Realm realm, TimesColumnInfo columnInfo, Times realmObject, Times newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Times.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, (String)newObject.realmGet$id());
        builder.addInteger(columnInfo.statsColKey, newObject.realmGet$stats());
        // Overwrites the columns of the row whose primary key matches, then returns the proxy that
        // copyOrUpdate already built for that row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static Times createDetachedCopy(Times realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null once the depth passes maxDepth or the source is null.
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmModel> cachedObject = (CacheData)cache.get(realmObject);
            Times unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new Times();
                cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
            } else {
                // A cached copy made at this depth or shallower is reused as is. For example, if
                // it was cached at depth 3 and is now reached at depth 1, its fields are refreshed
                // and minDepth becomes 1.
                if (currentDepth >= cachedObject.minDepth) {
                    return (Times)cachedObject.object;
                }

                unmanagedObject = (Times)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            RealmObjectProxy proxyRealmObject = (RealmObjectProxy)realmObject;
            Realm realm = (Realm)proxyRealmObject.realmGet$proxyState().getRealm$realm();
            unmanagedObject.realmSet$id(((de_selvivo_android_model_TimesRealmProxyInterface)realmObject).realmGet$id());
            unmanagedObject.realmSet$stats(((de_selvivo_android_model_TimesRealmProxyInterface)realmObject).realmGet$stats());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    public String toString() {
        // A deleted object or closed realm yields a fixed text instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("Times = proxy[");
            stringBuilder.append("{id:");
            stringBuilder.append(this.realmGet$id() != null ? this.realmGet$id() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{stats:");
            stringBuilder.append(this.realmGet$stats());
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Uses only the realm path, table name and object key, so proxies that equals treats as equal
     * get the same hash.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = ProxyStateHelper.getTableName(this.proxyState);
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // XOR with the upper 32 bits folds the whole long in; with both names null and key 5, the
        // result goes 17 → 527 → 16337 → 506452.
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            de_selvivo_android_model_TimesRealmProxy aTimes = (de_selvivo_android_model_TimesRealmProxy)o;
            BaseRealm otherRealm = this.proxyState.getRealm$realm();
            BaseRealm thisRealm = aTimes.proxyState.getRealm$realm();
            String otherPath = otherRealm.getPath();
            String thisPath = thisRealm.getPath();
            if (otherPath != null) {
                if (!otherPath.equals(thisPath)) {
                    return false;
                }
            } else if (thisPath != null) {
                return false;
            }

            // Proxies of one row differ if one is frozen and the other is not, or if they are read
            // at different versions.
            if (otherRealm.isFrozen() != thisRealm.isFrozen()) {
                return false;
            } else if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
                return false;
            } else {
                String otherTableName = ProxyStateHelper.getTableName(this.proxyState);
                String thisTableName = ProxyStateHelper.getTableName(aTimes.proxyState);
                if (otherTableName != null) {
                    if (!otherTableName.equals(thisTableName)) {
                        return false;
                    }
                } else if (thisTableName != null) {
                    return false;
                }

                // Only after path, frozen state, version and table all match does the object key
                // decide equality.
                return this.proxyState.getRow$realm().getObjectKey() == aTimes.proxyState.getRow$realm().getObjectKey();
            }
        } else {
            return false;
        }
    }
}
