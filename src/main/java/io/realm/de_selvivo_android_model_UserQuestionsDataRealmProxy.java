/*
 * Binds the UserQuestionsData model to one row of a Realm table: each getter and setter reads or
 * writes one column of the row held in proxyState, using column keys resolved once into
 * UserQuestionsDataColumnInfo. The static methods move objects into the Realm in two ways.
 * copyOrUpdate either updates an existing row found by the string primary key 'id' or copies into
 * a new row, while insertOrUpdate writes through native table calls. createDetachedCopy builds
 * unmanaged copies down to a depth limit. The questions link list is handled by recursing into the
 * UserQuestion proxy, with a per-operation identity cache so an object reached more than once maps
 * to a single row or copy.
 */
package io.realm;

import helpers.ProxyStateHelper;

import de.selvivo.android.model.UserQuestion;
import de.selvivo.android.model.UserQuestionsData;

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

public class de_selvivo_android_model_UserQuestionsDataRealmProxy extends UserQuestionsData
    implements RealmObjectProxy, de_selvivo_android_model_UserQuestionsDataRealmProxyInterface {

    /**
     * Holds the native column keys of the four UserQuestionsData properties, looked up by name in
     * the schema; super(4) sizes it for the four columns registered below.
     */
    static final class UserQuestionsDataColumnInfo extends ColumnInfo {
        long idColKey;
        long isExamColKey;
        long courseNormalizedTitleColKey;
        long questionsColKey;

        UserQuestionsDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserQuestionsData");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.isExamColKey = addColumnDetails("isExam", "isExam", objectSchemaInfo);
            this.courseNormalizedTitleColKey = addColumnDetails("courseNormalizedTitle", "courseNormalizedTitle", objectSchemaInfo);
            this.questionsColKey = addColumnDetails("questions", "questions", objectSchemaInfo);
        }

        /**
         * Overwrites every key in dst with the one from src, so an existing info object can take
         * new keys in place; both arguments must be UserQuestionsDataColumnInfo or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final UserQuestionsDataColumnInfo srcInfo = (UserQuestionsDataColumnInfo) src;
            final UserQuestionsDataColumnInfo dstInfo = (UserQuestionsDataColumnInfo) dst;
            dstInfo.idColKey = srcInfo.idColKey;
            dstInfo.isExamColKey = srcInfo.isExamColKey;
            dstInfo.courseNormalizedTitleColKey = srcInfo.courseNormalizedTitleColKey;
            dstInfo.questionsColKey = srcInfo.questionsColKey;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo; it describes
     * the table layout this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor below dereferences columnInfo and
     * proxyState, so they must be set before any getter or setter runs.
     */
    private UserQuestionsDataColumnInfo columnInfo;
    private ProxyState<UserQuestionsData> proxyState;
    /**
     * Caches the wrapper made by realmGet$questions, so repeated calls on one proxy return the
     * same RealmList object.
     */
    private RealmList<UserQuestion> questionsRealmList;

    de_selvivo_android_model_UserQuestionsDataRealmProxy() {
        // Expects proxyState to have been set by realm$injectObjectContext before this line runs;
        // the flag it sets ends the construction phase the setters check.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from the
     * thread-local object context; the early return turns a second call into a no-op, so a bound
     * proxy is never rebound to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The caller must have filled this context just before constructing the proxy, as
        // newProxyInstance and copyOrUpdate do.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserQuestionsDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        // The Realm is checked before the row is read, and the same check precedes every read and
        // write in this proxy.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * While under construction the value is dropped, because the key was already written when the
     * row was made; after that every call throws RealmException, so a managed object's id never
     * changes.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isExam() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isExamColKey);
    }

    @Override
    public void realmSet$isExam(boolean value) {
        // During construction a value is written only if the context accepts defaults, and then
        // through the table with the default flag true; after construction it goes straight to the
        // row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isExamColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isExamColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$courseNormalizedTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.courseNormalizedTitleColKey);
    }

    @Override
    public void realmSet$courseNormalizedTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The title column is nullable, so null is stored as a real null rather than rejected,
            // in both the construction path and the normal path.
            if (value == null) {
                row.getTable().setNull(columnInfo.courseNormalizedTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.courseNormalizedTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.courseNormalizedTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.courseNormalizedTitleColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<UserQuestion> realmGet$questions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (questionsRealmList != null) {
            return questionsRealmList;
        } else {
            // Wraps this row's native link list in a RealmList once; the cached field then
            // short-circuits later calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.questionsColKey);
            questionsRealmList = new RealmList<UserQuestion>(UserQuestion.class, osList, proxyState.getRealm$realm());
            return questionsRealmList;
        }
    }

    @Override
    public void realmSet$questions(RealmList<UserQuestion> value) {
        // During construction the list is skipped when defaults are refused or when 'questions' is
        // among the excluded fields.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("questions")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, those should be copied to Realm.
            if (value != null && !value.isManaged()) {
                // Items that are null or already managed are kept as they are, and each unmanaged
                // item is replaced by the result of copyToRealmOrUpdate, so the loops below see
                // managed objects; the cast assumes this proxy belongs to a Realm.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<UserQuestion> original = value;
                value = new RealmList<UserQuestion>();
                for (UserQuestion item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.questionsColKey);
        // Example: a 3-item value over a stored list of 3 overwrites slots 0, 1 and 2 in place;
        // over a stored list of 5 it empties the list and appends the 3. A null value only empties
        // it.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, each element is set directly instead of clearing the list first.
            int i = 0;
            for (UserQuestion linkedObject : value) {
                // Each item is checked through proxyState before its row's object key is read via
                // the RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (UserQuestion linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the class with four persisted properties and no computed ones. The boolean flags
     * make id the primary key, make isExam required, and leave courseNormalizedTitle nullable;
     * questions is a list of links to UserQuestion.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserQuestionsData", false, 4, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "isExam", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "courseNormalizedTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "questions", RealmFieldType.LIST, "UserQuestion");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh info against the given schema, because the keys belong to that schema rather
     * than being fixed for the class.
     */
    public static UserQuestionsDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserQuestionsDataColumnInfo(schemaInfo);
    }

    /**
     * Puts the realm, row and column info into the thread-local context, constructs the proxy
     * while it holds them, then clears it so a later construction cannot pick up this row. The
     * false flag makes setters called during construction leave the row alone.
     */
    static de_selvivo_android_model_UserQuestionsDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserQuestionsData.class), false, Collections.<String>emptyList());
        io.realm.de_selvivo_android_model_UserQuestionsDataRealmProxy proxyObject = new io.realm.de_selvivo_android_model_UserQuestionsDataRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    @SuppressWarnings("cast")
    public static UserQuestionsData copyOrUpdate(Realm realm, UserQuestionsDataColumnInfo columnInfo, UserQuestionsData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A non-frozen proxy already in a Realm at the same path is returned unchanged. One bound
        // to a Realm on another thread is rejected with IllegalArgumentException.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed proxies for the whole operation, so an object
        // reached twice, such as through two question lists, is stored only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserQuestionsData) cachedRealmObject;
        }

        io.realm.de_selvivo_android_model_UserQuestionsDataRealmProxy realmObject = null;
        boolean updateExisting = update;
        // With update, the row is searched by id, using findFirstNull when the id is null; if
        // there is no match, updateExisting turns false and the object is copied into a new row
        // instead.
        if (update) {
            Table table = realm.getTable(UserQuestionsData.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy is cached before update runs, so nested objects that point back here
                // resolve to it; finally clears the context even when construction throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.de_selvivo_android_model_UserQuestionsDataRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                updateExisting = false;
            }
        }

        if (updateExisting) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates the row with all scalar columns from one OsObjectBuilder, then fills questions. Each
     * item is taken from the cache or passed to the UserQuestion proxy's copyOrUpdate with the
     * same update flag.
     */
    public static UserQuestionsData copy(Realm realm, UserQuestionsDataColumnInfo columnInfo, UserQuestionsData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserQuestionsData) cachedRealmObject;
        }

        Table table = realm.getTable(UserQuestionsData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addBoolean(columnInfo.isExamColKey, newObject.realmGet$isExam());
        builder.addString(columnInfo.courseNormalizedTitleColKey, newObject.realmGet$courseNormalizedTitle());

        io.realm.de_selvivo_android_model_UserQuestionsDataRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Cached before the questions are copied, so a question that leads back to this object
        // reuses the new proxy instead of making a second row.
        cache.put(newObject, realmObject);

        RealmList<UserQuestion> questionsList = newObject.realmGet$questions();
        if (questionsList != null) {
            RealmList<UserQuestion> questionsRealmList = realmObject.realmGet$questions();
            // The fresh row's list is cleared first, so the loop's appends alone make up its
            // contents.
            questionsRealmList.clear();
            for (int i = 0; i < questionsList.size(); i++) {
                UserQuestion questionsItem = questionsList.get(i);
                UserQuestion cachequestions = (UserQuestion) cache.get(questionsItem);
                if (cachequestions != null) {
                    questionsRealmList.add(cachequestions);
                } else {
                    questionsRealmList.add(de_selvivo_android_model_UserQuestionRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_UserQuestionRealmProxy.UserQuestionColumnInfo) realm.getSchema().getColumnInfo(UserQuestion.class), questionsItem, update, cache, flags));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes straight through native table calls without building proxies and returns the row's
     * object key. The cache maps objects to keys so nested inserts reuse rows already written. A
     * managed object in a Realm at the same path returns its own key and writes nothing.
     */
    public static long insertOrUpdate(Realm realm, UserQuestionsData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(UserQuestionsData.class);
        long tableNativePtr = table.getNativePtr();
        UserQuestionsDataColumnInfo columnInfo = (UserQuestionsDataColumnInfo) realm.getSchema().getColumnInfo(UserQuestionsData.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // When no row has this id, a row holding only the key is created, and the remaining
        // columns are written below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Registered before the questions are written, so a link back to this object reuses this
        // key.
        cache.put(object, rowIndex);
        // The final false writes each value as a normal value, not a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isExamColKey, rowIndex, object.realmGet$isExam(), false);

        String realmGet$courseNormalizedTitle = object.realmGet$courseNormalizedTitle();
        if (realmGet$courseNormalizedTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.courseNormalizedTitleColKey, rowIndex, realmGet$courseNormalizedTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.courseNormalizedTitleColKey, rowIndex, false);
        }

        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.questionsColKey);
        RealmList<UserQuestion> questionsList = object.realmGet$questions();
        // Follows the same length rule as realmSet$questions: equal sizes overwrite slot by slot,
        // otherwise the list is emptied and refilled, and a null source list leaves it empty.
        if (questionsList != null && questionsList.size() == osList.size()) {
            int objectCount = questionsList.size();
            for (int i = 0; i < objectCount; i++) {
                UserQuestion questionsItem = questionsList.get(i);
                Long cacheItemIndexquestions = cache.get(questionsItem);
                if (cacheItemIndexquestions == null) {
                    cacheItemIndexquestions = de_selvivo_android_model_UserQuestionRealmProxy.insertOrUpdate(realm, questionsItem, cache);
                }
                osList.setRow(i, cacheItemIndexquestions);
            }
        } else {
            osList.removeAll();
            if (questionsList != null) {
                for (UserQuestion questionsItem : questionsList) {
                    Long cacheItemIndexquestions = cache.get(questionsItem);
                    if (cacheItemIndexquestions == null) {
                        cacheItemIndexquestions = de_selvivo_android_model_UserQuestionRealmProxy.insertOrUpdate(realm, questionsItem, cache);
                    }
                    osList.addRow(cacheItemIndexquestions);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Returns null past maxDepth. The cache keeps the shallowest depth each object was copied at.
     * An object met again at the same or greater depth returns its existing copy; one met at a
     * shallower depth is refilled into that same copy with more levels left.
     */
    public static UserQuestionsData createDetachedCopy(UserQuestionsData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserQuestionsData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserQuestionsData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (UserQuestionsData) cachedObject.object;
            }
            unmanagedObject = (UserQuestionsData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$isExam(realmObject.realmGet$isExam());
        unmanagedObject.realmSet$courseNormalizedTitle(realmObject.realmGet$courseNormalizedTitle());

        // Example: with maxDepth 0 the root gets id, isExam and title, and questions set to null.
        // With maxDepth 1 questions is filled with copies made at depth 1.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$questions((RealmList<UserQuestion>) null);
        } else {
            RealmList<UserQuestion> managedquestionsList = realmObject.realmGet$questions();
            RealmList<UserQuestion> unmanagedquestionsList = new RealmList<UserQuestion>();
            unmanagedObject.realmSet$questions(unmanagedquestionsList);
            int nextDepth = currentDepth + 1;
            int size = managedquestionsList.size();
            for (int i = 0; i < size; i++) {
                UserQuestion item = de_selvivo_android_model_UserQuestionRealmProxy.createDetachedCopy(managedquestionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedquestionsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Rewrites every column of the existing row from newObject, including id with its unchanged
     * value, and returns the proxy passed in. Questions items come from the cache or from
     * copyOrUpdate with update forced to true.
     */
    static UserQuestionsData update(Realm realm, UserQuestionsDataColumnInfo columnInfo, UserQuestionsData realmObject, UserQuestionsData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(UserQuestionsData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addBoolean(columnInfo.isExamColKey, newObject.realmGet$isExam());

        builder.addString(columnInfo.courseNormalizedTitleColKey, newObject.realmGet$courseNormalizedTitle());

        RealmList<UserQuestion> questionsList = newObject.realmGet$questions();
        if (questionsList != null) {
            RealmList<UserQuestion> managedquestionsList = new RealmList<UserQuestion>();
            for (int i = 0; i < questionsList.size(); i++) {
                UserQuestion questionsItem = questionsList.get(i);
                UserQuestion cacheUserQuestion = (UserQuestion) cache.get(questionsItem);
                if (cacheUserQuestion != null) {
                    managedquestionsList.add(cacheUserQuestion);
                } else {
                    managedquestionsList.add(de_selvivo_android_model_UserQuestionRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_UserQuestionRealmProxy.UserQuestionColumnInfo) realm.getSchema().getColumnInfo(UserQuestion.class), questionsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.questionsColKey, managedquestionsList);
        } else {
            // A null source list is stored as an empty list, so the stored links are cleared
            // rather than kept.
            builder.addObjectList(columnInfo.questionsColKey, new RealmList());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Reports questions by size only and never visits the linked items; an object that is no
        // longer valid prints as Invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserQuestionsData = proxy[");
        {
            stringBuilder.append("{id:");
            stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{isExam:");
            stringBuilder.append(realmGet$isExam());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{courseNormalizedTitle:");
            stringBuilder.append(realmGet$courseNormalizedTitle() != null ? realmGet$courseNormalizedTitle() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{questions:");
            stringBuilder.append("RealmList<UserQuestion>[").append(realmGet$questions().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Mixes the Realm path, the primary key value and the object key with the 17 and 31
        // scheme. The last term folds the 64-bit key into an int by XOR of its halves, so key 5
        // adds 5. It needs a bound proxyState.
        String realmName = proxyState.getRealm$realm().getPath();
        String primaryKeyValue = ProxyStateHelper.getPrimaryKey(this.proxyState);
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((primaryKeyValue != null) ? primaryKeyValue.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so an unmanaged UserQuestionsData never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        de_selvivo_android_model_UserQuestionsDataRealmProxy aUserQuestionsData = (de_selvivo_android_model_UserQuestionsDataRealmProxy)o;
        BaseRealm otherRealm = aUserQuestionsData.proxyState.getRealm$realm();
        BaseRealm thisRealm = this.proxyState.getRealm$realm();
        String realmName = thisRealm.getPath();
        String otherRealmName = otherRealm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version must match too, so the same row read at two different versions compares
        // unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        // Primary key values are compared null-safely, then the object keys are compared.
        String thisPrimaryKey = ProxyStateHelper.getPrimaryKey(this.proxyState);
        String otherPrimaryKey = ProxyStateHelper.getPrimaryKey(aUserQuestionsData.proxyState);
        if (thisPrimaryKey != null ? !thisPrimaryKey.equals(otherPrimaryKey) : otherPrimaryKey != null)
            return false;

        return proxyState.getRow$realm().getObjectKey() == aUserQuestionsData.proxyState.getRow$realm().getObjectKey();
    }
}
