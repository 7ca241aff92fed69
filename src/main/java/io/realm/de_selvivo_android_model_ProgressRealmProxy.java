/*
 * Maps one "Progress" record in a Realm database table onto the Progress model, so reads and
 * writes on the object go straight to its stored row. A thread-local object context supplies the
 * realm, row and column keys that each new proxy picks up. The static methods move plain Progress
 * objects into the database in one of two ways. copyOrUpdate and copy build managed proxies.
 * insertOrUpdate writes rows directly and returns row keys. In both paths an identity cache lets
 * shared or circular links to Video, QuestionStats, ReviewPercent and FinishDefinition objects
 * resolve to one row. createDetachedCopy does the reverse, building plain objects up to a depth
 * limit.
 */
package io.realm;

import support.ProxyStateHelper;

import app.db.helpers.ConfigLogger;
import app.db.helpers.EventHandler;
import app.db.helpers.RateLimiterErrorHandler;

import de.selvivo.android.model.FinishDefinition;
import de.selvivo.android.model.Progress;
import de.selvivo.android.model.QuestionStats;
import de.selvivo.android.model.ReviewPercent;
import de.selvivo.android.model.Video;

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

/**
 * A managed Progress whose getters and setters read and write the bound database row instead of
 * Java fields. It is usable only after realm$injectObjectContext has filled columnInfo and
 * proxyState. Every accessor first checks that the owning realm is still valid, so stale use fails
 * loudly instead of reading freed storage.
 */
@SuppressWarnings("all")
public class de_selvivo_android_model_ProgressRealmProxy extends Progress implements RealmObjectProxy, de_selvivo_android_model_ProgressRealmProxyInterface {

    /**
     * Holds the column key of each of the 13 persisted Progress fields, resolved by name against
     * the "Progress" object schema. Accessors use these keys as their column arguments, so one
     * instance must come from the same schema as the realm the row belongs to.
     */
    static final class ProgressColumnInfo extends ColumnInfo {
        /**
         * Each key is assigned once from addColumnDetails in the constructor and may later be
         * overwritten by copy when the column layout is refreshed.
         */
        long idColKey;
        long videoColKey;
        long questionsColKey;
        long reviewsColKey;
        long totalColKey;
        long lecturesCountColKey;
        long finishedCountColKey;
        long videosCountColKey;
        long watchedCountColKey;
        long questionsCountColKey;
        long answersCountColKey;
        long correctAnswersCountColKey;
        long finishDefinitionColKey;

        ProgressColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity passed up matches the 13 addColumnDetails calls below; adding a
            // persisted field means raising both together.
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Progress");
            // The same name is passed twice, as Java field name and as stored column name; the
            // returned long is the key the accessors use for that column.
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.videoColKey = this.addColumnDetails("video", "video", objectSchemaInfo);
            this.questionsColKey = this.addColumnDetails("questions", "questions", objectSchemaInfo);
            this.reviewsColKey = this.addColumnDetails("reviews", "reviews", objectSchemaInfo);
            this.totalColKey = this.addColumnDetails("total", "total", objectSchemaInfo);
            this.lecturesCountColKey = this.addColumnDetails("lecturesCount", "lecturesCount", objectSchemaInfo);
            this.finishedCountColKey = this.addColumnDetails("finishedCount", "finishedCount", objectSchemaInfo);
            this.videosCountColKey = this.addColumnDetails("videosCount", "videosCount", objectSchemaInfo);
            this.watchedCountColKey = this.addColumnDetails("watchedCount", "watchedCount", objectSchemaInfo);
            this.questionsCountColKey = this.addColumnDetails("questionsCount", "questionsCount", objectSchemaInfo);
            this.answersCountColKey = this.addColumnDetails("answersCount", "answersCount", objectSchemaInfo);
            this.correctAnswersCountColKey = this.addColumnDetails("correctAnswersCount", "correctAnswersCount", objectSchemaInfo);
            this.finishDefinitionColKey = this.addColumnDetails("finishDefinition", "finishDefinition", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final ProgressColumnInfo srcInfo = (ProgressColumnInfo) src;
            final ProgressColumnInfo dstInfo = (ProgressColumnInfo) dst;
            dstInfo.idColKey = srcInfo.idColKey;
            dstInfo.videoColKey = srcInfo.videoColKey;
            dstInfo.questionsColKey = srcInfo.questionsColKey;
            dstInfo.reviewsColKey = srcInfo.reviewsColKey;
            dstInfo.totalColKey = srcInfo.totalColKey;
            dstInfo.lecturesCountColKey = srcInfo.lecturesCountColKey;
            dstInfo.finishedCountColKey = srcInfo.finishedCountColKey;
            dstInfo.videosCountColKey = srcInfo.videosCountColKey;
            dstInfo.watchedCountColKey = srcInfo.watchedCountColKey;
            dstInfo.questionsCountColKey = srcInfo.questionsCountColKey;
            dstInfo.answersCountColKey = srcInfo.answersCountColKey;
            dstInfo.correctAnswersCountColKey = srcInfo.correctAnswersCountColKey;
            dstInfo.finishDefinitionColKey = srcInfo.finishDefinitionColKey;
        }
    }

    /**
     * Built once when the class loads, so the expected schema is fixed for the life of the process
     * and shared by all callers of getExpectedObjectSchemaInfo.
     */
    @SuppressWarnings("unused") private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it, so calls before
     * injection throw NullPointerException.
     */
    private ProgressColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the default-value flag and the excluded field names that the
     * setters consult; like columnInfo it is set only once by injection.
     */
    private ProxyState<Progress> proxyState;

    /**
     * Requires proxyState to be set already through realm$injectObjectContext while the
     * thread-local context is filled, as newProxyInstance and copyOrUpdate arrange. Marking
     * construction finished switches every setter from the quiet default-value path to the checked
     * path.
     */
    de_selvivo_android_model_ProgressRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection runs at most once per instance: a later call with a different context leaves
        // the original realm and row in place.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local and filled by the caller just before construction, so this
        // object binds to whatever row that thread last set.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProgressColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Progress>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Whether initial values set during construction are written is decided once here from the
        // context; newProxyInstance and copyOrUpdate always pass false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        // Fails if the realm was closed or is being used on the wrong thread, before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // Assignments made while the object is still being built are dropped, so field
        // initializers cannot overwrite the id already stored in the row.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        // Any id assignment after construction is rejected, even with the same value. The validity
        // check above runs first, so a closed realm reports that error instead of this one.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public Video realmGet$video() {
        // Each call resolves the link again through the realm, with no default values accepted and
        // no excluded fields, so the result reflects the row's current link rather than a value
        // held in this object.
        proxyState.getRealm$realm().checkIfValid();
        // An unset link yields null instead of a lookup on an empty key.
        if (proxyState.getRow$realm().isNullLink(columnInfo.videoColKey)) {
            return null;
        }
        return (Video) proxyState.getRealm$realm().get(Video.class, proxyState.getRow$realm().getLink(columnInfo.videoColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$video(Video value) {
        // The cast assumes a Realm instance; a proxy bound to another BaseRealm subtype would
        // throw ClassCastException here, before either branch.
        Realm realm = (Realm) proxyState.getRealm$realm();
        // While under construction, a value is written only if the context accepted default values
        // and the field is not in the exclude set. Otherwise it is dropped silently.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("video")) {
                return;
            }
            // An unmanaged default value is first stored with copyToRealmOrUpdate so a managed row
            // exists to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.videoColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The true flag marks this as a default-value write, while the direct row writes in
            // insertOrUpdate pass false. The target key comes from ConfigLogger.getObjectKey on
            // the value's proxy.
            row.getTable().setLink(columnInfo.videoColKey, row.getObjectKey(), ConfigLogger.getObjectKey((RealmObjectProxy) value), true);
        } else {
            // After construction the realm must be valid, and a non-null value must pass
            // checkValidObject before the link is set through EventHandler.setLink. Passing null
            // clears the link.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.videoColKey);
            } else {
                proxyState.checkValidObject(value);
                EventHandler.setLink((RealmObjectProxy) value, proxyState.getRow$realm(), columnInfo.videoColKey);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public QuestionStats realmGet$questions() {
        // Same lookup as realmGet$video: a null link gives null, anything else is resolved afresh
        // through the realm as QuestionStats.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.questionsColKey)) {
            return null;
        }
        return (QuestionStats) proxyState.getRealm$realm().get(QuestionStats.class, proxyState.getRow$realm().getLink(columnInfo.questionsColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$questions(QuestionStats value) {
        // Follows the same two paths as realmSet$video, applied to the questions column and the
        // "questions" exclude entry.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("questions")) {
                return;
            }
            // An unmanaged default is stored first so there is a row to point at.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.questionsColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // Marked as a default-value write, like the other links set during construction.
            row.getTable().setLink(columnInfo.questionsColKey, row.getObjectKey(), ConfigLogger.getObjectKey((RealmObjectProxy) value), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.questionsColKey);
            } else {
                proxyState.checkValidObject(value);
                EventHandler.setLink((RealmObjectProxy) value, proxyState.getRow$realm(), columnInfo.questionsColKey);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public ReviewPercent realmGet$reviews() {
        // Returns null for an unset link; otherwise a ReviewPercent view of the linked row.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.reviewsColKey)) {
            return null;
        }
        return (ReviewPercent) proxyState.getRealm$realm().get(ReviewPercent.class, proxyState.getRow$realm().getLink(columnInfo.reviewsColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$reviews(ReviewPercent value) {
        // Same pattern as realmSet$video, using the reviews column and the "reviews" exclude
        // entry.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("reviews")) {
                return;
            }
            // The default value is saved first if it is not yet managed.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.reviewsColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // Writes the link as a default value, with the target's key taken from its proxy.
            row.getTable().setLink(columnInfo.reviewsColKey, row.getObjectKey(), ConfigLogger.getObjectKey((RealmObjectProxy) value), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.reviewsColKey);
            } else {
                proxyState.checkValidObject(value);
                EventHandler.setLink((RealmObjectProxy) value, proxyState.getRow$realm(), columnInfo.reviewsColKey);
            }
        }
    }

    @Override
    public int realmGet$total() {
        // Stored integers are read as long and narrowed to int. The cast keeps only the low 32
        // bits, so a stored 4294967297 would come back as 1. Values written through the int
        // setters always fit.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.totalColKey);
    }

    @Override
    public void realmSet$total(int value) {
        // Integer setters skip the exclude-set check that the link setters do; during construction
        // only the default-value flag decides whether the value lands.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // Written as a default value through the table, because the row is still being built.
            row.getTable().setLong(columnInfo.totalColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction, each write validates the realm and then sets the column directly.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.totalColKey, value);
    }

    @Override
    public int realmGet$lecturesCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lecturesCountColKey);
    }

    @Override
    public void realmSet$lecturesCount(int value) {
        // Same rules as realmSet$total: during construction the value is written only when
        // defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lecturesCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // The realm must be valid for writes once the object is built.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lecturesCountColKey, value);
    }

    @Override
    public int realmGet$finishedCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.finishedCountColKey);
    }

    @Override
    public void realmSet$finishedCount(int value) {
        // A default value is kept only when the context accepted defaults; otherwise the stored
        // value stays as it is.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.finishedCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Checks realm validity before writing the new count.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.finishedCountColKey, value);
    }

    @Override
    public int realmGet$videosCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.videosCountColKey);
    }

    @Override
    public void realmSet$videosCount(int value) {
        // Follows the realmSet$total rules for this column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.videosCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // The write goes straight to the row once construction is finished.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.videosCountColKey, value);
    }

    @Override
    public int realmGet$watchedCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.watchedCountColKey);
    }

    @Override
    public void realmSet$watchedCount(int value) {
        // During construction the value is written as a default only if defaults were accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.watchedCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Validates the realm before writing.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.watchedCountColKey, value);
    }

    @Override
    public int realmGet$questionsCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.questionsCountColKey);
    }

    @Override
    public void realmSet$questionsCount(int value) {
        // Same construction-time rule as the other integer setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.questionsCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // A normal write after construction, preceded by a validity check.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.questionsCountColKey, value);
    }

    @Override
    public int realmGet$answersCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.answersCountColKey);
    }

    @Override
    public void realmSet$answersCount(int value) {
        // Drops the value during construction unless defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.answersCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Validates, then writes the count to the row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.answersCountColKey, value);
    }

    @Override
    public int realmGet$correctAnswersCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.correctAnswersCountColKey);
    }

    @Override
    public void realmSet$correctAnswersCount(int value) {
        // Follows the same construction-time default rule.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.correctAnswersCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Direct write after the realm validity check.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.correctAnswersCountColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public FinishDefinition realmGet$finishDefinition() {
        // An unset link returns null; otherwise the linked row is wrapped as FinishDefinition on
        // each call.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.finishDefinitionColKey)) {
            return null;
        }
        return (FinishDefinition) proxyState.getRealm$realm().get(FinishDefinition.class, proxyState.getRow$realm().getLink(columnInfo.finishDefinitionColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$finishDefinition(FinishDefinition value) {
        // Same two-path logic as realmSet$video, for the finishDefinition column and its exclude
        // entry.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("finishDefinition")) {
                return;
            }
            // Persists an unmanaged default first so it has a key to link.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.finishDefinitionColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // Default-value link write while the row is still being built.
            row.getTable().setLink(columnInfo.finishDefinitionColKey, row.getObjectKey(), ConfigLogger.getObjectKey((RealmObjectProxy) value), true);
        } else {
            // After construction a null clears the link, and a non-null value must be a valid
            // object of this realm.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.finishDefinitionColKey);
            } else {
                proxyState.checkValidObject(value);
                EventHandler.setLink((RealmObjectProxy) value, proxyState.getRow$realm(), columnInfo.finishDefinitionColKey);
            }
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed realm yields a fixed text instead of throwing from the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id = "p1" the text starts "Progress = proxy[{id:p1},{video:null}," when video is
        // unset. Linked objects show only a type label, never their contents, so links that form
        // cycles cannot make this recurse.
        StringBuilder stringBuilder = new StringBuilder("Progress = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video:");
        // A set link prints a fixed label such as "Video", not the linked object's fields.
        stringBuilder.append(realmGet$video() != null ? "Video" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questions:");
        // Prints the label "Questions" when set, not the QuestionStats fields.
        stringBuilder.append(realmGet$questions() != null ? "Questions" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reviews:");
        // Prints the label "Reviews" when set.
        stringBuilder.append(realmGet$reviews() != null ? "Reviews" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total:");
        stringBuilder.append(realmGet$total());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lecturesCount:");
        stringBuilder.append(realmGet$lecturesCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishedCount:");
        stringBuilder.append(realmGet$finishedCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videosCount:");
        stringBuilder.append(realmGet$videosCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{watchedCount:");
        stringBuilder.append(realmGet$watchedCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionsCount:");
        stringBuilder.append(realmGet$questionsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answersCount:");
        stringBuilder.append(realmGet$answersCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{correctAnswersCount:");
        stringBuilder.append(realmGet$correctAnswersCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishDefinition:");
        // The last label and the closing "}]" go to RateLimiterErrorHandler.appendAndBuild, whose
        // return value is the whole description.
        return RateLimiterErrorHandler.appendAndBuild(stringBuilder, realmGet$finishDefinition() != null ? "FinishDefinition" : "null", "}]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the injected state. copyOrUpdate and insertOrUpdate read it from incoming
        // objects to learn which realm they belong to.
        return proxyState;
    }

    /**
     * Combines the realm path, the primary key value from ProxyStateHelper and the row's object
     * key, so equal proxies give equal hashes. For example, with both strings null and object key
     * 5 the result is (17*31)*31 + 5 = 16342. A key of 4294967297 folds its high and low halves, 1
     * XOR 4294967296, and the int cast leaves 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String primaryKeyValue = ProxyStateHelper.getPrimaryKeyValue(proxyState);
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((primaryKeyValue != null) ? primaryKeyValue.hashCode() : 0);
        // XOR-folding the two halves of the 64-bit key keeps both halves in the hash before
        // narrowing to int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact proxy class, so a plain Progress never equals a proxy even with the
        // same field values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        de_selvivo_android_model_ProgressRealmProxy aProgress = (de_selvivo_android_model_ProgressRealmProxy)obj;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aProgress.proxyState.getRealm$realm();

        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Two null paths count as equal; one null and one set does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live view of the same row are unequal, as are views at different realm
        // versions, below.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String primaryKeyValue = ProxyStateHelper.getPrimaryKeyValue(proxyState);
        String otherPrimaryKeyValue = ProxyStateHelper.getPrimaryKeyValue(aProgress.proxyState);
        // The primary keys must also match, with two nulls counting as a match.
        if (primaryKeyValue != null ? !primaryKeyValue.equals(otherPrimaryKeyValue) : otherPrimaryKeyValue != null) return false;

        // Finally the rows must be the same object, so two rows are never equal by content alone.
        if (proxyState.getRow$realm().getObjectKey() != aProgress.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Describes the table this class expects: 13 persisted properties and no computed ones. id is
     * a string flagged as primary key and left nullable, so lookups must handle a null id. The
     * eight counters are integers flagged required. video, questions, reviews and finishDefinition
     * are single-object links to the schemas named in each call.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Progress", false, 13, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedLinkProperty("", "video", RealmFieldType.OBJECT, "Video");
        builder.addPersistedLinkProperty("", "questions", RealmFieldType.OBJECT, "Questions");
        builder.addPersistedLinkProperty("", "reviews", RealmFieldType.OBJECT, "Reviews");
        builder.addPersistedProperty("", "total", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lecturesCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "finishedCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "videosCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "watchedCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "questionsCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "answersCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "correctAnswersCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "finishDefinition", RealmFieldType.OBJECT, "FinishDefinition");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; callers share this single instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh column info bound to the given schema; column keys are resolved when it is
     * constructed.
     */
    public static ProgressColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProgressColumnInfo(schemaInfo);
    }

    /**
     * Wraps an existing row in a new proxy. The thread-local context is filled just before
     * construction, so injection picks up this realm and row. Defaults are not accepted, so the
     * model's field initializers do not overwrite the stored values.
     */
    static de_selvivo_android_model_ProgressRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Progress.class), false, Collections.<String>emptyList());
        de_selvivo_android_model_ProgressRealmProxy obj = new de_selvivo_android_model_ProgressRealmProxy();
        // Cleared right away so a later object built on this thread cannot inherit this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Progress for object. An unfrozen proxy that already belongs to this
     * realm's path comes back unchanged, and one owned by a realm on another thread is rejected.
     * When update is true and a row with the same id exists, that row is overwritten through
     * update. Otherwise copy inserts a new row. The cache maps source objects to results so
     * repeated or circular references reuse one proxy.
     */
    public static Progress copyOrUpdate(Realm realm, ProgressColumnInfo columnInfo, Progress object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Realm instances are confined to their thread, so objects from another thread's
                // instance are refused instead of being copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file: the object is already stored here, so no copy is made. A proxy from
                // another file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled in this pass returns its earlier result, which stops
        // cycles through links from recursing forever.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Progress) cachedRealmObject;
        } else {
            de_selvivo_android_model_ProgressRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Progress.class);
                long pkColumnKey = columnInfo.idColKey;
                String value = ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                // The id is nullable, so a null id looks for the row whose id is null instead of
                // matching by string.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                // No existing row means nothing to update, so the object is inserted as new even
                // though update was requested.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The existing row is wrapped with defaults refused, so the proxy shows
                        // stored values until update writes the new ones.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new de_selvivo_android_model_ProgressRealmProxy();
                        // Cached before update runs so links that lead back to this object resolve
                        // to the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // The finally block clears the thread-local context even if construction
                        // throws, so it cannot leak into the next proxy created on this thread.
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    @SuppressWarnings("cast")
    public static Progress copy(Realm realm, ProgressColumnInfo columnInfo, Progress newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Another path in the same pass may already have copied this object; returning that copy
        // keeps one row per source object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Progress) cachedRealmObject;
        }

        Table table = realm.getTable(Progress.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$id());
        // Integer columns are taken straight from the source getters, so a plain Progress
        // contributes whatever its fields hold, zero when unset.
        builder.addInteger(columnInfo.totalColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$total());
        builder.addInteger(columnInfo.lecturesCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$lecturesCount());
        builder.addInteger(columnInfo.finishedCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$finishedCount());
        builder.addInteger(columnInfo.videosCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$videosCount());
        builder.addInteger(columnInfo.watchedCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$watchedCount());
        builder.addInteger(columnInfo.questionsCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$questionsCount());
        builder.addInteger(columnInfo.answersCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$answersCount());
        builder.addInteger(columnInfo.correctAnswersCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$correctAnswersCount());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is made from the new row and cached before any link is followed. A link chain
        // that leads back to newObject then finds this copy instead of inserting it twice.
        de_selvivo_android_model_ProgressRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Video videoObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$video();
        // A null link is cleared explicitly instead of being left at whatever the new row holds.
        if (videoObj == null) {
            realmObjectCopy.realmSet$video(null);
        } else {
            // A Video already copied in this pass is linked directly instead of being copied
            // again.
            Video cachevideo = (Video) cache.get(videoObj);
            if (cachevideo != null) {
                realmObjectCopy.realmSet$video(cachevideo);
            } else {
                // The nested copyOrUpdate returns a managed object, which the setter's
                // post-construction path requires before it links it.
                realmObjectCopy.realmSet$video(de_selvivo_android_model_VideoRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_VideoRealmProxy.VideoColumnInfo) realm.getSchema().getColumnInfo(Video.class), videoObj, update, cache, flags));
            }
        }

        QuestionStats questionsObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$questions();
        // Null questions clears the link on the new row.
        if (questionsObj == null) {
            realmObjectCopy.realmSet$questions(null);
        } else {
            // Reuses a QuestionStats already copied in this pass.
            QuestionStats cachequestions = (QuestionStats) cache.get(questionsObj);
            if (cachequestions != null) {
                realmObjectCopy.realmSet$questions(cachequestions);
            } else {
                // Otherwise the QuestionStats is copied or updated through its own proxy, using
                // the column info for QuestionStats.
                realmObjectCopy.realmSet$questions(de_selvivo_android_model_QuestionsRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_QuestionsRealmProxy.QuestionsColumnInfo) realm.getSchema().getColumnInfo(QuestionStats.class), questionsObj, update, cache, flags));
            }
        }

        ReviewPercent reviewsObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$reviews();
        // Null reviews clears the link.
        if (reviewsObj == null) {
            realmObjectCopy.realmSet$reviews(null);
        } else {
            // A ReviewPercent already handled in this pass is linked as is.
            ReviewPercent cachereviews = (ReviewPercent) cache.get(reviewsObj);
            if (cachereviews != null) {
                realmObjectCopy.realmSet$reviews(cachereviews);
            } else {
                // New ReviewPercent objects are copied or updated with the same update flag as
                // this call.
                realmObjectCopy.realmSet$reviews(de_selvivo_android_model_ReviewsRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ReviewsRealmProxy.ReviewsColumnInfo) realm.getSchema().getColumnInfo(ReviewPercent.class), reviewsObj, update, cache, flags));
            }
        }

        FinishDefinition finishDefinitionObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$finishDefinition();
        // Null finishDefinition clears the link.
        if (finishDefinitionObj == null) {
            realmObjectCopy.realmSet$finishDefinition(null);
        } else {
            // Cached FinishDefinition copies are reused so shared targets map to one row.
            FinishDefinition cachefinishDefinition = (FinishDefinition) cache.get(finishDefinitionObj);
            if (cachefinishDefinition != null) {
                realmObjectCopy.realmSet$finishDefinition(cachefinishDefinition);
            } else {
                // Otherwise the FinishDefinition is stored through its own copyOrUpdate before the
                // link is set.
                realmObjectCopy.realmSet$finishDefinition(de_selvivo_android_model_FinishDefinitionRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_FinishDefinitionRealmProxy.FinishDefinitionColumnInfo) realm.getSchema().getColumnInfo(FinishDefinition.class), finishDefinitionObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into the Progress table without building proxies and returns the row key. It
     * looks up the row by id, creating it if absent, then overwrites every other column. Links are
     * resolved through the cache or by recursing into the target type's insertOrUpdate. An
     * unfrozen object already stored in this realm's file is not rewritten; its own key is
     * returned.
     */
    public static long insertOrUpdate(Realm realm, Progress object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ConfigLogger.getObjectKey((RealmObjectProxy) object);
        }
        Table table = realm.getTable(Progress.class);
        long tableNativePtr = table.getNativePtr();
        ProgressColumnInfo columnInfo = (ProgressColumnInfo) realm.getSchema().getColumnInfo(Progress.class);
        long pkColumnKey = columnInfo.idColKey;
        // The id is used only to find or create the row and is never written again, since the row
        // already carries it.
        String primaryKeyValue = ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id matches the row whose id is null, consistent with the nullable primary key.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // With no match, a row is created carrying the id as its primary key, so each id maps
            // to at most one row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // The key is cached before links are followed, so a cycle back to this object reuses the
        // row instead of inserting another.
        cache.put(object, rowIndex);

        Video videoObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$video();
        if (videoObj != null) {
            // A target already written in this pass supplies its cached row key; otherwise it is
            // inserted or updated first, and its key is linked.
            Long cachevideo = cache.get(videoObj);
            if (cachevideo == null) {
                cachevideo = de_selvivo_android_model_VideoRealmProxy.insertOrUpdate(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoColKey, rowIndex, cachevideo, false);
        } else {
            // A null link is cleared, so updating an existing row removes a link the new object no
            // longer has.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoColKey, rowIndex);
        }

        QuestionStats questionsObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$questions();
        if (questionsObj != null) {
            // Cached row keys stop shared QuestionStats objects from being written twice.
            Long cachequestions = cache.get(questionsObj);
            if (cachequestions == null) {
                cachequestions = de_selvivo_android_model_QuestionsRealmProxy.insertOrUpdate(realm, questionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.questionsColKey, rowIndex, cachequestions, false);
        } else {
            // Clears questions on the row when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.questionsColKey, rowIndex);
        }

        ReviewPercent reviewsObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$reviews();
        if (reviewsObj != null) {
            // Reuses the row key of a ReviewPercent already written in this pass.
            Long cachereviews = cache.get(reviewsObj);
            if (cachereviews == null) {
                cachereviews = de_selvivo_android_model_ReviewsRealmProxy.insertOrUpdate(realm, reviewsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reviewsColKey, rowIndex, cachereviews, false);
        } else {
            // Clears reviews when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.reviewsColKey, rowIndex);
        }
        // The false flag marks these as ordinary writes, not construction-time defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.totalColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$total(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lecturesCountColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$lecturesCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.finishedCountColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$finishedCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.videosCountColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$videosCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.watchedCountColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$watchedCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.questionsCountColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$questionsCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.answersCountColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$answersCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.correctAnswersCountColKey, rowIndex, ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$correctAnswersCount(), false);

        FinishDefinition finishDefinitionObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) object).realmGet$finishDefinition();
        if (finishDefinitionObj != null) {
            // A FinishDefinition written earlier in this pass reuses its row key.
            Long cachefinishDefinition = cache.get(finishDefinitionObj);
            if (cachefinishDefinition == null) {
                cachefinishDefinition = de_selvivo_android_model_FinishDefinitionRealmProxy.insertOrUpdate(realm, finishDefinitionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.finishDefinitionColKey, rowIndex, cachefinishDefinition, false);
        } else {
            // Clears finishDefinition when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.finishDefinitionColKey, rowIndex);
        }

        // This is the row found or created above, also left in the cache for callers that meet the
        // same object again.
        return rowIndex;
    }

    /**
     * Builds a plain, unmanaged Progress from a managed one, following links up to maxDepth. With
     * maxDepth 1, the Progress at depth 0 gets copies of its linked objects at depth 1, and their
     * own links are called at depth 2 and return null. The cache keeps one copy per source object
     * and records the shallowest depth it was reached at.
     */
    public static Progress createDetachedCopy(Progress realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the result is null, which is what cuts off
        // deep link chains.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Progress unmanagedObject;
        // The first visit creates the copy and caches it at this depth before fields are filled,
        // so a cycle back to this source returns the same object.
        if (cachedObject == null) {
            unmanagedObject = new Progress();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or greater depth: the existing copy already has at least
            // as much detail, so it is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (Progress) cachedObject.object;
            }
            // Reached again at a shallower depth: the same copy is filled again with the lower
            // depth, so links that were cut off before can now be copied further.
            unmanagedObject = (Progress) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$id(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$id());

        // Deep copy of video
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$video(de_selvivo_android_model_VideoRealmProxy.createDetachedCopy(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$video(), currentDepth + 1, maxDepth, cache));

        // Deep copy of questions
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$questions(de_selvivo_android_model_QuestionsRealmProxy.createDetachedCopy(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$questions(), currentDepth + 1, maxDepth, cache));

        // Deep copy of reviews
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$reviews(de_selvivo_android_model_ReviewsRealmProxy.createDetachedCopy(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$reviews(), currentDepth + 1, maxDepth, cache));
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$total(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$total());
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$lecturesCount(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$lecturesCount());
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$finishedCount(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$finishedCount());
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$videosCount(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$videosCount());
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$watchedCount(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$watchedCount());
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$questionsCount(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$questionsCount());
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$answersCount(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$answersCount());
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$correctAnswersCount(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$correctAnswersCount());

        // Deep copy of finishDefinition
        ((de_selvivo_android_model_ProgressRealmProxyInterface) unmanagedObject).realmSet$finishDefinition(de_selvivo_android_model_FinishDefinitionRealmProxy.createDetachedCopy(((de_selvivo_android_model_ProgressRealmProxyInterface) realmObject).realmGet$finishDefinition(), currentDepth + 1, maxDepth, cache));

        // The copy holds no realm reference and stays usable after the realm closes; links beyond
        // maxDepth are left null.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing Progress row with newObject's values and returns realmObject, the
     * proxy already bound to that row. Every column, including id and each link, is collected in
     * the builder first. Links resolve through the cache or through the target type's copyOrUpdate
     * with update forced to true, so linked objects are updated as well.
     */
    static Progress update(Realm realm, ProgressColumnInfo columnInfo, Progress realmObject, Progress newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Progress.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$id());

        // A null link is recorded with addNull so the write clears any link the row had.
        Video videoObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$video();
        if (videoObj == null) {
            builder.addNull(columnInfo.videoColKey);
        } else {
            // A Video already handled in this pass is linked through its cached proxy.
            Video cachevideo = (Video) cache.get(videoObj);
            if (cachevideo != null) {
                builder.addObject(columnInfo.videoColKey, cachevideo);
            } else {
                // Update is forced to true here whatever the caller asked for, so an existing
                // Video with the same key is overwritten as well.
                builder.addObject(columnInfo.videoColKey, de_selvivo_android_model_VideoRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_VideoRealmProxy.VideoColumnInfo) realm.getSchema().getColumnInfo(Video.class), videoObj, true, cache, flags));
            }
        }

        // Null questions clears the link.
        QuestionStats questionsObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$questions();
        if (questionsObj == null) {
            builder.addNull(columnInfo.questionsColKey);
        } else {
            // Reuses a cached QuestionStats proxy if one exists.
            QuestionStats cachequestions = (QuestionStats) cache.get(questionsObj);
            if (cachequestions != null) {
                builder.addObject(columnInfo.questionsColKey, cachequestions);
            } else {
                // Otherwise the QuestionStats is copied or updated with update set to true before
                // linking.
                builder.addObject(columnInfo.questionsColKey, de_selvivo_android_model_QuestionsRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_QuestionsRealmProxy.QuestionsColumnInfo) realm.getSchema().getColumnInfo(QuestionStats.class), questionsObj, true, cache, flags));
            }
        }

        // Null reviews clears the link.
        ReviewPercent reviewsObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$reviews();
        if (reviewsObj == null) {
            builder.addNull(columnInfo.reviewsColKey);
        } else {
            // Uses a ReviewPercent already stored in this pass.
            ReviewPercent cachereviews = (ReviewPercent) cache.get(reviewsObj);
            if (cachereviews != null) {
                builder.addObject(columnInfo.reviewsColKey, cachereviews);
            } else {
                // New or changed ReviewPercent targets go through their own copyOrUpdate with
                // update set to true.
                builder.addObject(columnInfo.reviewsColKey, de_selvivo_android_model_ReviewsRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ReviewsRealmProxy.ReviewsColumnInfo) realm.getSchema().getColumnInfo(ReviewPercent.class), reviewsObj, true, cache, flags));
            }
        }
        // Each counter is written from newObject, replacing the stored value even when it is zero.
        builder.addInteger(columnInfo.totalColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$total());
        builder.addInteger(columnInfo.lecturesCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$lecturesCount());
        builder.addInteger(columnInfo.finishedCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$finishedCount());
        builder.addInteger(columnInfo.videosCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$videosCount());
        builder.addInteger(columnInfo.watchedCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$watchedCount());
        builder.addInteger(columnInfo.questionsCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$questionsCount());
        builder.addInteger(columnInfo.answersCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$answersCount());
        builder.addInteger(columnInfo.correctAnswersCountColKey, ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$correctAnswersCount());

        // Null finishDefinition clears the link.
        FinishDefinition finishDefinitionObj = ((de_selvivo_android_model_ProgressRealmProxyInterface) newObject).realmGet$finishDefinition();
        if (finishDefinitionObj == null) {
            builder.addNull(columnInfo.finishDefinitionColKey);
        } else {
            // A FinishDefinition already stored in this pass is reused.
            FinishDefinition cachefinishDefinition = (FinishDefinition) cache.get(finishDefinitionObj);
            if (cachefinishDefinition != null) {
                builder.addObject(columnInfo.finishDefinitionColKey, cachefinishDefinition);
            } else {
                // Otherwise the FinishDefinition is copied or updated with update set to true.
                builder.addObject(columnInfo.finishDefinitionColKey, de_selvivo_android_model_FinishDefinitionRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_FinishDefinitionRealmProxy.FinishDefinitionColumnInfo) realm.getSchema().getColumnInfo(FinishDefinition.class), finishDefinitionObj, true, cache, flags));
            }
        }

        // All collected values are written in a single step onto the existing object; nothing
        // reaches the row before this call.
        builder.updateExistingTopLevelObject();
        // The same proxy passed in is returned, so the cache entry made in copyOrUpdate stays
        // correct.
        return realmObject;
    }
}
