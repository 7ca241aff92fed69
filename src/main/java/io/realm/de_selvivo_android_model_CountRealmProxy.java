/*
 * Backs a Realm-managed ContentCount whose three int fields are stored as integer columns of the
 * schema class "Count". CountColumnInfo resolves the column keys, and each getter and setter reads
 * or writes the current row through proxyState after checking that the Realm is still valid.
 * Proxies are built only through newProxyInstance, which puts the Realm, row and column info into
 * the thread-local BaseRealm.objectContext so that realm$injectObjectContext can pick them up
 * during construction. copyOrUpdate and copy turn an unmanaged ContentCount into a new row plus a
 * proxy. insertOrUpdate writes a row without making a proxy, and createDetachedCopy reads a
 * managed object back into a plain ContentCount.
 */
package io.realm;

import helper.ProxyStateHelper;

import app.db.helpers.EventHandler;

import de.selvivo.android.model.ContentCount;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class de_selvivo_android_model_CountRealmProxy extends ContentCount
    implements RealmObjectProxy, de_selvivo_android_model_CountRealmProxyInterface {

    /**
     * Holds the native column key of each of the three fields, looked up by name in the "Count"
     * schema; the accessors and copy routines index rows with these keys.
     */
    static final class CountColumnInfo extends ColumnInfo {
        long videosColKey;
        long questionsColKey;
        long topicReviewsColKey;

        CountColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 is the number of columns this info tracks and matches the three
            // addColumnDetails calls below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Count");
            this.videosColKey = addColumnDetails("videos", "videos", objectSchemaInfo);
            this.questionsColKey = addColumnDetails("questions", "questions", objectSchemaInfo);
            this.topicReviewsColKey = addColumnDetails("topicReviews", "topicReviews", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CountColumnInfo src = (CountColumnInfo) rawSrc;
            final CountColumnInfo dst = (CountColumnInfo) rawDst;
            dst.videosColKey = src.videosColKey;
            dst.questionsColKey = src.questionsColKey;
            dst.topicReviewsColKey = src.topicReviewsColKey;
        }
    }

    /**
     * Built once when the class loads; it describes the table this model expects: class "Count"
     * with three integer properties.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private CountColumnInfo columnInfo;
    private ProxyState<ContentCount> proxyState;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have run with a
     * filled objectContext; otherwise this line throws NullPointerException.
     */
    de_selvivo_android_model_CountRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call does nothing, so the context is read at most once per proxy even if
        // injection is triggered more than once.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CountColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ContentCount>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public int realmGet$videos() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.videosColKey);
    }

    @Override
    public void realmSet$videos(int value) {
        // While construction is unfinished, a setter call only records a default value; when
        // acceptDefaultValue is false, as newProxyInstance sets it, the value is dropped and the
        // stored one is kept.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set initially.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes straight through the table with the final flag true, marking it as a
            // default-value write, and skips the validity check because the proxy is still being
            // built.
            row.getTable().setLong(columnInfo.videosColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.videosColKey, value);
    }

    @Override
    public int realmGet$questions() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.questionsColKey);
    }

    @Override
    public void realmSet$questions(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set initially.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.questionsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.questionsColKey, value);
    }

    @Override
    public int realmGet$topicReviews() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.topicReviewsColKey);
    }

    @Override
    public void realmSet$topicReviews(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set initially.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.topicReviewsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.topicReviewsColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Three persisted properties and no computed ones, matching the count passed to
        // CountColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Count", false, 3, 0);
        // Each field is an integer column that is neither primary key nor indexed and is required,
        // mirroring a Java int that cannot be null.
        builder.addPersistedProperty("", "videos", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "questions", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "topicReviews", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static CountColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CountColumnInfo(schemaInfo);
    }

    public static ContentCount copyOrUpdate(Realm realm, CountColumnInfo columnInfo, ContentCount object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and plain ContentCount instances fall through to copying. A live proxy
        // from a Realm on another thread is rejected, one already in a Realm with the same path is
        // returned unchanged, and one from a Realm at another path is copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies, so an object reached twice in one copy
        // pass yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ContentCount) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static ContentCount copy(Realm realm, CountColumnInfo columnInfo, ContentCount newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ContentCount) cachedRealmObject;
        }

        // The builder collects all three values before the row exists, so the new object is
        // written in one step rather than field by field.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(ContentCount.class), flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.videosColKey, newObject.realmGet$videos());
        builder.addInteger(columnInfo.questionsColKey, newObject.realmGet$questions());
        builder.addInteger(columnInfo.topicReviewsColKey, newObject.realmGet$topicReviews());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        de_selvivo_android_model_CountRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching before returning lets later lookups for the same source reuse this proxy instead
        // of creating a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    public static long insertOrUpdate(Realm realm, ContentCount object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An object already stored in a Realm with this path is not written again; the method
            // returns whatever EventHandler.getObjectKey gives for its proxy.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return EventHandler.getObjectKey(objectProxy);
            }
        }
        Table table = realm.getTable(ContentCount.class);
        long tableNativePtr = table.getNativePtr();
        CountColumnInfo columnInfo = (CountColumnInfo) realm.getSchema().getColumnInfo(ContentCount.class);
        // The row is created and its key cached before the values are set; the final false on each
        // nativeSetLong marks the writes as ordinary rather than default values.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.videosColKey, objKey, object.realmGet$videos(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.questionsColKey, objKey, object.realmGet$questions(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.topicReviewsColKey, objKey, object.realmGet$topicReviews(), false);
        return objKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        de_selvivo_android_model_CountRealmProxy that = (de_selvivo_android_model_CountRealmProxy) o;

        // Proxies match only when they point to the same file, share frozen state and Realm
        // version, and name the same table and object key; two proxies for the same row at
        // different versions are unequal.
        final BaseRealm currentRealm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = that.proxyState.getRealm$realm();
        final String path = currentRealm.getPath();
        final String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (currentRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!currentRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = ProxyStateHelper.getTableName(proxyState);
        String otherTableName = ProxyStateHelper.getTableName(that.proxyState);
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != that.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = ProxyStateHelper.getTableName(proxyState);
        long objKey = proxyState.getRow$realm().getObjectKey();

        // Combines path, table name and key with the usual multiplier of 31; the key's two halves
        // are folded together, so key 0x100000002 contributes 1 ^ 2 = 3.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    public static ContentCount createDetachedCopy(ContentCount realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth 0 is the top object; with maxDepth 0 the top object is copied, and anything
        // reached at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ContentCount unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ContentCount();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ContentCount) cachedObject.object;
            }
            unmanagedObject = (ContentCount) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$videos(realmObject.realmGet$videos());
        unmanagedObject.realmSet$questions(realmObject.realmGet$questions());
        unmanagedObject.realmSet$topicReviews(realmObject.realmGet$topicReviews());
        return unmanagedObject;
    }

    static de_selvivo_android_model_CountRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false and an empty exclusion list go into the context, and the
        // constructor reads them through realm$injectObjectContext.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ContentCount.class), false, Collections.<String> emptyList());
        de_selvivo_android_model_CountRealmProxy obj = new de_selvivo_android_model_CountRealmProxy();
        // Clearing the context right after construction keeps a later proxy built on this thread
        // from inheriting this Realm and row.
        objectContext.clear();
        return obj;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A deleted object or a closed Realm gives this fixed text instead of letting the getters
        // throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Count = proxy[");
        stringBuilder.append("{videos:");
        stringBuilder.append(realmGet$videos());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questions:");
        stringBuilder.append(realmGet$questions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{topicReviews:");
        stringBuilder.append(realmGet$topicReviews());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
