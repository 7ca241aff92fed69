/*
 * Binds a UserQuestion model to one row of a Realm table: the subclass overrides every field
 * accessor so that reads and writes go straight to the native row, through column keys held in
 * UserQuestionColumnInfo. The constructor calls setConstructionFinished on proxyState, so
 * realm$injectObjectContext must already have run and read the thread-local
 * BaseRealm.objectContext that newProxyInstance and copyOrUpdate set and clear around
 * construction. copyOrUpdate looks up the primary key questionId, then either overwrites the
 * matching row through update or creates a row through copy. insertOrUpdate does the same with
 * native table calls and returns the row's object key instead of a proxy. createDetachedCopy goes
 * the other way and fills a plain UserQuestion from a managed one.
 */
package io.realm;

import helpers.ProxyStateHelper;

import de.selvivo.android.model.UserQuestion;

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

@SuppressWarnings("all")
public class de_selvivo_android_model_UserQuestionRealmProxy extends UserQuestion
    implements RealmObjectProxy, de_selvivo_android_model_UserQuestionRealmProxyInterface {

    /**
     * Holds the native column key of each of the five persisted fields, looked up by name in the
     * "UserQuestion" object schema, so that each accessor addresses its cell by key and not by
     * field name.
     */
    static final class UserQuestionColumnInfo extends ColumnInfo {
        long questionIdColKey;
        long timeColKey;
        long userQuestionDataIdColKey;
        long answersColKey;
        long confidenceLevelColKey;

        UserQuestionColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed here matches the five addColumnDetails calls below and the five
            // properties in createExpectedObjectSchemaInfo; a new field has to be added in all
            // three places.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserQuestion");
            this.questionIdColKey = addColumnDetails("questionId", "questionId", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.userQuestionDataIdColKey = addColumnDetails("userQuestionDataId", "userQuestionDataId", objectSchemaInfo);
            this.answersColKey = addColumnDetails("answers", "answers", objectSchemaInfo);
            this.confidenceLevelColKey = addColumnDetails("confidenceLevel", "confidenceLevel", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is another ColumnInfo
            // subclass, so copy only works between two instances of this type.
            final UserQuestionColumnInfo src = (UserQuestionColumnInfo) rawSrc;
            final UserQuestionColumnInfo dst = (UserQuestionColumnInfo) rawDst;
            dst.questionIdColKey = src.questionIdColKey;
            dst.timeColKey = src.timeColKey;
            dst.userQuestionDataIdColKey = src.userQuestionDataIdColKey;
            dst.answersColKey = src.answersColKey;
            dst.confidenceLevelColKey = src.confidenceLevelColKey;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs, and every accessor
     * dereferences them.
     */
    private UserQuestionColumnInfo columnInfo;
    private ProxyState<UserQuestion> proxyState;
    /**
     * Filled lazily by realmGet$answers so that repeated calls return one wrapper over the same
     * native list.
     */
    private RealmList<Integer> answersList;

    de_selvivo_android_model_UserQuestionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent, so a second call keeps the row and realm bound the first
        // time.
        if (this.proxyState != null) {
            return;
        }

        // Only valid between objectContext.set and objectContext.clear on the same thread; outside
        // that window the context holds no row for the proxy to bind to.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserQuestionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserQuestion>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$questionId() {
        proxyState.getRealm$realm().checkIfValid();
        // questionId is a nullable column, so a null cell must be caught here before getLong; a
        // stored value is narrowed to int by the cast.
        if (proxyState.getRow$realm().isNull(columnInfo.questionIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.questionIdColKey);
    }

    @Override
    public void realmSet$questionId(Integer value) {
        // The primary key can only be set while the object is being constructed.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'questionId' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    @Override
    public void realmSet$time(Integer value) {
        // During construction a write happens only when the context accepts default values.
        // newProxyInstance and copyOrUpdate pass false, so defaults assigned while the model
        // object is being built are dropped instead of overwriting data already in the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // Goes through the Table with the row's object key, and the trailing true flags
                // the write as a default value.
                row$realm.getTable().setNull(columnInfo.timeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.timeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        // Outside construction, checkIfValid runs first, so a closed or wrong-thread realm throws
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.timeColKey, value);
        }
    }

    @Override
    public long realmGet$userQuestionDataId() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as non-nullable (the final true in its schema entry), so no null
        // check is needed and a primitive long is returned.
        return proxyState.getRow$realm().getLong(columnInfo.userQuestionDataIdColKey);
    }

    @Override
    public void realmSet$userQuestionDataId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.userQuestionDataIdColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.userQuestionDataIdColKey, value);
    }

    @Override
    public RealmList<Integer> realmGet$answers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (answersList != null) {
            return answersList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.answersColKey, RealmFieldType.INTEGER_LIST);
            answersList = new RealmList<Integer>(Integer.class, osList, proxyState.getRealm$realm());
            return answersList;
        }
    }

    @Override
    public void realmSet$answers(RealmList<Integer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded "answers" field is left untouched during construction. Outside
            // construction this check is skipped.
            if (proxyState.getExcludeFields$realm().contains("answers")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.answersColKey, RealmFieldType.INTEGER_LIST);
        // The whole list is replaced: setting [3, null, 5] on a row holding [1, 2] clears the
        // list, then appends 3, a null and 5. A null value leaves the list empty, not null.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Integer item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addLong(item.longValue());
            }
        }
    }

    @Override
    public String realmGet$confidenceLevel() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell comes back as null.
        return proxyState.getRow$realm().getString(columnInfo.confidenceLevelColKey);
    }

    @Override
    public void realmSet$confidenceLevel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.confidenceLevelColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.confidenceLevelColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.confidenceLevelColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.confidenceLevelColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares five persisted properties and no computed ones, matching the five additions
        // that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserQuestion", false, 5, 0);
        // questionId is the only property flagged as primary key, and it is not required, so a
        // null key is allowed and is looked up with findFirstNull.
        builder.addPersistedProperty("", "questionId", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty("", "time", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "userQuestionDataId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedValueListProperty("", "answers", RealmFieldType.INTEGER_LIST, false);
        builder.addPersistedProperty("", "confidenceLevel", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema actually opened, which may differ from the
     * expected one in key values.
     */
    public static UserQuestionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserQuestionColumnInfo(schemaInfo);
    }

    public static UserQuestion copyOrUpdate(Realm realm, UserQuestionColumnInfo columnInfo, UserQuestion object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen object already managed by a realm on this thread and at this path is
        // returned as is. One from another thread throws, and one from another path on this thread
        // falls through and is copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy already made for it in this operation, so
        // an object reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserQuestion) cachedRealmObject;
        }

        UserQuestion realmObject = null;
        boolean canUpdate = update;
        // The row is found by primary key. Example: questionId 7 finds the first row whose key
        // cell is 7, and a null questionId finds the row whose key cell is null.
        if (canUpdate) {
            Table table = realm.getTable(UserQuestion.class);
            long pkColumnKey = columnInfo.questionIdColKey;
            Number value = object.realmGet$questionId();
            long colKey;
            if (value == null) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstLong(pkColumnKey, value.longValue());
            }
            // No matching row turns the update into a plain copy.
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context is set just before the constructor so the new proxy binds to the
                    // found row, and the finally clears it even if construction throws, so it
                    // cannot carry over to the next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.de_selvivo_android_model_UserQuestionRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // update writes the fields of the source object into the found row and returns the
            // proxy already cached for it.
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static UserQuestion copy(Realm realm, UserQuestionColumnInfo columnInfo, UserQuestion newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Same cache check as copyOrUpdate, needed because copy is also reachable directly.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserQuestion) cachedRealmObject;
        }
        Table table = realm.getTable(UserQuestion.class);
        // The builder collects every field value, primary key included, and createNewObject then
        // creates the row with all of them at once.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.questionIdColKey, newObject.realmGet$questionId());
        builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
        builder.addInteger(columnInfo.userQuestionDataIdColKey, newObject.realmGet$userQuestionDataId());
        builder.addIntegerList(columnInfo.answersColKey, newObject.realmGet$answers());
        builder.addString(columnInfo.confidenceLevelColKey, newObject.realmGet$confidenceLevel());

        // Create the underlying object and cache it
        de_selvivo_android_model_UserQuestionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    public static long insertOrUpdate(Realm realm, UserQuestion object, Map<RealmModel,Long> cache) {
        // A managed, unfrozen object at the same realm path returns its existing object key with
        // no writes. Unlike copyOrUpdate there is no thread check here.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(UserQuestion.class);
        long tableNativePtr = table.getNativePtr();
        // The column info is read from this realm's schema, because no ColumnInfo is passed in.
        UserQuestionColumnInfo columnInfo = (UserQuestionColumnInfo) realm.getSchema().getColumnInfo(UserQuestion.class);
        long pkColumnKey = columnInfo.questionIdColKey;
        long colKey = Table.NO_MATCH;
        Number value = object.realmGet$questionId();
        if (value == null) {
            colKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$questionId());
        }
        // When no row has this key, one is created holding only the key; the writes below then set
        // every other field, so a found row and a new row end up with the same contents.
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$questionId());
        }
        // Records the key under the source object before the field writes.
        cache.put(object, colKey);
        Number realmGet$time = object.realmGet$time();
        if (realmGet$time != null) {
            // The trailing false marks these as ordinary writes, not default values.
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, colKey, realmGet$time.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeColKey, colKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userQuestionDataIdColKey, colKey, object.realmGet$userQuestionDataId(), false);

        // The list is cleared and refilled from the source, so a null list on the source object
        // leaves the row's list empty.
        OsList answersOsList = new OsList(table.getUncheckedRow(colKey), columnInfo.answersColKey);
        answersOsList.removeAll();
        RealmList<Integer> answersList = object.realmGet$answers();
        if (answersList != null) {
            for (Integer answersItem : answersList) {
                if (answersItem == null) {
                    answersOsList.addNull();
                } else {
                    answersOsList.addLong(answersItem.longValue());
                }
            }
        }

        String realmGet$confidenceLevel = object.realmGet$confidenceLevel();
        if (realmGet$confidenceLevel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.confidenceLevelColKey, colKey, realmGet$confidenceLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.confidenceLevelColKey, colKey, false);
        }
        return colKey;
    }

    public static UserQuestion createDetachedCopy(UserQuestion realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Objects deeper than maxDepth are cut off as null. Example: with maxDepth 0, depth 0 is
        // copied and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserQuestion unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserQuestion();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is reused. Example: cached at
            // minDepth 2 and reached again at depth 1, it is refilled and its minDepth lowered to
            // 1; reached at depth 3, the cached copy is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserQuestion) cachedObject.object;
            }
            unmanagedObject = (UserQuestion) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm proxyRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$questionId(realmObject.realmGet$questionId());
        unmanagedObject.realmSet$time(realmObject.realmGet$time());
        unmanagedObject.realmSet$userQuestionDataId(realmObject.realmGet$userQuestionDataId());
        // A fresh unmanaged RealmList with addAll copies the values, so the detached object does
        // not hold the managed list.
        unmanagedObject.realmSet$answers(new RealmList<Integer>());
        unmanagedObject.realmGet$answers().addAll(realmObject.realmGet$answers());
        unmanagedObject.realmSet$confidenceLevel(realmObject.realmGet$confidenceLevel());
        return unmanagedObject;
    }

    static de_selvivo_android_model_UserQuestionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Binds the next constructed proxy to the given row, with defaults rejected and no
        // excluded fields, then clears the context once the constructor returns.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserQuestion.class), false, Collections.<String>emptyList());
        de_selvivo_android_model_UserQuestionRealmProxy obj = new de_selvivo_android_model_UserQuestionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Every field, the primary key included, is written from newObject.
     * updateExistingTopLevelObject applies them to the row with that key, and the proxy passed in
     * is returned, not newObject.
     */
    static UserQuestion update(Realm realm, UserQuestionColumnInfo columnInfo, UserQuestion realmObject, UserQuestion newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(UserQuestion.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.questionIdColKey, newObject.realmGet$questionId());
        builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
        builder.addInteger(columnInfo.userQuestionDataIdColKey, newObject.realmGet$userQuestionDataId());
        builder.addIntegerList(columnInfo.answersColKey, newObject.realmGet$answers());
        builder.addString(columnInfo.confidenceLevelColKey, newObject.realmGet$confidenceLevel());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or a closed realm gives a fixed string instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserQuestion = proxy[");
        stringBuilder.append("{questionId:");
        stringBuilder.append(realmGet$questionId() != null ? realmGet$questionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userQuestionDataId:");
        stringBuilder.append(realmGet$userQuestionDataId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answers:");
        // Only the list's size is shown; three answers print as RealmList<Integer>[3].
        stringBuilder.append("RealmList<Integer>[").append(realmGet$answers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confidenceLevel:");
        stringBuilder.append(realmGet$confidenceLevel() != null ? realmGet$confidenceLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the realm path, table name and object key with the 17 and 31 multipliers.
        // equals compares these same three and more, so equal proxies always hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = ProxyStateHelper.getTableName(proxyState);
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a plain unmanaged UserQuestion never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        de_selvivo_android_model_UserQuestionRealmProxy aUserQuestion = (de_selvivo_android_model_UserQuestionRealmProxy)o;

        BaseRealm otherRealm = aUserQuestion.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row seen at two realm versions, for example in two frozen snapshots, is not
        // equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = ProxyStateHelper.getTableName(proxyState);
        String otherTableName = ProxyStateHelper.getTableName(aUserQuestion.proxyState);
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Within one realm, version and table, the object key alone decides equality.
        if (proxyState.getRow$realm().getObjectKey() != aUserQuestion.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
