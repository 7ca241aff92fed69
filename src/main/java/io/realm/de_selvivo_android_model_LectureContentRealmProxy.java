/*
 * Binds the LectureContent model to a Realm table with three columns: a string primary key id, a
 * nullable string type and a list of links to Media. Each instance is a managed view of one row.
 * realm$injectObjectContext takes the realm, row and column keys from a thread-local context that
 * newProxyInstance and copyOrUpdate fill just before construction, and the realmGet$/realmSet$
 * accessors then read and write that row directly. The static methods move whole object graphs in
 * and out of the realm: copyOrUpdate chooses between copy and update by primary-key lookup,
 * insertOrUpdate writes rows without building proxies, and createDetachedCopy builds unmanaged
 * copies down to a depth limit. Each of these shares a cache keyed by the source objects, so an
 * object reached twice in one graph maps to one result.
 */
package io.realm;

import app.core.ErrorMapper;

import common.ProxyStateHelper;

import app.db.helpers.EventHandler;
import app.db.helpers.ListHandler;
import app.db.helpers.OrientedBitmapDecoder;

import lists.ListSyncHelper;

import de.selvivo.android.model.LectureContent;
import de.selvivo.android.model.Media;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

public class de_selvivo_android_model_LectureContentRealmProxy extends LectureContent
    implements RealmObjectProxy, de_selvivo_android_model_LectureContentRealmProxyInterface {

    /**
     * Holds the native column keys for the three LectureContent columns, looked up once by name
     * from the schema so the accessors can address cells by key.
     */
    static final class LectureContentColumnInfo extends ColumnInfo {
        long idColKey;
        long typeColKey;
        long lectureMediaColKey;

        LectureContentColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the three columns registered by the addColumnDetails calls below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LectureContent");
            // Each call maps the Java field name to the internal column name, identical here, and
            // returns the key kept in the matching field.
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.typeColKey = this.addColumnDetails("type", "type", objectSchemaInfo);
            this.lectureMediaColKey = this.addColumnDetails("lectureMedia", "lectureMedia", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            LectureContentColumnInfo src = (LectureContentColumnInfo) rawSrc;
            LectureContentColumnInfo dst = (LectureContentColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.typeColKey = src.typeColKey;
            dst.lectureMediaColKey = src.lectureMediaColKey;
        }
    }

    /**
     * Set only by realm$injectObjectContext; every accessor reads its column keys from here.
     */
    private LectureContentColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; it then carries the realm, the row, the
     * construction flag, the default-value flag and the excluded field names.
     */
    private ProxyState<LectureContent> proxyState;
    /**
     * Lazily built wrapper over the row's Media link list, reused by later getter calls so all
     * callers share one RealmList.
     */
    private RealmList<Media> lectureMediaRealmList;
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance each
     * time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState must already have been set by realm$injectObjectContext when this body runs;
     * otherwise this call throws NullPointerException.
     */
    de_selvivo_android_model_LectureContentRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from replacing the state set by the first.
        if (proxyState != null) {
            return;
        }
        // The context is thread-local, so newProxyInstance or copyOrUpdate must have filled it on
        // this same thread before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (LectureContentColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<LectureContent>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // The realm is checked before each read, so an invalid realm is reported before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    @Override
    public RealmList<Media> realmGet$lectureMedia() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (lectureMediaRealmList != null) {
            return lectureMediaRealmList;
        } else {
            // On the first call the row's native link list is wrapped; the managed wrapper reads
            // the row, so later changes to the stored list show through it.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lectureMediaColKey);
            lectureMediaRealmList = new RealmList<Media>(Media.class, osList, proxyState.getRealm$realm());
            return lectureMediaRealmList;
        }
    }

    @Override
    public void realmSet$id(String value) {
        // While under construction, writes to id are dropped silently; the primary key is set when
        // the row is created, as in copy and insertOrUpdate.
        if (proxyState.isUnderConstruction()) {
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // The primary key cannot be changed once the object exists.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            // Writes made while under construction are dropped unless the context accepted default
            // values.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the table by object key rather than
            // through the row accessor used below.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.typeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.typeColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // A null value is stored as a database null, which the schema allows for type.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.typeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
            }
        }
    }

    @Override
    public void realmSet$lectureMedia(RealmList<Media> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in the excluded set keeps its stored list.
            if (proxyState.getExcludeFields$realm().contains("lectureMedia")) {
                return;
            }
            // An unmanaged list is rebuilt so that each unmanaged Media is first copied into the
            // realm, while null entries and already managed items pass through unchanged. Example:
            // [managed A, unmanaged B, null] becomes [A, managed copy of B, null].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Media> original = value;
                value = new RealmList<Media>();
                for (Media item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // The construction path and a plain set both end here and write into the row's native
        // list.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.lectureMediaColKey);
        // A null value counts as zero elements.
        int objects = (value == null) ? 0 : value.size();

        // Example: 3 items over a stored list of 3 take the element-wise branch, while 2 items
        // over 3 stored, or a null value, take the clear-and-rebuild branch.
        if (value != null && (long) objects == modelList.size()) {
            // Lists of equal size are updated element by element.
            Media linkedObject;
            // Each item is validated in the loop body before the update clause passes it to the
            // helper, and the helper's return value becomes the next index.
            for (int i = 0; i < objects; i = ListSyncHelper.syncAndAdvance((RealmObjectProxy) linkedObject, modelList, i, i, 1)) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
            }
        } else {
            // Clearing first means a null value leaves the stored list empty rather than
            // untouched.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            Media linkedObject;
            // The same pattern as above: the item is validated in the body, then the update clause
            // appends it and returns the next index.
            for (int i = 0; i < objects; i = ListHandler.addObjectKey((RealmObjectProxy) linkedObject, modelList, i, 1)) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Describes the table this proxy expects. id is flagged as the primary key, and neither id nor
     * type is required, so both accept null; lectureMedia is a list of links to Media.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "LectureContent", false, 3, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "lectureMedia", RealmFieldType.LIST, "Media");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static LectureContentColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new LectureContentColumnInfo(osSchemaInfo);
    }

    /**
     * Fills the thread-local context, constructs the proxy, which reads that context, and then
     * clears it so the next construction on this thread does not see this row.
     */
    static de_selvivo_android_model_LectureContentRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(LectureContent.class), false, Collections.<String>emptyList());
        de_selvivo_android_model_LectureContentRealmProxy obj = new de_selvivo_android_model_LectureContentRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static LectureContent copyOrUpdate(Realm realm, LectureContentColumnInfo columnInfo, LectureContent object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed, non-frozen proxy from a realm with the same path needs no copy and is
        // returned as is; frozen objects go on to be copied or updated like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // but another thread still throws IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result within this call tree, so an
        // object met twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LectureContent) cachedRealmObject;
        }

        de_selvivo_android_model_LectureContentRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LectureContent.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = object.realmGet$id();
            long objKey;
            // A null primary key is looked up with findFirstNull, since null is a permitted key
            // value.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            // -1 means no row has this key, so the call falls back to copy, which creates one.
            // Example: an absent id "x" leads to copy, while an id found at key 7 gives a proxy on
            // row 7 that update overwrites.
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new de_selvivo_android_model_LectureContentRealmProxy();
                    // The proxy is cached before update runs, so a link chain leading back to this
                    // object resolves to the same proxy.
                    cache.put(object, realmObject);
                } finally {
                    // Cleared in finally, so a failed construction does not leave this row in the
                    // thread's context.
                    objectContext.clear();
                }
            }
        }

        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static LectureContent copy(Realm realm, LectureContentColumnInfo columnInfo, LectureContent newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LectureContent) cachedRealmObject;
        }

        Table table = realm.getTable(LectureContent.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Only the scalar columns go into the builder; the row is created with them, and links are
        // added afterwards.
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());

        de_selvivo_android_model_LectureContentRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching right after creation lets any later reference to newObject in the same graph
        // reuse managedCopy instead of creating a second row.
        cache.put(newObject, managedCopy);

        // Copy the linked lectureMedia objects
        RealmList<Media> lectureMediaList = newObject.realmGet$lectureMedia();
        if (lectureMediaList != null) {
            RealmList<Media> lectureMediaManagedList = managedCopy.realmGet$lectureMedia();
            // The fresh row's list is cleared before filling, so the result holds exactly the
            // source items in order.
            lectureMediaManagedList.clear();
            for (int i = 0; i < lectureMediaList.size(); i++) {
                Media lectureMediaItem = lectureMediaList.get(i);
                // Items already copied in this call are taken from the cache; the others go
                // through Media's copyOrUpdate with the same update flag.
                Media cachelectureMedia = (Media) cache.get(lectureMediaItem);
                if (cachelectureMedia == null) {
                    cachelectureMedia = de_selvivo_android_model_MediaRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_MediaRealmProxy.MediaColumnInfo) realm.getSchema().getColumnInfo(Media.class), lectureMediaItem, update, cache, flags);
                }
                lectureMediaManagedList.add(cachelectureMedia);
            }
        }

        return managedCopy;
    }

    /**
     * Writes the object without building a managed proxy and returns its row key; here the cache
     * maps source objects to row keys, not proxies.
     */
    public static long insertOrUpdate(Realm realm, LectureContent object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An already managed object from the same realm file is not rewritten; its existing
            // key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return EventHandler.getObjectKey(proxy);
            }
        }
        Table table = realm.getTable(LectureContent.class);
        long tableNativePtr = table.getNativePtr();
        LectureContentColumnInfo columnInfo = (LectureContentColumnInfo) realm.getSchema().getColumnInfo(LectureContent.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long objKey;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No row has this key yet, so one is created with the primary key set at creation.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // The key is stored before the list is written, so repeated references in the graph map to
        // this key.
        cache.put(object, objKey);

        String typeValue = object.realmGet$type();
        if (typeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, typeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, objKey, false);
        }

        OsList lectureMediaOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.lectureMediaColKey);
        RealmList<Media> lectureMediaList = object.realmGet$lectureMedia();
        // Lists of the same size are overwritten slot by slot. Any other size clears the stored
        // list, and a null source list leaves it empty.
        if (lectureMediaList != null && lectureMediaList.size() == lectureMediaOsList.size()) {
            // Lists of equal size are updated element by element.
            int objects = lectureMediaList.size();
            Long cacheItemIndex;
            // cacheItemIndex is filled in the body, from the cache or by inserting the Media,
            // before the update clause passes it to the helper with the slot index.
            for (int i = 0; i < objects; i = ErrorMapper.setRowAndAdvance(cacheItemIndex, lectureMediaOsList, i, i, 1)) {
                Media lectureMediaItem = lectureMediaList.get(i);
                cacheItemIndex = cache.get(lectureMediaItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = de_selvivo_android_model_MediaRealmProxy.insertOrUpdate(realm, lectureMediaItem, cache);
                }
            }
        } else {
            lectureMediaOsList.removeAll();
            if (lectureMediaList != null) {
                for (Media lectureMediaItem : lectureMediaList) {
                    Long cacheItemIndex = cache.get(lectureMediaItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = de_selvivo_android_model_MediaRealmProxy.insertOrUpdate(realm, lectureMediaItem, cache);
                    }
                    lectureMediaOsList.addRow(cacheItemIndex);
                }
            }
        }

        return objKey;
    }

    public static LectureContent createDetachedCopy(LectureContent realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, the result is null, which cuts the copy at
        // maxDepth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LectureContent unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LectureContent();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and met again at depth 1 is refilled
                // so its links reach one level deeper; met again at depth 3, it is returned as is.
                return (LectureContent)cachedObject.object;
            }
            unmanagedObject = (LectureContent)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());

        // Deep copy of lectureMedia
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$lectureMedia(null);
        } else {
            RealmList<Media> managedlectureMediaList = realmObject.realmGet$lectureMedia();
            RealmList<Media> unmanagedlectureMediaList = new RealmList<Media>();
            unmanagedObject.realmSet$lectureMedia(unmanagedlectureMediaList);
            // Each item is copied at the next depth with the shared cache, so Media objects
            // reached twice become one unmanaged instance.
            int nextDepth = currentDepth + 1;
            int size = managedlectureMediaList.size();
            for (int i = 0; i < size; i++) {
                Media item = de_selvivo_android_model_MediaRealmProxy.createDetachedCopy(managedlectureMediaList.get(i), nextDepth, maxDepth, cache);
                unmanagedlectureMediaList.add(item);
            }
        }

        return unmanagedObject;
    }

    static LectureContent update(Realm realm, LectureContentColumnInfo columnInfo, LectureContent realmObject, LectureContent newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(LectureContent.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());

        // Add the lectureMedia list
        RealmList<Media> lectureMediaList = newObject.realmGet$lectureMedia();
        // Each Media item is taken from the cache or copied with update passed as true, and the
        // builder then receives the whole managed list at once.
        if (lectureMediaList != null) {
            RealmList<Media> lectureMediaManagedCopy = new RealmList<Media>();
            for (int i = 0; i < lectureMediaList.size(); i++) {
                Media lectureMediaItem = lectureMediaList.get(i);
                Media cachelectureMedia = (Media) cache.get(lectureMediaItem);
                if (cachelectureMedia != null) {
                    lectureMediaManagedCopy.add(cachelectureMedia);
                } else {
                    Media copylectureMedia = de_selvivo_android_model_MediaRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_MediaRealmProxy.MediaColumnInfo) realm.getSchema().getColumnInfo(Media.class), lectureMediaItem, true, cache, flags);
                    lectureMediaManagedCopy.add(copylectureMedia);
                }
            }
            builder.addObjectList(columnInfo.lectureMediaColKey, lectureMediaManagedCopy);
        } else {
            OrientedBitmapDecoder.addEmptyObjectList(builder, columnInfo.lectureMediaColKey);
        }

        // The builder carries the primary key value, and realmObject already points at the row
        // with that key, so it is returned after the write.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid, for example a deleted row, prints a fixed text
        // instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LectureContent = proxy[");
        {
            stringBuilder.append("{id:");
            stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{type:");
            stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{lectureMedia:");
            // Only the list size is printed, not the linked Media items.
            stringBuilder.append("RealmList<Media>[").append(realmGet$lectureMedia().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the realm path, table name and object key, parts that equals also
        // compares, so equal proxies get equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = ProxyStateHelper.getTableName(proxyState);
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into 32 bits by XOR of its high and low halves. Example: key 5
        // gives 5, and key 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so a plain LectureContent never equals
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        de_selvivo_android_model_LectureContentRealmProxy aLectureContent = (de_selvivo_android_model_LectureContentRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aLectureContent.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Two views of one row are unequal if only one is frozen or if they sit at different realm
        // versions.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = ProxyStateHelper.getTableName(proxyState);
        String otherTableName = ProxyStateHelper.getTableName(aLectureContent.proxyState);
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aLectureContent.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
