/*
 * Maps the ReviewPercent model onto a Realm table named "Reviews", which has a nullable string
 * primary key id and two required integer columns, all and percent. Static helpers move data into
 * a Realm: copy builds a new row, update overwrites an existing one, copyOrUpdate picks between
 * them, and insertOrUpdate writes straight to the native table. createDetachedCopy copies a
 * managed object back into a plain ReviewPercent. A proxy instance expects its realm, row and
 * column info to be present in the thread-local object context, which realm$injectObjectContext
 * reads into proxyState. After that, every getter and setter works directly on that row through
 * the column keys in ReviewsColumnInfo.
 */
package io.realm;

import proxyhelpers.ProxyStateHelper;

import app.db.helpers.EventHandler;

import de.selvivo.android.model.ReviewPercent;

import io.realm.exceptions.RealmException;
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

public class de_selvivo_android_model_ReviewsRealmProxy extends ReviewPercent implements RealmObjectProxy, de_selvivo_android_model_ReviewsRealmProxyInterface
{
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext; the accessors take every column key from here.
     */
    private ReviewsColumnInfo columnInfo;
    private ProxyState<ReviewPercent> proxyState;
    
    /**
     * Writes the object's fields to the table without creating a proxy, stores object-to-row-key
     * in cache, and returns the row key.
     */
    public static long insertOrUpdate(final Realm realm, final ReviewPercent object, final Map<RealmModel, Long> cache) {
        // A live, non-frozen proxy whose realm has the same path as the target is already stored,
        // so its key is returned without writing anything.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen((RealmModel)object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return EventHandler.getObjectKey2(proxy);
            }
        }
        final Table table = realm.getTable(ReviewPercent.class);
        final long tableNativePtr = table.getNativePtr();
        final ReviewsColumnInfo columnInfo = (ReviewsColumnInfo)realm.getSchema().getColumnInfo(ReviewPercent.class);
        final long idColKey = columnInfo.idColKey;
        final String realmGet$id = object.realmGet$id();
        long nativeFindFirstNull;
        // The id column is nullable, so a null id is found with a null search. Both searches
        // return -1 when no row matches.
        if (realmGet$id == null) {
            nativeFindFirstNull = Table.nativeFindFirstNull(tableNativePtr, idColKey);
        }
        else {
            nativeFindFirstNull = Table.nativeFindFirstString(tableNativePtr, idColKey, realmGet$id);
        }
        long objectKey;
        // Example: id "r1" is not present, the search gives -1, and a new row is created with "r1"
        // as its key. If "r1" is found, that row is reused and its fields are overwritten below.
        if (nativeFindFirstNull == -1L) {
            objectKey = OsObject.createRowWithPrimaryKey(table, idColKey, realmGet$id);
        }
        else {
            objectKey = nativeFindFirstNull;
        }
        cache.put(object, objectKey);
        // The int values are widened to long. The final flag is false here, unlike the true the
        // setters pass while an object is under construction.
        Table.nativeSetLong(tableNativePtr, columnInfo.allColKey, objectKey, (long)object.realmGet$all(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.percentColKey, objectKey, (long)object.realmGet$percent(), false);
        return objectKey;
    }
    
    /**
     * Two proxies are equal only if they share the class, the realm path (two null paths match),
     * the frozen state, the realm version, the table name and the object key.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final de_selvivo_android_model_ReviewsRealmProxy reviewsRealmProxy = (de_selvivo_android_model_ReviewsRealmProxy)o;
        final BaseRealm realm$realm = this.proxyState.getRealm$realm();
        final BaseRealm realm$realm2 = reviewsRealmProxy.proxyState.getRealm$realm();
        final String path = realm$realm.getPath();
        final String path2 = realm$realm2.getPath();
        if (path != null) {
            if (!path.equals(path2)) {
                return false;
            }
        }
        else if (path2 != null) {
            return false;
        }
        if (realm$realm.isFrozen() != realm$realm2.isFrozen()) {
            return false;
        }
        // The same row read at two different versions compares as unequal.
        if (!realm$realm.sharedRealm.getVersionID().equals(realm$realm2.sharedRealm.getVersionID())) {
            return false;
        }
        final String c = ProxyStateHelper.getTableName(this.proxyState);
        final String c2 = ProxyStateHelper.getTableName(reviewsRealmProxy.proxyState);
        if (c != null) {
            if (!c.equals(c2)) {
                return false;
            }
        }
        else if (c2 != null) {
            return false;
        }
        return this.proxyState.getRow$realm().getObjectKey() == reviewsRealmProxy.proxyState.getRow$realm().getObjectKey();
    }
    
    /**
     * Hashes the path, table name and object key, so objects that are equal always get the same
     * hash. The 527 is 17 * 31, and the long key is folded into an int by XORing its high and low
     * 32 bits.
     */
    @Override
    public int hashCode() {
        final String path = this.proxyState.getRealm$realm().getPath();
        final String c = ProxyStateHelper.getTableName(this.proxyState);
        final long objectKey = this.proxyState.getRow$realm().getObjectKey();
        return ((527 + ((path != null) ? path.hashCode() : 0)) * 31 + ((c != null) ? c.hashCode() : 0)) * 31 + (int)(objectKey ^ objectKey >>> 32);
    }
    
    /**
     * proxyState must already be filled from the object context when this body runs, otherwise
     * this dereference fails.
     */
    de_selvivo_android_model_ReviewsRealmProxy() {
        this.proxyState.setConstructionFinished();
    }
    
    /**
     * Creates a new row from the unmanaged object's three fields and returns a proxy over it.
     */
    public static ReviewPercent copy(final Realm realm, final ReviewsColumnInfo reviewsColumnInfo, final ReviewPercent reviewPercent, final boolean b, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        // The map records source-to-copy pairs, so an object reached twice in one operation is
        // copied only once.
        final RealmObjectProxy realmObjectProxy = map.get(reviewPercent);
        if (realmObjectProxy != null) {
            return (ReviewPercent)realmObjectProxy;
        }
        final Table table = realm.getTable(ReviewPercent.class);
        final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        osObjectBuilder.addString(reviewsColumnInfo.idColKey, reviewPercent.realmGet$id());
        osObjectBuilder.addInteger(reviewsColumnInfo.allColKey, Integer.valueOf(reviewPercent.realmGet$all()));
        osObjectBuilder.addInteger(reviewsColumnInfo.percentColKey, Integer.valueOf(reviewPercent.realmGet$percent()));
        final de_selvivo_android_model_ReviewsRealmProxy newProxyInstance = newProxyInstance(realm, osObjectBuilder.createNewObject());
        // The map is updated only after the row exists, so a failed build leaves no entry behind.
        map.put(reviewPercent, newProxyInstance);
        return newProxyInstance;
    }
    
    /**
     * Returns the input unchanged if it is already managed by a realm with this path, and throws
     * if it belongs to a realm on another thread. Otherwise, when b is true and a row with the
     * same id exists, it updates that row; in every other case it copies.
     */
    public static ReviewPercent copyOrUpdate(final Realm realm, final ReviewsColumnInfo reviewsColumnInfo, final ReviewPercent reviewPercent, final boolean b, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        if (reviewPercent instanceof RealmObjectProxy && !RealmObject.isFrozen((RealmModel)reviewPercent)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy)reviewPercent;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return reviewPercent;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        final RealmObjectProxy realmObjectProxy2 = map.get(reviewPercent);
        if (realmObjectProxy2 != null) {
            return (ReviewPercent)realmObjectProxy2;
        }
        de_selvivo_android_model_ReviewsRealmProxy proxy = null;
        boolean b3 = b;
        // b3 ends up true only when an update was requested and a row with a matching id was
        // found.
        if (b) {
            final Table table = realm.getTable(ReviewPercent.class);
            final long idColKey = reviewsColumnInfo.idColKey;
            final String realmGet$id = reviewPercent.realmGet$id();
            long n;
            if (realmGet$id == null) {
                n = table.findFirstNull(idColKey);
            }
            else {
                n = table.findFirstString(idColKey, realmGet$id);
            }
            // Example: b is true, id "r1" matches an existing row, a proxy is bound to that row,
            // and the code goes on to update. If nothing matches, b3 becomes false and a new row
            // is copied instead.
            if (n != -1L) {
                try {
                    // The context has to hold this row while the constructor runs. The finally
                    // block clears it even if construction throws, so the row cannot leak into a
                    // later proxy on this thread.
                    realmObjectContext.set(realm, table.getUncheckedRow(n), reviewsColumnInfo, false, Collections.emptyList());
                    proxy = new de_selvivo_android_model_ReviewsRealmProxy();
                    map.put(reviewPercent, proxy);
                }
                finally {
                    realmObjectContext.clear();
                }
                b3 = b;
            }
            else {
                b3 = false;
            }
        }
        if (b3) {
            return update(realm, reviewsColumnInfo, proxy, reviewPercent, map, set);
        }
        return copy(realm, reviewsColumnInfo, reviewPercent, b, map, set);
    }
    
    public static ReviewsColumnInfo createColumnInfo(final OsSchemaInfo osSchemaInfo) {
        return new ReviewsColumnInfo(osSchemaInfo);
    }
    
    /**
     * n is the current depth and n2 the maximum; past the maximum, or for a null input, the result
     * is null. The map keeps the shallowest depth at which each source object was copied.
     */
    public static ReviewPercent createDetachedCopy(final ReviewPercent reviewPercent, final int n, final int n2, final Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        if (n > n2 || reviewPercent == null) {
            return null;
        }
        final RealmObjectProxy.CacheData cacheData = map.get(reviewPercent);
        ReviewPercent object;
        if (cacheData == null) {
            object = new ReviewPercent();
            map.put(reviewPercent, new RealmObjectProxy.CacheData<RealmModel>(n, (RealmModel)object));
        }
        else {
            // Example: an object first copied at depth 2 and reached again at depth 3 is returned
            // from the cache as is. Reached again at depth 1, the cached object is reused, its
            // minDepth drops to 1 and its fields are filled again.
            if (n >= cacheData.minDepth) {
                return (ReviewPercent)cacheData.object;
            }
            object = (ReviewPercent)cacheData.object;
            cacheData.minDepth = n;
        }
        final Realm realm = (Realm)((RealmObjectProxy)reviewPercent).realmGet$proxyState().getRealm$realm();
        object.realmSet$id(reviewPercent.realmGet$id());
        object.realmSet$all(reviewPercent.realmGet$all());
        object.realmSet$percent(reviewPercent.realmGet$percent());
        return object;
    }
    
    /**
     * Declares class "Reviews" with three persisted and no computed properties. id is the primary
     * key and not required, so it may be null; all and percent are required integers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Reviews", false, 3, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        final RealmFieldType integer = RealmFieldType.INTEGER;
        builder.addPersistedProperty("", "all", integer, false, false, true);
        builder.addPersistedProperty("", "percent", integer, false, false, true);
        return builder.build();
    }
    
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return de_selvivo_android_model_ReviewsRealmProxy.expectedObjectSchemaInfo;
    }
    
    /**
     * Sets the context, constructs the proxy while the context holds this row and its column info,
     * then clears it. The order matters because the constructor reads the context.
     */
    static de_selvivo_android_model_ReviewsRealmProxy newProxyInstance(final BaseRealm baseRealm, final Row row) {
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        realmObjectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(ReviewPercent.class), false, Collections.emptyList());
        final de_selvivo_android_model_ReviewsRealmProxy reviewsRealmProxy = new de_selvivo_android_model_ReviewsRealmProxy();
        realmObjectContext.clear();
        return reviewsRealmProxy;
    }
    
    /**
     * Writes all three fields of reviewPercent2, the source, into the row that already backs the
     * managed reviewPercent, and returns that managed object. The id is passed along with the
     * other two fields.
     */
    static ReviewPercent update(final Realm realm, final ReviewsColumnInfo reviewsColumnInfo, final ReviewPercent reviewPercent, final ReviewPercent reviewPercent2, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(ReviewPercent.class), set);
        osObjectBuilder.addString(reviewsColumnInfo.idColKey, reviewPercent2.realmGet$id());
        osObjectBuilder.addInteger(reviewsColumnInfo.allColKey, Integer.valueOf(reviewPercent2.realmGet$all()));
        osObjectBuilder.addInteger(reviewsColumnInfo.percentColKey, Integer.valueOf(reviewPercent2.realmGet$percent()));
        osObjectBuilder.updateExistingTopLevelObject();
        return reviewPercent;
    }
    
    /**
     * Runs only once per instance; once proxyState is set, later calls return at once.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the values the caller placed in the thread-local context just before constructing
        // this proxy.
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        this.columnInfo = (ReviewsColumnInfo)realmObjectContext.getColumnInfo();
        (this.proxyState = new ProxyState<ReviewPercent>((ReviewPercent)this)).setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }
    
    @Override
    public int realmGet$all() {
        // checkIfValid runs before every read, so a closed or invalid realm fails here instead of
        // during the native read. The stored long is narrowed back to an int.
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.allColKey);
    }
    
    @Override
    public String realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.idColKey);
    }
    
    @Override
    public int realmGet$percent() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.percentColKey);
    }
    
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }
    
    @Override
    public void realmSet$all(final int i) {
        // Once construction is finished, the value goes straight to the row. During construction
        // it is written, marked as a default, only if the context allows default values; otherwise
        // it is dropped.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.allColKey, (long)i);
            return;
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setLong(this.columnInfo.allColKey, row$realm.getObjectKey(), (long)i, true);
        }
    }
    
    @Override
    public void realmSet$id(final String s) {
        // After construction this always throws, because the primary key is fixed. During
        // construction the call does nothing, since the builder has already written the id.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }
    
    @Override
    public void realmSet$percent(final int i) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.percentColKey, (long)i);
            return;
        }
        // Follows the same construction rules as realmSet$all.
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setLong(this.columnInfo.percentColKey, row$realm.getObjectKey(), (long)i, true);
        }
    }
    
    /**
     * Example output: "Reviews = proxy[{id:r1},{all:10},{percent:80}]". A null id prints as the
     * text null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid((RealmModel)this)) {
            return "Invalid object";
        }
        final StringBuilder sb = new StringBuilder("Reviews = proxy[");
        String value;
        if (this.realmGet$id() != null) {
            value = this.realmGet$id();
        }
        else {
            value = "null";
        }
        return sb.append("{id:").append(value).append("}").append(",").append("{all:").append(this.realmGet$all()).append("}").append(",").append("{percent:").append(this.realmGet$percent()).append("}").append("]").toString();
    }
    
    /**
     * Holds the key of each of the three columns, looked up by name in the "Reviews" object
     * schema.
     */
    static final class ReviewsColumnInfo extends ColumnInfo
    {
        long allColKey;
        long idColKey;
        long percentColKey;
        
        ReviewsColumnInfo(final OsSchemaInfo osSchemaInfo) {
            // The 3 is the number of columns this info tracks.
            super(3);
            final OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("Reviews");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.allColKey = this.addColumnDetails("all", "all", objectSchemaInfo);
            this.percentColKey = this.addColumnDetails("percent", "percent", objectSchemaInfo);
        }
        
        /**
         * Copies all three column keys from the first ColumnInfo into the second, so the target
         * refers to the same columns.
         */
        @Override
        protected final void copy(final ColumnInfo columnInfo, final ColumnInfo columnInfo2) {
            final ReviewsColumnInfo columnInfo3 = (ReviewsColumnInfo)columnInfo;
            ((ReviewsColumnInfo)columnInfo2).idColKey = columnInfo3.idColKey;
            ((ReviewsColumnInfo)columnInfo2).allColKey = columnInfo3.allColKey;
            ((ReviewsColumnInfo)columnInfo2).percentColKey = columnInfo3.percentColKey;
        }
    }
}
