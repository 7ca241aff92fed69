/*
 * Maps the persisted Course model onto one row of the Course table and back. CourseColumnInfo
 * resolves each field name to a column key once per schema. The instance accessors then read or
 * write the proxied row through proxyState, with a separate path while the object is still under
 * construction. The static methods move whole object graphs: copyOrUpdate and copy turn an
 * unmanaged Course into a managed one, update overwrites a row already found by the uId primary
 * key, insertOrUpdate writes straight into the table and returns row keys, and createDetachedCopy
 * builds depth-limited unmanaged copies. Every graph walk threads one identity cache keyed by the
 * source object, so shared or cyclic references such as promoVideo or courses resolve to a single
 * target.
 */
package io.realm;

import app.db.helpers.EventHandler;

import de.selvivo.android.model.Progress;
import de.selvivo.android.model.Question;
import de.selvivo.android.model.Exam;
import de.selvivo.android.model.Relation;
import de.selvivo.android.model.ResumeLecture;
import de.selvivo.android.model.Review;
import de.selvivo.android.model.TopicReview;
import de.selvivo.android.model.Assignment;
import de.selvivo.android.model.Course;
import de.selvivo.android.model.CourseDetails;
import de.selvivo.android.model.CourseLearnProgress;
import de.selvivo.android.model.Ebook;
import de.selvivo.android.model.Lecture;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Each instance stands for one managed Course row. Every accessor starts with checkIfValid on
 * proxyState's realm, so a proxy can only be read or written while that realm is still usable, and
 * the call throws before any column is touched otherwise.
 */
public class de_selvivo_android_model_CourseRealmProxy extends Course
    implements RealmObjectProxy, de_selvivo_android_model_CourseRealmProxyInterface {

    /**
     * Holds the column key of each persisted Course property, looked up once by name in the opened
     * schema, so accessors never search columns by name on each call. One instance is shared by
     * all proxies of a realm through the object context, and copy lets one instance take over
     * another's keys.
     */
    static final class CourseColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property, in the same order as the schema builder; the values are
         * opaque keys that only mean something for the Course table of the schema they were read
         * from.
         */
        long internalIdColKey;
        long questionsColKey;
        long uIdColKey;
        long productIdColKey;
        long titleColKey;
        long normalizedTitleColKey;
        long descriptionColKey;
        long isBookmarkedColKey;
        long durationColKey;
        long inAppBrowserUrlColKey;
        long hasExamColKey;
        long courseDetailsColKey;
        long reviewColKey;
        long priceColKey;
        long freeLecturesCountColKey;
        long parentIdsColKey;
        long isStartrableColKey;
        long showBuyColKey;
        long isBasicColKey;
        long isFreeColKey;
        long isPackageColKey;
        long relationColKey;
        long orderColKey;
        long resumeLectureColKey;
        long imageByteColKey;
        long promoVideoColKey;
        long assignmentColKey;
        long syllabifiedTitleColKey;
        long lecturesColKey;
        long coursesColKey;
        long eBooksColKey;
        long topicReviewsColKey;
        long progressColKey;
        long examColKey;
        long courseLearnProgressColKey;
        long isInAccessibleAreaColKey;
        long purchasableStateColKey;
        long downloadStateColKey;
        long imageURLColKey;
        long typeColKey;
        long hasAssignmentColKey;

        /**
         * Resolves every key against the given schema, so the instance is tied to the file whose
         * schema it was built from and must not be used with another.
         */
        CourseColumnInfo(OsSchemaInfo schemaInfo) {
            // The 41 passed up is the number of addColumnDetails calls below; adding or dropping a
            // persisted field means changing this count, the field list, copy and
            // createExpectedObjectSchemaInfo together, or the keys and schema disagree.
            super(41);
            // Looks up the Course class in the schema that was actually opened; each
            // addColumnDetails call then returns the key of the named column in that table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Course");
            // Both names are the same because, for every property here, the Java field name and
            // the stored column name coincide.
            this.internalIdColKey = addColumnDetails("internalId", "internalId", objectSchemaInfo);
            this.questionsColKey = addColumnDetails("questions", "questions", objectSchemaInfo);
            this.uIdColKey = addColumnDetails("uId", "uId", objectSchemaInfo);
            this.productIdColKey = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.normalizedTitleColKey = addColumnDetails("normalizedTitle", "normalizedTitle", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.isBookmarkedColKey = addColumnDetails("isBookmarked", "isBookmarked", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.inAppBrowserUrlColKey = addColumnDetails("inAppBrowserUrl", "inAppBrowserUrl", objectSchemaInfo);
            this.hasExamColKey = addColumnDetails("hasExam", "hasExam", objectSchemaInfo);
            this.courseDetailsColKey = addColumnDetails("courseDetails", "courseDetails", objectSchemaInfo);
            this.reviewColKey = addColumnDetails("review", "review", objectSchemaInfo);
            this.priceColKey = addColumnDetails("price", "price", objectSchemaInfo);
            this.freeLecturesCountColKey = addColumnDetails("freeLecturesCount", "freeLecturesCount", objectSchemaInfo);
            this.parentIdsColKey = addColumnDetails("parentIds", "parentIds", objectSchemaInfo);
            this.isStartrableColKey = addColumnDetails("isStartrable", "isStartrable", objectSchemaInfo);
            this.showBuyColKey = addColumnDetails("showBuy", "showBuy", objectSchemaInfo);
            this.isBasicColKey = addColumnDetails("isBasic", "isBasic", objectSchemaInfo);
            this.isFreeColKey = addColumnDetails("isFree", "isFree", objectSchemaInfo);
            this.isPackageColKey = addColumnDetails("isPackage", "isPackage", objectSchemaInfo);
            this.relationColKey = addColumnDetails("relation", "relation", objectSchemaInfo);
            this.orderColKey = addColumnDetails("order", "order", objectSchemaInfo);
            this.resumeLectureColKey = addColumnDetails("resumeLecture", "resumeLecture", objectSchemaInfo);
            this.imageByteColKey = addColumnDetails("imageByte", "imageByte", objectSchemaInfo);
            this.promoVideoColKey = addColumnDetails("promoVideo", "promoVideo", objectSchemaInfo);
            this.assignmentColKey = addColumnDetails("assignment", "assignment", objectSchemaInfo);
            this.syllabifiedTitleColKey = addColumnDetails("syllabifiedTitle", "syllabifiedTitle", objectSchemaInfo);
            this.lecturesColKey = addColumnDetails("lectures", "lectures", objectSchemaInfo);
            this.coursesColKey = addColumnDetails("courses", "courses", objectSchemaInfo);
            this.eBooksColKey = addColumnDetails("eBooks", "eBooks", objectSchemaInfo);
            this.topicReviewsColKey = addColumnDetails("topicReviews", "topicReviews", objectSchemaInfo);
            this.progressColKey = addColumnDetails("progress", "progress", objectSchemaInfo);
            this.examColKey = addColumnDetails("exam", "exam", objectSchemaInfo);
            this.courseLearnProgressColKey = addColumnDetails("courseLearnProgress", "courseLearnProgress", objectSchemaInfo);
            this.isInAccessibleAreaColKey = addColumnDetails("isInAccessibleArea", "isInAccessibleArea", objectSchemaInfo);
            this.purchasableStateColKey = addColumnDetails("purchasableState", "purchasableState", objectSchemaInfo);
            this.downloadStateColKey = addColumnDetails("downloadState", "downloadState", objectSchemaInfo);
            this.imageURLColKey = addColumnDetails("imageURL", "imageURL", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.hasAssignmentColKey = addColumnDetails("hasAssignment", "hasAssignment", objectSchemaInfo);

            // Backlinks are computed, not stored: parents holds every Course whose courses list
            // contains this one, and bookmarks every Bookmark whose courses field links here. They
            // are registered separately and not counted in the 41.
            addBacklinkDetails(schemaInfo, "parents", "Course", "courses");
            addBacklinkDetails(schemaInfo, "bookmarks", "Bookmark", "courses");
        }

        /**
         * Overwrites each key of dst with the one from src, field by field; a property missing
         * from this list would keep a stale key in dst after the copy, and reads through it would
         * hit the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both arguments must be CourseColumnInfo instances; any other ColumnInfo subclass
            // fails here with ClassCastException before anything is copied.
            final CourseColumnInfo src2 = (CourseColumnInfo) src;
            final CourseColumnInfo dst2 = (CourseColumnInfo) dst;
            dst2.internalIdColKey = src2.internalIdColKey;
            dst2.questionsColKey = src2.questionsColKey;
            dst2.uIdColKey = src2.uIdColKey;
            dst2.productIdColKey = src2.productIdColKey;
            dst2.titleColKey = src2.titleColKey;
            dst2.normalizedTitleColKey = src2.normalizedTitleColKey;
            dst2.descriptionColKey = src2.descriptionColKey;
            dst2.isBookmarkedColKey = src2.isBookmarkedColKey;
            dst2.durationColKey = src2.durationColKey;
            dst2.inAppBrowserUrlColKey = src2.inAppBrowserUrlColKey;
            dst2.hasExamColKey = src2.hasExamColKey;
            dst2.courseDetailsColKey = src2.courseDetailsColKey;
            dst2.reviewColKey = src2.reviewColKey;
            dst2.priceColKey = src2.priceColKey;
            dst2.freeLecturesCountColKey = src2.freeLecturesCountColKey;
            dst2.parentIdsColKey = src2.parentIdsColKey;
            dst2.isStartrableColKey = src2.isStartrableColKey;
            dst2.showBuyColKey = src2.showBuyColKey;
            dst2.isBasicColKey = src2.isBasicColKey;
            dst2.isFreeColKey = src2.isFreeColKey;
            dst2.isPackageColKey = src2.isPackageColKey;
            dst2.relationColKey = src2.relationColKey;
            dst2.orderColKey = src2.orderColKey;
            dst2.resumeLectureColKey = src2.resumeLectureColKey;
            dst2.imageByteColKey = src2.imageByteColKey;
            dst2.promoVideoColKey = src2.promoVideoColKey;
            dst2.assignmentColKey = src2.assignmentColKey;
            dst2.syllabifiedTitleColKey = src2.syllabifiedTitleColKey;
            dst2.lecturesColKey = src2.lecturesColKey;
            dst2.coursesColKey = src2.coursesColKey;
            dst2.eBooksColKey = src2.eBooksColKey;
            dst2.topicReviewsColKey = src2.topicReviewsColKey;
            dst2.progressColKey = src2.progressColKey;
            dst2.examColKey = src2.examColKey;
            dst2.courseLearnProgressColKey = src2.courseLearnProgressColKey;
            dst2.isInAccessibleAreaColKey = src2.isInAccessibleAreaColKey;
            dst2.purchasableStateColKey = src2.purchasableStateColKey;
            dst2.downloadStateColKey = src2.downloadStateColKey;
            dst2.imageURLColKey = src2.imageURLColKey;
            dst2.typeColKey = src2.typeColKey;
            dst2.hasAssignmentColKey = src2.hasAssignmentColKey;
        }
    }

    /**
     * Built once when the class loads and shared by every realm; it describes the schema this
     * model expects, so an opened file's Course table can be checked against it or created from
     * it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the per-thread object context; every getter and setter
     * reads its column keys from here, so it must be set before any accessor runs.
     */
    private CourseColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row and carries the construction flags (under
     * construction, accept default values, excluded fields) that every setter consults to pick its
     * path.
     */
    private ProxyState<Course> proxyState;
    /**
     * Lazily built views over the list columns: each is created on the first get and reused
     * afterwards, so repeated gets return the same RealmList backed by the row's live list rather
     * than a snapshot.
     */
    private RealmList<Question> questionsRealmList;
    /**
     * Cache for the primitive string list; unlike the object lists its items are plain Strings
     * rather than proxies.
     */
    private RealmList<String> parentIdsRealmList;
    private RealmList<Lecture> lecturesRealmList;
    private RealmList<Course> coursesRealmList;
    private RealmList<Ebook> eBooksRealmList;
    private RealmList<TopicReview> topicReviewsRealmList;

    /**
     * Dereferences proxyState, so the object context staged by newProxyInstance or copyOrUpdate
     * must already have been injected through realm$injectObjectContext when this body runs; after
     * setConstructionFinished the setters stop taking their under-construction branch.
     */
    de_selvivo_android_model_CourseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills proxyState and columnInfo from BaseRealm.objectContext, which the static helpers set
     * just before constructing a proxy and clear just after. The early return makes a second call
     * do nothing, so an already wired proxy is never rebound to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info comes from the context instead of a fresh lookup, so the caller decides
        // which schema's keys this proxy uses.
        this.columnInfo = (CourseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Course>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // With acceptDefaultValue false, setters called during construction, such as Course field
        // initializers, leave the row untouched; excludeFields names link and list fields the
        // setters must also skip while under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Stored as a 64-bit integer and returned as is; the cast only restates the type.
     */
    @Override
    public long realmGet$internalId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.internalIdColKey);
    }

    /**
     * Two paths: under construction the value is written through the table with the default flag,
     * and only if defaults are accepted; afterwards it is a plain row write after the validity
     * check. Example: wrapping an existing row with defaults refused, an initializer setting
     * internalId to 0 is ignored and the stored value survives.
     */
    @Override
    public void realmSet$internalId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            // The trailing true marks this write as a default value rather than an explicit change
            // of the field.
            row.getTable().setLong(columnInfo.internalIdColKey, row.getObjectKey(), value, true);

            return;
        }

        // Outside construction the realm is checked first, so a write on a closed or unusable
        // realm throws before the row is modified.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.internalIdColKey, value);
    }

    /**
     * Returns a live list bound to the row; the wrapper is created from getModelList on the first
     * call and kept in questionsRealmList, so later calls return that same instance.
     */
    @Override
    public RealmList<Question> realmGet$questions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (questionsRealmList != null) {
            return questionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.questionsColKey);
            // Passing the realm lets items read from the list come back as managed Question
            // proxies of this realm.
            questionsRealmList = new RealmList<Question>(Question.class, osList, proxyState.getRealm$realm());
            return questionsRealmList;
        }
    }

    /**
     * Replaces the whole Question link list with the given objects. While under construction,
     * unmanaged inputs are first stored in the realm; on both paths each element is then validated
     * and its row written into the OsList, so after construction only managed Question objects of
     * this realm are accepted.
     */
    @Override
    public void realmSet$questions(RealmList<Question> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded field keeps whatever the row already holds; neither the copy into the
            // realm nor the link writes below happen.
            if (proxyState.getExcludeFields$realm().contains("questions")) {
                return;
            }
            // Only an unmanaged list needs its items stored first; a managed list already refers
            // to rows of a realm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Question> original = value;
                // A fresh list is built so the caller's own list is not modified; null and already
                // managed items pass through unchanged, all others are stored with
                // copyToRealmOrUpdate, which updates an existing row with the same primary key
                // instead of adding a second one.
                value = new RealmList<Question>();
                for (Question item : original) {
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
        // Equal lengths are overwritten slot by slot instead of clearing first. Example: the row
        // holds 3 links and value has 3 items, so slots 0, 1 and 2 are reassigned and nothing is
        // removed; if value had 2 items, the list would be emptied and 2 links appended.
        if (value != null && value.size() == osList.size()) {
            // Same size: replace the links in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Question linkedObject = value.get(i);
                // Rejects an item that is not a valid managed object belonging to this proxy's
                // realm, so an unmanaged Question passed after construction fails here.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value also ends up in this branch, since the size test needs a non-null list:
            // the stored list is emptied and nothing is added, so null and an empty list have the
            // same effect.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Question linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the primary key; the column is not required, so null is a possible value.
     */
    @Override
    public String realmGet$uId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uIdColKey);
    }

    /**
     * During construction the key is never written here, even when defaults are accepted, because
     * rows made by this class already carry uId from OsObjectBuilder or createRowWithPrimaryKey;
     * after construction every call fails.
     */
    @Override
    public void realmSet$uId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Changing the key after creation is refused with RealmException, since copyOrUpdate and
        // insertOrUpdate find existing rows by uId and a changed key would no longer match.
        throw new RealmException("Primary key field 'uId' cannot be changed after object was created.");
    }

    /**
     * Nullable string column; a null column is returned as null, not as an empty string.
     */
    @Override
    public String realmGet$productId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdColKey);
    }

    /**
     * On both paths null is written with setNull and any other value with setString, so the column
     * can be cleared; an empty string is stored as an empty string, not as null.
     */
    @Override
    public void realmSet$productId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.productIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productIdColKey, value);
        }
    }

    /**
     * Returns the stored title or null; nothing is trimmed or normalized on the way out.
     */
    @Override
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Same pattern as productId: during construction the write carries the default flag and
     * happens only if defaults are accepted; afterwards it is a direct row write after
     * checkIfValid.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
        }
    }

    /**
     * Read from its own column; nothing in this class derives it from title, so the two can
     * differ.
     */
    @Override
    public String realmGet$normalizedTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.normalizedTitleColKey);
    }

    /**
     * Written independently of title; setting title does not touch this column, and a caller that
     * wants them to match must set both.
     */
    @Override
    public void realmSet$normalizedTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.normalizedTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.normalizedTitleColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.normalizedTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.normalizedTitleColKey, value);
        }
    }

    /**
     * Nullable string; returns null when no description was stored.
     */
    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    /**
     * null clears the column through setNull; the construction path writes with the default flag,
     * so initializers only apply when defaults are accepted.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
        }
    }

    /**
     * Required boolean column, so the row always holds a value and no null check is needed, unlike
     * hasAssignment.
     */
    @Override
    public boolean realmGet$isBookmarked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isBookmarkedColKey);
    }

    /**
     * Booleans go through setBoolean with no null branch because the primitive parameter cannot be
     * null.
     */
    @Override
    public void realmSet$isBookmarked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isBookmarkedColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isBookmarkedColKey, value);
    }

    /**
     * The column is 64-bit; the cast to int keeps only the low 32 bits, which is lossless for
     * every value written through realmSet$duration since that takes an int.
     */
    @Override
    public int realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    /**
     * The int is widened to long for storage; construction writes carry the default flag, later
     * writes go straight to the row.
     */
    @Override
    public void realmSet$duration(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.durationColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.durationColKey, value);
    }

    /**
     * Nullable string column holding the URL text as stored; no format is checked here.
     */
    @Override
    public String realmGet$inAppBrowserUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.inAppBrowserUrlColKey);
    }

    /**
     * null becomes a null column; any string, valid URL or not, is stored unchanged.
     */
    @Override
    public void realmSet$inAppBrowserUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inAppBrowserUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.inAppBrowserUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inAppBrowserUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.inAppBrowserUrlColKey, value);
        }
    }

    /**
     * Required boolean, so it always has a value; it is stored independently of the exam link, so
     * the two can disagree.
     */
    @Override
    public boolean realmGet$hasExam() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasExamColKey);
    }

    /**
     * Setting this flag does not create or remove an exam link; only the boolean column changes.
     */
    @Override
    public void realmSet$hasExam(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasExamColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasExamColKey, value);
    }

    /**
     * A null link is returned as null; otherwise the target row is wrapped as a managed
     * CourseDetails through realm.get, with defaults refused so CourseDetails initializers do not
     * overwrite that row, and no excluded fields. Each call makes a new proxy; nothing is cached
     * as with the lists.
     */
    @Override
    public CourseDetails realmGet$courseDetails() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.courseDetailsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CourseDetails.class, proxyState.getRow$realm().getLink(columnInfo.courseDetailsColKey), false, Collections.<String>emptyList());
    }

    /**
     * While under construction an unmanaged value is first stored with copyToRealmOrUpdate so the
     * link can point at a real row; after construction only managed objects of this realm pass
     * checkValidObject.
     */
    @Override
    public void realmSet$courseDetails(CourseDetails value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("courseDetails")) {
                return;
            }
            // Stores the unmanaged object and replaces value with the managed result, so the link
            // below targets the stored row rather than the caller's object.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // null clears the link instead of writing a target, and the method returns before
                // validation since there is nothing to check.
                row.nullifyLink(columnInfo.courseDetailsColKey);
                return;
            }
            // Even after the copy step the object is checked, which also catches a managed object
            // from another realm passed in directly.
            proxyState.checkValidObject(value);

            // Written with the default flag set, like the scalar fields during construction.
            row.getTable().setLink(columnInfo.courseDetailsColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        // After construction no copy happens here: an unmanaged value reaches checkValidObject and
        // is rejected.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.courseDetailsColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.courseDetailsColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Same lookup as courseDetails: null for an empty link, otherwise a managed Review wrapping
     * the linked row.
     */
    @Override
    public Review realmGet$review() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.reviewColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Review.class, proxyState.getRow$realm().getLink(columnInfo.reviewColKey), false, Collections.<String>emptyList());
    }

    /**
     * The review is linked, not embedded: setting it points this row at the Review row, and the
     * same Review can be linked from other courses.
     */
    @Override
    public void realmSet$review(Review value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped entirely when the field is excluded, before any copy into the realm is
            // attempted.
            if (proxyState.getExcludeFields$realm().contains("review")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.reviewColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.reviewColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        // Normal path: check the realm, then either clear the link or validate and set it; no
        // object is stored on this path.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.reviewColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.reviewColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Stored as text, so nothing here checks or converts its format.
     */
    @Override
    public String realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceColKey);
    }

    /**
     * null and non-null are handled separately on both paths; a price is never parsed before it is
     * stored.
     */
    @Override
    public void realmSet$price(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.priceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.priceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.priceColKey, value);
        }
    }

    /**
     * A count kept as a nullable string; it is stored verbatim, so "3" and "03" are distinct
     * values.
     */
    @Override
    public String realmGet$freeLecturesCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.freeLecturesCountColKey);
    }

    /**
     * Writes the text exactly as given; no numeric check happens before storage.
     */
    @Override
    public void realmSet$freeLecturesCount(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.freeLecturesCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.freeLecturesCountColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.freeLecturesCountColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.freeLecturesCountColKey, value);
        }
    }

    /**
     * Primitive string list, read with getValueList and STRING_LIST rather than getModelList, so
     * its items are plain Strings, possibly null, not proxies.
     */
    @Override
    public RealmList<String> realmGet$parentIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (parentIdsRealmList != null) {
            return parentIdsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.parentIdsColKey, RealmFieldType.STRING_LIST);
            parentIdsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return parentIdsRealmList;
        }
    }

    /**
     * Unlike the object lists there is no in-place path: the stored list is always emptied and
     * refilled in order, and a null value leaves it empty. Nothing needs storing in the realm
     * first, because the items are plain strings.
     */
    @Override
    public void realmSet$parentIds(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parentIds")) {
                return;
            }
        }

        // The under-construction branch only decides whether to skip; when it does not return, the
        // same write below runs for construction and normal calls alike.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.parentIdsColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.lang.String item : value) {
            if (item == null) {
                // Null entries are kept as null entries, so ["a", null] is stored with 2 items
                // rather than 1.
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Required boolean column read directly; the stored value is returned even if the rest of the
     * course data would suggest otherwise.
     */
    @Override
    public boolean realmGet$isStartrable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isStartrableColKey);
    }

    /**
     * Primitive boolean, so there is no null branch; under construction the write carries the
     * default flag.
     */
    @Override
    public void realmSet$isStartrable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isStartrableColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isStartrableColKey, value);
    }

    /**
     * Required boolean; always has a stored value.
     */
    @Override
    public boolean realmGet$showBuy() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showBuyColKey);
    }

    /**
     * Written independently of price and purchasableState; this class does not keep them in sync.
     */
    @Override
    public void realmSet$showBuy(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showBuyColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showBuyColKey, value);
    }

    /**
     * Required boolean column with no null state.
     */
    @Override
    public boolean realmGet$isBasic() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isBasicColKey);
    }

    /**
     * Same two-path write as the other boolean setters.
     */
    @Override
    public void realmSet$isBasic(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isBasicColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isBasicColKey, value);
    }

    /**
     * Independent of price and freeLecturesCount; each is read from its own column.
     */
    @Override
    public boolean realmGet$isFree() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFreeColKey);
    }

    /**
     * Only the boolean column changes; nothing else in the row is touched.
     */
    @Override
    public void realmSet$isFree(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFreeColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFreeColKey, value);
    }

    /**
     * Required boolean; the courses list is a separate column, so this flag and the list contents
     * can disagree.
     */
    @Override
    public boolean realmGet$isPackage() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPackageColKey);
    }

    /**
     * Setting this does not add or remove entries in courses.
     */
    @Override
    public void realmSet$isPackage(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPackageColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPackageColKey, value);
    }

    /**
     * Returns null for an empty link, otherwise a managed Relation for the linked row.
     */
    @Override
    public Relation realmGet$relation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.relationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Relation.class, proxyState.getRow$realm().getLink(columnInfo.relationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Excluded or refused defaults skip the write; otherwise an unmanaged Relation is stored
     * before linking during construction only.
     */
    @Override
    public void realmSet$relation(Relation value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("relation")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.relationColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.relationColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.relationColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.relationColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Read as 64-bit and narrowed to int like duration; values written through realmSet$order
     * always fit.
     */
    @Override
    public int realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderColKey);
    }

    /**
     * Stores the int widened to long; the proxy itself does not sort anything by it.
     */
    @Override
    public void realmSet$order(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.orderColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.orderColKey, value);
    }

    /**
     * Null link gives null; otherwise a ResumeLecture proxy over the linked row.
     */
    @Override
    public ResumeLecture realmGet$resumeLecture() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.resumeLectureColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ResumeLecture.class, proxyState.getRow$realm().getLink(columnInfo.resumeLectureColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link-setting rules as the other single links: store unmanaged values only during
     * construction, otherwise require a managed object of this realm.
     */
    @Override
    public void realmSet$resumeLecture(ResumeLecture value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("resumeLecture")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.resumeLectureColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.resumeLectureColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.resumeLectureColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.resumeLectureColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Returns the stored bytes as an array, or null when the column is null.
     */
    @Override
    public byte[] realmGet$imageByte() {
        proxyState.getRealm$realm().checkIfValid();
        return (byte[]) proxyState.getRow$realm().getBinaryByteArray(columnInfo.imageByteColKey);
    }

    /**
     * null becomes a null column, not an empty array; an empty array is stored as a distinct,
     * non-null value.
     */
    @Override
    public void realmSet$imageByte(byte[] value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageByteColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBinaryByteArray(columnInfo.imageByteColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageByteColKey);
        } else {
            proxyState.getRow$realm().setBinaryByteArray(columnInfo.imageByteColKey, value);
        }
    }

    /**
     * Links to another row of this same Course table; a null link gives null, otherwise a new
     * proxy over the target row on each call.
     */
    @Override
    public Course realmGet$promoVideo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.promoVideoColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Course.class, proxyState.getRow$realm().getLink(columnInfo.promoVideoColKey), false, Collections.<String>emptyList());
    }

    /**
     * The target type is Course itself, so during construction an unmanaged promoVideo is stored
     * like any top-level course, primary key and all.
     */
    @Override
    public void realmSet$promoVideo(Course value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("promoVideo")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.promoVideoColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.promoVideoColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.promoVideoColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.promoVideoColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Null link yields null; otherwise an Assignment proxy over the linked row.
     */
    @Override
    public Assignment realmGet$assignment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.assignmentColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Assignment.class, proxyState.getRow$realm().getLink(columnInfo.assignmentColKey), false, Collections.<String>emptyList());
    }

    /**
     * Only the link column changes; hasAssignment is not updated along with it.
     */
    @Override
    public void realmSet$assignment(Assignment value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("assignment")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.assignmentColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.assignmentColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.assignmentColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.assignmentColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Nullable string kept apart from title; returns null if never set.
     */
    @Override
    public String realmGet$syllabifiedTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.syllabifiedTitleColKey);
    }

    /**
     * null clears the column; otherwise the text is stored unchanged.
     */
    @Override
    public void realmSet$syllabifiedTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.syllabifiedTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.syllabifiedTitleColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.syllabifiedTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.syllabifiedTitleColKey, value);
        }
    }

    /**
     * Live Lecture list; the wrapper is built once from getModelList and then reused for this
     * proxy.
     */
    @Override
    public RealmList<Lecture> realmGet$lectures() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (lecturesRealmList != null) {
            return lecturesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lecturesColKey);
            lecturesRealmList = new RealmList<Lecture>(Lecture.class, osList, proxyState.getRealm$realm());
            return lecturesRealmList;
        }
    }

    /**
     * Same rules as realmSet$questions: during construction unmanaged lectures are stored first,
     * equal sizes overwrite in place, other sizes clear and append, and null empties the list.
     */
    @Override
    public void realmSet$lectures(RealmList<Lecture> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lectures")) {
                return;
            }
            // Items already managed, or null, are kept as they are; only unmanaged Lecture objects
            // go through copyToRealmOrUpdate.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Lecture> original = value;
                value = new RealmList<Lecture>();
                for (Lecture item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lecturesColKey);
        // Example: 4 stored lectures and 4 given means 4 in-place overwrites; 4 stored and 5 given
        // means clear, then 5 appends.
        if (value != null && value.size() == osList.size()) {
            // Same size: replace the links in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Lecture linkedObject = value.get(i);
                // Each element is checked before its row is written, so an invalid item in the
                // middle stops the loop with earlier slots already changed.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Lecture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Self-referential list of other Course rows; the parents backlink registered in
     * CourseColumnInfo is its reverse view.
     */
    @Override
    public RealmList<Course> realmGet$courses() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (coursesRealmList != null) {
            return coursesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coursesColKey);
            coursesRealmList = new RealmList<Course>(Course.class, osList, proxyState.getRealm$realm());
            return coursesRealmList;
        }
    }

    /**
     * Same list-replacement rules as lectures; during construction an unmanaged child Course is
     * stored through copyToRealmOrUpdate like any top-level course.
     */
    @Override
    public void realmSet$courses(RealmList<Course> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("courses")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Course> original = value;
                value = new RealmList<Course>();
                for (Course item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coursesColKey);
        // Equal sizes keep the list's slots and overwrite their targets; otherwise it is cleared
        // and rebuilt in the order of value.
        if (value != null && value.size() == osList.size()) {
            // Same size: replace the links in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Course linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Course linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Live Ebook list, created on first use and then cached in eBooksRealmList.
     */
    @Override
    public RealmList<Ebook> realmGet$eBooks() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (eBooksRealmList != null) {
            return eBooksRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eBooksColKey);
            eBooksRealmList = new RealmList<Ebook>(Ebook.class, osList, proxyState.getRealm$realm());
            return eBooksRealmList;
        }
    }

    /**
     * Replaces the Ebook links following the same in-place or rebuild rule as the other object
     * lists.
     */
    @Override
    public void realmSet$eBooks(RealmList<Ebook> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eBooks")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Ebook> original = value;
                value = new RealmList<Ebook>();
                for (Ebook item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eBooksColKey);
        if (value != null && value.size() == osList.size()) {
            // Same size: replace the links in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Ebook linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Ebook linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Live TopicReview list, cached after the first call like the other lists.
     */
    @Override
    public RealmList<TopicReview> realmGet$topicReviews() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (topicReviewsRealmList != null) {
            return topicReviewsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.topicReviewsColKey);
            topicReviewsRealmList = new RealmList<TopicReview>(TopicReview.class, osList, proxyState.getRealm$realm());
            return topicReviewsRealmList;
        }
    }

    /**
     * Same list-replacement rules as the other object lists; a null value clears all topic review
     * links.
     */
    @Override
    public void realmSet$topicReviews(RealmList<TopicReview> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("topicReviews")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<TopicReview> original = value;
                value = new RealmList<TopicReview>();
                for (TopicReview item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.topicReviewsColKey);
        if (value != null && value.size() == osList.size()) {
            // Same size: replace the links in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TopicReview linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TopicReview linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Null link yields null; otherwise a managed Progress over the linked row.
     */
    @Override
    public Progress realmGet$progress() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.progressColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Progress.class, proxyState.getRow$realm().getLink(columnInfo.progressColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction an unmanaged Progress is stored first; afterwards only a managed
     * Progress of this realm can be linked.
     */
    @Override
    public void realmSet$progress(Progress value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("progress")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.progressColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.progressColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.progressColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.progressColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Null link yields null; otherwise an Exam proxy over the linked row.
     */
    @Override
    public Exam realmGet$exam() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.examColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Exam.class, proxyState.getRow$realm().getLink(columnInfo.examColKey), false, Collections.<String>emptyList());
    }

    /**
     * Changes only the exam link; hasExam stays as it was.
     */
    @Override
    public void realmSet$exam(Exam value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("exam")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.examColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.examColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.examColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.examColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Null link yields null; otherwise a CourseLearnProgress proxy over the linked row.
     */
    @Override
    public CourseLearnProgress realmGet$courseLearnProgress() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.courseLearnProgressColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CourseLearnProgress.class, proxyState.getRow$realm().getLink(columnInfo.courseLearnProgressColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same single-link rules as progress: store unmanaged values only while under construction,
     * and clear the link for null.
     */
    @Override
    public void realmSet$courseLearnProgress(CourseLearnProgress value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("courseLearnProgress")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.courseLearnProgressColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.courseLearnProgressColKey, row.getObjectKey(), EventHandler.b((RealmObjectProxy) value), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.courseLearnProgressColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.courseLearnProgressColKey, EventHandler.b((RealmObjectProxy) value));
    }

    /**
     * Required boolean column with no null state.
     */
    @Override
    public boolean realmGet$isInAccessibleArea() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isInAccessibleAreaColKey);
    }

    /**
     * Primitive boolean; under construction written with the default flag, afterwards directly.
     */
    @Override
    public void realmSet$isInAccessibleArea(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isInAccessibleAreaColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isInAccessibleAreaColKey, value);
    }

    /**
     * Nullable string; whatever text was stored is returned unchanged.
     */
    @Override
    public String realmGet$purchasableState() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.purchasableStateColKey);
    }

    /**
     * Any string is accepted and stored as is; null clears the column.
     */
    @Override
    public void realmSet$purchasableState(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.purchasableStateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.purchasableStateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.purchasableStateColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.purchasableStateColKey, value);
        }
    }

    /**
     * Narrowed from the 64-bit column to int like duration and order.
     */
    @Override
    public int realmGet$downloadState() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.downloadStateColKey);
    }

    /**
     * Stores the int widened to long; nothing here restricts the range of values.
     */
    @Override
    public void realmSet$downloadState(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.downloadStateColKey, row.getObjectKey(), value, true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.downloadStateColKey, value);
    }

    /**
     * Nullable string with the image address as stored; imageByte is a separate column and is not
     * derived from it.
     */
    @Override
    public String realmGet$imageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageURLColKey);
    }

    /**
     * Writing the URL does not clear or refresh imageByte.
     */
    @Override
    public void realmSet$imageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageURLColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.imageURLColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageURLColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.imageURLColKey, value);
        }
    }

    /**
     * Nullable string; no set of allowed values is enforced here.
     */
    @Override
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Stored verbatim; null clears the column.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    /**
     * The only nullable boolean column, hence the boxed Boolean and the isNull check before
     * getBoolean; a null column reads as null rather than false.
     */
    @Override
    public Boolean realmGet$hasAssignment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hasAssignmentColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasAssignmentColKey);
    }

    /**
     * null is written with setNull on both paths, otherwise the unboxed value with setBoolean, so
     * the three states true, false and null are all kept.
     */
    @Override
    public void realmSet$hasAssignment(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hasAssignmentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.hasAssignmentColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hasAssignmentColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.hasAssignmentColKey, value);
        }
    }

    /**
     * Exposes the state so static helpers and other proxies can reach this object's realm and row,
     * for example to read its row key when linking to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares the schema the model expects: 41 persisted properties in the same order as
     * CourseColumnInfo and 2 computed backlinks, matching the counts given to the builder. For
     * plain properties the three flags are primary key, indexed and required; only uId is a
     * primary key, and only the primitive-typed fields are required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Course", false, 41, 2);
        builder.addPersistedProperty("", "internalId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "questions", RealmFieldType.LIST, "Question");
        // uId is the primary key and is not marked required, which is why null keys are handled
        // with findFirstNull elsewhere in this class.
        builder.addPersistedProperty("", "uId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "productId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "normalizedTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isBookmarked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "inAppBrowserUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "hasExam", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "courseDetails", RealmFieldType.OBJECT, "CourseDetails");
        builder.addPersistedLinkProperty("", "review", RealmFieldType.OBJECT, "Review");
        builder.addPersistedProperty("", "price", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "freeLecturesCount", RealmFieldType.STRING, false, false, false);
        // The items of the string list are not required, which lets the setters store null
        // entries.
        builder.addPersistedValueListProperty("", "parentIds", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "isStartrable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "showBuy", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isBasic", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isFree", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isPackage", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "relation", RealmFieldType.OBJECT, "Relation");
        builder.addPersistedProperty("", "order", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "resumeLecture", RealmFieldType.OBJECT, "ResumeLecture");
        builder.addPersistedProperty("", "imageByte", RealmFieldType.BINARY, false, false, false);
        builder.addPersistedLinkProperty("", "promoVideo", RealmFieldType.OBJECT, "Course");
        builder.addPersistedLinkProperty("", "assignment", RealmFieldType.OBJECT, "Assignment");
        builder.addPersistedProperty("", "syllabifiedTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "lectures", RealmFieldType.LIST, "Lecture");
        builder.addPersistedLinkProperty("", "courses", RealmFieldType.LIST, "Course");
        builder.addPersistedLinkProperty("", "eBooks", RealmFieldType.LIST, "Ebook");
        builder.addPersistedLinkProperty("", "topicReviews", RealmFieldType.LIST, "TopicReview");
        builder.addPersistedLinkProperty("", "progress", RealmFieldType.OBJECT, "Progress");
        builder.addPersistedLinkProperty("", "exam", RealmFieldType.OBJECT, "Exam");
        builder.addPersistedLinkProperty("", "courseLearnProgress", RealmFieldType.OBJECT, "CourseLearnProgress");
        builder.addPersistedProperty("", "isInAccessibleArea", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "purchasableState", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "downloadState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "imageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        // Not required, matching the boxed Boolean accessors that allow null.
        builder.addPersistedProperty("", "hasAssignment", RealmFieldType.BOOLEAN, false, false, false);
        // Computed from every Course whose courses list holds this object; nothing is stored for
        // it in this table.
        builder.addComputedLinkProperty("parents", "Course", "courses");
        builder.addComputedLinkProperty("bookmarks", "Bookmark", "courses");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; callers must not change it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves keys against the given schema; build one per opened schema and pass it to the
     * static copy methods.
     */
    public static CourseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CourseColumnInfo(schemaInfo);
    }

    /**
     * Wraps an existing row in a proxy by staging realm, row and column info in the per-thread
     * context that construction reads, then clearing it so the next construction starts clean.
     * Defaults are refused, so field initializers do not overwrite the row's stored values.
     */
    static de_selvivo_android_model_CourseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Course.class), false, Collections.<String>emptyList());
        de_selvivo_android_model_CourseRealmProxy obj = new de_selvivo_android_model_CourseRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for turning a Course into a managed object of realm. An object already managed
     * by the same file is returned unchanged, the cache answers objects already handled in this
     * walk, and with update set an existing row with the same uId is overwritten through update;
     * otherwise copy creates a new row.
     */
    public static Course copyOrUpdate(Realm realm, CourseColumnInfo columnInfo, Course object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects, and objects without a realm, skip this shortcut and are treated like
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object whose realm was opened on another thread is rejected outright with
            // IllegalArgumentException.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this realm, so it is returned
            // without any copy.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit avoids copying an object twice in one call, for example a Course that
        // appears both as promoVideo and inside courses.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Course) cachedRealmObject;
        }

        de_selvivo_android_model_CourseRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // Look up an existing row by its primary key
            Table table = realm.getTable(Course.class);
            long pkColumnKey = columnInfo.uIdColKey;
            String value = object.realmGet$uId();
            long objKey;
            // A null primary key is looked up with findFirstNull, so the row whose uId is null, if
            // any, is the one updated.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            // No row with this key leaves nothing to update, so the call falls through to copy
            // even though update was requested.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the found row with defaults refused, so building the proxy does not
                    // overwrite its stored fields.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new de_selvivo_android_model_CourseRealmProxy();
                    // Cached before update runs, so nested references back to this object reuse
                    // the proxy instead of recursing.
                    cache.put(object, realmObject);
                } finally {
                    // finally clears the context even if construction throws, so no stale row is
                    // left for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }

        // update is chosen only when a row with the key was found; copy receives the caller's
        // update flag unchanged, so nested objects follow the same rule.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row. Scalars and the string list go into an OsObjectBuilder and are written in
     * one step by createNewObject; links and object lists are set afterwards through the new
     * proxy's setters, because their targets may need storing first.
     */
    public static Course copy(Realm realm, CourseColumnInfo columnInfo, Course newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache check repeats here so copy can also be called directly without duplicating an
        // object already copied in this walk.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Course) cachedRealmObject;
        }

        Table table = realm.getTable(Course.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.internalIdColKey, newObject.realmGet$internalId());
        // The primary key is part of the initial build, so the new row exists with its uId from
        // the start and the uId setter never needs to run.
        builder.addString(columnInfo.uIdColKey, newObject.realmGet$uId());
        builder.addString(columnInfo.productIdColKey, newObject.realmGet$productId());
        builder.addString(columnInfo.titleColKey, newObject.realmGet$title());
        builder.addString(columnInfo.normalizedTitleColKey, newObject.realmGet$normalizedTitle());
        builder.addString(columnInfo.descriptionColKey, newObject.realmGet$description());
        builder.addBoolean(columnInfo.isBookmarkedColKey, newObject.realmGet$isBookmarked());
        builder.addInteger(columnInfo.durationColKey, newObject.realmGet$duration());
        builder.addString(columnInfo.inAppBrowserUrlColKey, newObject.realmGet$inAppBrowserUrl());
        builder.addBoolean(columnInfo.hasExamColKey, newObject.realmGet$hasExam());
        builder.addString(columnInfo.priceColKey, newObject.realmGet$price());
        builder.addString(columnInfo.freeLecturesCountColKey, newObject.realmGet$freeLecturesCount());
        // The string list is built together with the scalars; only object links wait until the row
        // exists.
        builder.addStringList(columnInfo.parentIdsColKey, newObject.realmGet$parentIds());
        builder.addBoolean(columnInfo.isStartrableColKey, newObject.realmGet$isStartrable());
        builder.addBoolean(columnInfo.showBuyColKey, newObject.realmGet$showBuy());
        builder.addBoolean(columnInfo.isBasicColKey, newObject.realmGet$isBasic());
        builder.addBoolean(columnInfo.isFreeColKey, newObject.realmGet$isFree());
        builder.addBoolean(columnInfo.isPackageColKey, newObject.realmGet$isPackage());
        builder.addInteger(columnInfo.orderColKey, newObject.realmGet$order());
        builder.addByteArray(columnInfo.imageByteColKey, newObject.realmGet$imageByte());
        builder.addString(columnInfo.syllabifiedTitleColKey, newObject.realmGet$syllabifiedTitle());
        builder.addBoolean(columnInfo.isInAccessibleAreaColKey, newObject.realmGet$isInAccessibleArea());
        builder.addString(columnInfo.purchasableStateColKey, newObject.realmGet$purchasableState());
        builder.addInteger(columnInfo.downloadStateColKey, newObject.realmGet$downloadState());
        builder.addString(columnInfo.imageURLColKey, newObject.realmGet$imageURL());
        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());
        builder.addBoolean(columnInfo.hasAssignmentColKey, newObject.realmGet$hasAssignment());

        // Create the managed object first, then fill in the fields that link to other objects
        de_selvivo_android_model_CourseRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Registered before any link is followed, so a nested object that points back to
        // newObject, through promoVideo or courses, resolves to this managedCopy from the cache.
        cache.put(newObject, managedCopy);

        RealmList<Question> questionsList = newObject.realmGet$questions();
        if (questionsList != null) {
            // managedCopy is past construction, so this returns the new row's live list; clearing
            // it first makes the loop produce exactly the source order.
            RealmList<Question> managedquestionsList = managedCopy.realmGet$questions();
            managedquestionsList.clear();
            for (int i = 0; i < questionsList.size(); i++) {
                Question questionsItem = questionsList.get(i);
                Question cachequestions = (Question) cache.get(questionsItem);
                if (cachequestions != null) {
                    managedquestionsList.add(cachequestions);
                } else {
                    // Uncached items are copied or updated through the Question proxy's
                    // copyOrUpdate with the same update flag, cache and flags.
                    managedquestionsList.add(de_selvivo_android_model_QuestionRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_QuestionRealmProxy.QuestionColumnInfo) realm.getSchema().getColumnInfo(Question.class), questionsItem, update, cache, flags));
                }
            }
        }

        CourseDetails courseDetailsObj = newObject.realmGet$courseDetails();
        if (courseDetailsObj == null) {
            // An explicit null still goes through the setter, which clears the link on the new
            // row.
            managedCopy.realmSet$courseDetails(null);
        } else {
            CourseDetails cachecourseDetails = (CourseDetails) cache.get(courseDetailsObj);
            if (cachecourseDetails != null) {
                managedCopy.realmSet$courseDetails(cachecourseDetails);
            } else {
                // Stored or updated first, then linked; the setter then sees a managed object and
                // passes checkValidObject.
                managedCopy.realmSet$courseDetails(de_selvivo_android_model_CourseDetailsRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_CourseDetailsRealmProxy.CourseDetailsColumnInfo) realm.getSchema().getColumnInfo(CourseDetails.class), courseDetailsObj, update, cache, flags));
            }
        }

        Review reviewObj = newObject.realmGet$review();
        if (reviewObj == null) {
            managedCopy.realmSet$review(null);
        } else {
            Review cachereview = (Review) cache.get(reviewObj);
            if (cachereview != null) {
                managedCopy.realmSet$review(cachereview);
            } else {
                managedCopy.realmSet$review(de_selvivo_android_model_ReviewRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ReviewRealmProxy.ReviewColumnInfo) realm.getSchema().getColumnInfo(Review.class), reviewObj, update, cache, flags));
            }
        }

        Relation relationObj = newObject.realmGet$relation();
        if (relationObj == null) {
            managedCopy.realmSet$relation(null);
        } else {
            Relation cacherelation = (Relation) cache.get(relationObj);
            if (cacherelation != null) {
                managedCopy.realmSet$relation(cacherelation);
            } else {
                managedCopy.realmSet$relation(de_selvivo_android_model_RelationRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_RelationRealmProxy.RelationColumnInfo) realm.getSchema().getColumnInfo(Relation.class), relationObj, update, cache, flags));
            }
        }

        ResumeLecture resumeLectureObj = newObject.realmGet$resumeLecture();
        if (resumeLectureObj == null) {
            managedCopy.realmSet$resumeLecture(null);
        } else {
            ResumeLecture cacheresumeLecture = (ResumeLecture) cache.get(resumeLectureObj);
            if (cacheresumeLecture != null) {
                managedCopy.realmSet$resumeLecture(cacheresumeLecture);
            } else {
                managedCopy.realmSet$resumeLecture(de_selvivo_android_model_ResumeLectureRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ResumeLectureRealmProxy.ResumeLectureColumnInfo) realm.getSchema().getColumnInfo(ResumeLecture.class), resumeLectureObj, update, cache, flags));
            }
        }

        Course promoVideoObj = newObject.realmGet$promoVideo();
        if (promoVideoObj == null) {
            managedCopy.realmSet$promoVideo(null);
        } else {
            Course cachepromoVideo = (Course) cache.get(promoVideoObj);
            if (cachepromoVideo != null) {
                managedCopy.realmSet$promoVideo(cachepromoVideo);
            } else {
                // A nested Course goes back through this class's copyOrUpdate, which may return a
                // cached copy or, for a cycle, newObject's own managedCopy.
                managedCopy.realmSet$promoVideo(copyOrUpdate(realm, (CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class), promoVideoObj, update, cache, flags));
            }
        }

        Assignment assignmentObj = newObject.realmGet$assignment();
        if (assignmentObj == null) {
            managedCopy.realmSet$assignment(null);
        } else {
            Assignment cacheassignment = (Assignment) cache.get(assignmentObj);
            if (cacheassignment != null) {
                managedCopy.realmSet$assignment(cacheassignment);
            } else {
                managedCopy.realmSet$assignment(de_selvivo_android_model_AssignmentRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_AssignmentRealmProxy.AssignmentColumnInfo) realm.getSchema().getColumnInfo(Assignment.class), assignmentObj, update, cache, flags));
            }
        }

        RealmList<Lecture> lecturesList = newObject.realmGet$lectures();
        if (lecturesList != null) {
            RealmList<Lecture> managedlecturesList = managedCopy.realmGet$lectures();
            // Clearing before the loop keeps the result equal to the source even if the new row
            // already held links.
            managedlecturesList.clear();
            for (int i = 0; i < lecturesList.size(); i++) {
                Lecture lecturesItem = lecturesList.get(i);
                Lecture cachelectures = (Lecture) cache.get(lecturesItem);
                if (cachelectures != null) {
                    managedlecturesList.add(cachelectures);
                } else {
                    managedlecturesList.add(de_selvivo_android_model_LectureRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_LectureRealmProxy.LectureColumnInfo) realm.getSchema().getColumnInfo(Lecture.class), lecturesItem, update, cache, flags));
                }
            }
        }

        RealmList<Course> coursesList = newObject.realmGet$courses();
        if (coursesList != null) {
            RealmList<Course> managedcoursesList = managedCopy.realmGet$courses();
            managedcoursesList.clear();
            for (int i = 0; i < coursesList.size(); i++) {
                Course coursesItem = coursesList.get(i);
                Course cachecourses = (Course) cache.get(coursesItem);
                if (cachecourses != null) {
                    managedcoursesList.add(cachecourses);
                } else {
                    // Child courses recurse through copyOrUpdate; a child that is newObject itself
                    // is answered from the cache entry made above.
                    managedcoursesList.add(copyOrUpdate(realm, (CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class), coursesItem, update, cache, flags));
                }
            }
        }

        RealmList<Ebook> eBooksList = newObject.realmGet$eBooks();
        if (eBooksList != null) {
            RealmList<Ebook> managedeBooksList = managedCopy.realmGet$eBooks();
            managedeBooksList.clear();
            for (int i = 0; i < eBooksList.size(); i++) {
                Ebook eBooksItem = eBooksList.get(i);
                Ebook cacheeBooks = (Ebook) cache.get(eBooksItem);
                if (cacheeBooks != null) {
                    managedeBooksList.add(cacheeBooks);
                } else {
                    managedeBooksList.add(de_selvivo_android_model_EbookRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_EbookRealmProxy.EbookColumnInfo) realm.getSchema().getColumnInfo(Ebook.class), eBooksItem, update, cache, flags));
                }
            }
        }

        RealmList<TopicReview> topicReviewsList = newObject.realmGet$topicReviews();
        if (topicReviewsList != null) {
            RealmList<TopicReview> managedtopicReviewsList = managedCopy.realmGet$topicReviews();
            managedtopicReviewsList.clear();
            for (int i = 0; i < topicReviewsList.size(); i++) {
                TopicReview topicReviewsItem = topicReviewsList.get(i);
                TopicReview cachetopicReviews = (TopicReview) cache.get(topicReviewsItem);
                if (cachetopicReviews != null) {
                    managedtopicReviewsList.add(cachetopicReviews);
                } else {
                    managedtopicReviewsList.add(de_selvivo_android_model_TopicReviewRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_TopicReviewRealmProxy.TopicReviewColumnInfo) realm.getSchema().getColumnInfo(TopicReview.class), topicReviewsItem, update, cache, flags));
                }
            }
        }

        Progress progressObj = newObject.realmGet$progress();
        if (progressObj == null) {
            managedCopy.realmSet$progress(null);
        } else {
            Progress cacheprogress = (Progress) cache.get(progressObj);
            if (cacheprogress != null) {
                managedCopy.realmSet$progress(cacheprogress);
            } else {
                managedCopy.realmSet$progress(de_selvivo_android_model_ProgressRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ProgressRealmProxy.ProgressColumnInfo) realm.getSchema().getColumnInfo(Progress.class), progressObj, update, cache, flags));
            }
        }

        Exam examObj = newObject.realmGet$exam();
        if (examObj == null) {
            managedCopy.realmSet$exam(null);
        } else {
            Exam cacheexam = (Exam) cache.get(examObj);
            if (cacheexam != null) {
                managedCopy.realmSet$exam(cacheexam);
            } else {
                managedCopy.realmSet$exam(de_selvivo_android_model_ExamRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ExamRealmProxy.ExamColumnInfo) realm.getSchema().getColumnInfo(Exam.class), examObj, update, cache, flags));
            }
        }

        CourseLearnProgress courseLearnProgressObj = newObject.realmGet$courseLearnProgress();
        if (courseLearnProgressObj == null) {
            managedCopy.realmSet$courseLearnProgress(null);
        } else {
            CourseLearnProgress cachecourseLearnProgress = (CourseLearnProgress) cache.get(courseLearnProgressObj);
            if (cachecourseLearnProgress != null) {
                managedCopy.realmSet$courseLearnProgress(cachecourseLearnProgress);
            } else {
                managedCopy.realmSet$courseLearnProgress(de_selvivo_android_model_CourseLearnProgressRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_CourseLearnProgressRealmProxy.CourseLearnProgressColumnInfo) realm.getSchema().getColumnInfo(CourseLearnProgress.class), courseLearnProgressObj, update, cache, flags));
            }
        }

        // Returns the proxy over the new row, not newObject; the caller's object stays unmanaged.
        return managedCopy;
    }

    /**
     * Writes object into the Course table through native table calls and returns its row key,
     * without building proxies for the result. The row is found by uId or created with it, then
     * every field is overwritten, and nested objects are written recursively through the same
     * cache of source object to row key.
     */
    public static long insertOrUpdate(Realm realm, Course object, Map<RealmModel, Long> cache) {
        // An object already managed by this same file needs no write, so the method returns
        // immediately without touching the table.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return EventHandler.b((RealmObjectProxy) object);
        }
        Table table = realm.getTable(Course.class);
        long tableNativePtr = table.getNativePtr();
        CourseColumnInfo columnInfo = (CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class);
        long pkColumnKey = columnInfo.uIdColKey;
        Object value = object.realmGet$uId();
        long objKey;
        if (value == null) {
            // A null primary key is matched against the row whose uId is null, if there is one.
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)value);
        }
        if (objKey == Table.NO_MATCH) {
            // No match creates a row that already carries the primary key, so every write below
            // targets an existing row.
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, value);
        }
        // Recorded before any link is followed, so a nested Course that points back here gets this
        // key from the cache instead of recursing without end.
        cache.put(object, objKey);
        // The trailing false marks a normal write rather than a default value; the same holds for
        // every native setter below.
        Table.nativeSetLong(tableNativePtr, columnInfo.internalIdColKey, objKey, object.realmGet$internalId(), false);

        OsList questionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.questionsColKey);
        RealmList<Question> questionsList = object.realmGet$questions();
        // Same in-place or rebuild rule as the list setters: equal sizes overwrite slots,
        // otherwise the list is cleared and refilled; a null source list just empties it.
        if (questionsList != null && questionsList.size() == questionsOsList.size()) {
            int objectCount = questionsList.size();
            for (int i = 0; i < objectCount; i++) {
                Question questionsItem = questionsList.get(i);
                Long cacheItemIndexquestions = cache.get(questionsItem);
                if (cacheItemIndexquestions == null) {
                    // Items not yet written are inserted or updated recursively, and the returned
                    // row key is used for the slot.
                    cacheItemIndexquestions = de_selvivo_android_model_QuestionRealmProxy.insertOrUpdate(realm, questionsItem, cache);
                }
                questionsOsList.setRow(i, cacheItemIndexquestions);
            }
        } else {
            questionsOsList.removeAll();
            if (questionsList != null) {
                for (Question questionsItem : questionsList) {
                    Long cacheItemIndexquestions = cache.get(questionsItem);
                    if (cacheItemIndexquestions == null) {
                        cacheItemIndexquestions = de_selvivo_android_model_QuestionRealmProxy.insertOrUpdate(realm, questionsItem, cache);
                    }
                    questionsOsList.addRow(cacheItemIndexquestions);
                }
            }
        }

        // Each nullable string is read once into a local and then written as a string or as null,
        // so a null field clears the column instead of being skipped.
        String realmGet$productId = object.realmGet$productId();
        if (realmGet$productId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdColKey, objKey, realmGet$productId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdColKey, objKey, false);
        }

        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
        }

        String realmGet$normalizedTitle = object.realmGet$normalizedTitle();
        if (realmGet$normalizedTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.normalizedTitleColKey, objKey, realmGet$normalizedTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.normalizedTitleColKey, objKey, false);
        }

        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, objKey, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, objKey, false);
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookmarkedColKey, objKey, object.realmGet$isBookmarked(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, object.realmGet$duration(), false);

        String realmGet$inAppBrowserUrl = object.realmGet$inAppBrowserUrl();
        if (realmGet$inAppBrowserUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inAppBrowserUrlColKey, objKey, realmGet$inAppBrowserUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inAppBrowserUrlColKey, objKey, false);
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasExamColKey, objKey, object.realmGet$hasExam(), false);

        CourseDetails courseDetailsObj = object.realmGet$courseDetails();
        if (courseDetailsObj != null) {
            Long cacheCourseDetails = cache.get(courseDetailsObj);
            if (cacheCourseDetails == null) {
                cacheCourseDetails = de_selvivo_android_model_CourseDetailsRealmProxy.insertOrUpdate(realm, courseDetailsObj, cache);
            }
            // The link takes the nested row key, whether it came from the cache or from the
            // recursive write just above.
            Table.nativeSetLink(tableNativePtr, columnInfo.courseDetailsColKey, objKey, cacheCourseDetails, false);
        } else {
            // A null link is cleared, so an update removes an old target rather than keeping it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.courseDetailsColKey, objKey);
        }

        Review reviewObj = object.realmGet$review();
        if (reviewObj != null) {
            Long cacheReview = cache.get(reviewObj);
            if (cacheReview == null) {
                cacheReview = de_selvivo_android_model_ReviewRealmProxy.insertOrUpdate(realm, reviewObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reviewColKey, objKey, cacheReview, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.reviewColKey, objKey);
        }

        String realmGet$price = object.realmGet$price();
        if (realmGet$price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, objKey, realmGet$price, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceColKey, objKey, false);
        }

        String realmGet$freeLecturesCount = object.realmGet$freeLecturesCount();
        if (realmGet$freeLecturesCount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.freeLecturesCountColKey, objKey, realmGet$freeLecturesCount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.freeLecturesCountColKey, objKey, false);
        }

        // The string list is always cleared and rebuilt from the source, keeping null entries; a
        // null source leaves it empty.
        OsList parentIdsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.parentIdsColKey);
        parentIdsOsList.removeAll();
        RealmList<String> parentIdsList = object.realmGet$parentIds();
        if (parentIdsList != null) {
            for (String parentIdsItem : parentIdsList) {
                if (parentIdsItem == null) {
                    parentIdsOsList.addNull();
                } else {
                    parentIdsOsList.addString(parentIdsItem);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStartrableColKey, objKey, object.realmGet$isStartrable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showBuyColKey, objKey, object.realmGet$showBuy(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBasicColKey, objKey, object.realmGet$isBasic(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColKey, objKey, object.realmGet$isFree(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPackageColKey, objKey, object.realmGet$isPackage(), false);

        Relation relationObj = object.realmGet$relation();
        if (relationObj != null) {
            Long cacheRelation = cache.get(relationObj);
            if (cacheRelation == null) {
                cacheRelation = de_selvivo_android_model_RelationRealmProxy.insertOrUpdate(realm, relationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.relationColKey, objKey, cacheRelation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.relationColKey, objKey);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, objKey, object.realmGet$order(), false);

        ResumeLecture resumeLectureObj = object.realmGet$resumeLecture();
        if (resumeLectureObj != null) {
            Long cacheResumeLecture = cache.get(resumeLectureObj);
            if (cacheResumeLecture == null) {
                cacheResumeLecture = de_selvivo_android_model_ResumeLectureRealmProxy.insertOrUpdate(realm, resumeLectureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.resumeLectureColKey, objKey, cacheResumeLecture, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.resumeLectureColKey, objKey);
        }

        byte[] realmGet$imageByte = object.realmGet$imageByte();
        if (realmGet$imageByte != null) {
            // An empty array is stored as such; only null clears the column.
            Table.nativeSetByteArray(tableNativePtr, columnInfo.imageByteColKey, objKey, realmGet$imageByte, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageByteColKey, objKey, false);
        }

        Course promoVideoObj = object.realmGet$promoVideo();
        if (promoVideoObj != null) {
            Long cachePromoVideo = cache.get(promoVideoObj);
            if (cachePromoVideo == null) {
                // Recursion into this same method for the linked Course; the cache entry made
                // earlier ends a cycle back to object.
                cachePromoVideo = insertOrUpdate(realm, promoVideoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.promoVideoColKey, objKey, cachePromoVideo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.promoVideoColKey, objKey);
        }

        Assignment assignmentObj = object.realmGet$assignment();
        if (assignmentObj != null) {
            Long cacheAssignment = cache.get(assignmentObj);
            if (cacheAssignment == null) {
                cacheAssignment = de_selvivo_android_model_AssignmentRealmProxy.insertOrUpdate(realm, assignmentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.assignmentColKey, objKey, cacheAssignment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.assignmentColKey, objKey);
        }

        String realmGet$syllabifiedTitle = object.realmGet$syllabifiedTitle();
        if (realmGet$syllabifiedTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.syllabifiedTitleColKey, objKey, realmGet$syllabifiedTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.syllabifiedTitleColKey, objKey, false);
        }

        OsList lecturesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.lecturesColKey);
        RealmList<Lecture> lecturesList = object.realmGet$lectures();
        if (lecturesList != null && lecturesList.size() == lecturesOsList.size()) {
            int objectCount = lecturesList.size();
            for (int i = 0; i < objectCount; i++) {
                Lecture lecturesItem = lecturesList.get(i);
                Long cacheItemIndexlectures = cache.get(lecturesItem);
                if (cacheItemIndexlectures == null) {
                    cacheItemIndexlectures = de_selvivo_android_model_LectureRealmProxy.insertOrUpdate(realm, lecturesItem, cache);
                }
                lecturesOsList.setRow(i, cacheItemIndexlectures);
            }
        } else {
            lecturesOsList.removeAll();
            if (lecturesList != null) {
                for (Lecture lecturesItem : lecturesList) {
                    Long cacheItemIndexlectures = cache.get(lecturesItem);
                    if (cacheItemIndexlectures == null) {
                        cacheItemIndexlectures = de_selvivo_android_model_LectureRealmProxy.insertOrUpdate(realm, lecturesItem, cache);
                    }
                    lecturesOsList.addRow(cacheItemIndexlectures);
                }
            }
        }

        OsList coursesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.coursesColKey);
        RealmList<Course> coursesList = object.realmGet$courses();
        if (coursesList != null && coursesList.size() == coursesOsList.size()) {
            int objectCount = coursesList.size();
            for (int i = 0; i < objectCount; i++) {
                Course coursesItem = coursesList.get(i);
                Long cacheItemIndexcourses = cache.get(coursesItem);
                if (cacheItemIndexcourses == null) {
                    // Child courses recurse here as well; a child equal to object itself resolves
                    // to objKey from the cache.
                    cacheItemIndexcourses = insertOrUpdate(realm, coursesItem, cache);
                }
                coursesOsList.setRow(i, cacheItemIndexcourses);
            }
        } else {
            coursesOsList.removeAll();
            if (coursesList != null) {
                for (Course coursesItem : coursesList) {
                    Long cacheItemIndexcourses = cache.get(coursesItem);
                    if (cacheItemIndexcourses == null) {
                        cacheItemIndexcourses = insertOrUpdate(realm, coursesItem, cache);
                    }
                    coursesOsList.addRow(cacheItemIndexcourses);
                }
            }
        }

        OsList eBooksOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.eBooksColKey);
        RealmList<Ebook> eBooksList = object.realmGet$eBooks();
        if (eBooksList != null && eBooksList.size() == eBooksOsList.size()) {
            int objectCount = eBooksList.size();
            for (int i = 0; i < objectCount; i++) {
                Ebook eBooksItem = eBooksList.get(i);
                Long cacheItemIndexeBooks = cache.get(eBooksItem);
                if (cacheItemIndexeBooks == null) {
                    cacheItemIndexeBooks = de_selvivo_android_model_EbookRealmProxy.insertOrUpdate(realm, eBooksItem, cache);
                }
                eBooksOsList.setRow(i, cacheItemIndexeBooks);
            }
        } else {
            eBooksOsList.removeAll();
            if (eBooksList != null) {
                for (Ebook eBooksItem : eBooksList) {
                    Long cacheItemIndexeBooks = cache.get(eBooksItem);
                    if (cacheItemIndexeBooks == null) {
                        cacheItemIndexeBooks = de_selvivo_android_model_EbookRealmProxy.insertOrUpdate(realm, eBooksItem, cache);
                    }
                    eBooksOsList.addRow(cacheItemIndexeBooks);
                }
            }
        }

        OsList topicReviewsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.topicReviewsColKey);
        RealmList<TopicReview> topicReviewsList = object.realmGet$topicReviews();
        if (topicReviewsList != null && topicReviewsList.size() == topicReviewsOsList.size()) {
            int objectCount = topicReviewsList.size();
            for (int i = 0; i < objectCount; i++) {
                TopicReview topicReviewsItem = topicReviewsList.get(i);
                Long cacheItemIndextopicReviews = cache.get(topicReviewsItem);
                if (cacheItemIndextopicReviews == null) {
                    cacheItemIndextopicReviews = de_selvivo_android_model_TopicReviewRealmProxy.insertOrUpdate(realm, topicReviewsItem, cache);
                }
                topicReviewsOsList.setRow(i, cacheItemIndextopicReviews);
            }
        } else {
            topicReviewsOsList.removeAll();
            if (topicReviewsList != null) {
                for (TopicReview topicReviewsItem : topicReviewsList) {
                    Long cacheItemIndextopicReviews = cache.get(topicReviewsItem);
                    if (cacheItemIndextopicReviews == null) {
                        cacheItemIndextopicReviews = de_selvivo_android_model_TopicReviewRealmProxy.insertOrUpdate(realm, topicReviewsItem, cache);
                    }
                    topicReviewsOsList.addRow(cacheItemIndextopicReviews);
                }
            }
        }

        Progress progressObj = object.realmGet$progress();
        if (progressObj != null) {
            Long cacheProgress = cache.get(progressObj);
            if (cacheProgress == null) {
                cacheProgress = de_selvivo_android_model_ProgressRealmProxy.insertOrUpdate(realm, progressObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.progressColKey, objKey, cacheProgress, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.progressColKey, objKey);
        }

        Exam examObj = object.realmGet$exam();
        if (examObj != null) {
            Long cacheExam = cache.get(examObj);
            if (cacheExam == null) {
                cacheExam = de_selvivo_android_model_ExamRealmProxy.insertOrUpdate(realm, examObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.examColKey, objKey, cacheExam, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.examColKey, objKey);
        }

        CourseLearnProgress courseLearnProgressObj = object.realmGet$courseLearnProgress();
        if (courseLearnProgressObj != null) {
            Long cacheCourseLearnProgress = cache.get(courseLearnProgressObj);
            if (cacheCourseLearnProgress == null) {
                cacheCourseLearnProgress = de_selvivo_android_model_CourseLearnProgressRealmProxy.insertOrUpdate(realm, courseLearnProgressObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.courseLearnProgressColKey, objKey, cacheCourseLearnProgress, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.courseLearnProgressColKey, objKey);
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInAccessibleAreaColKey, objKey, object.realmGet$isInAccessibleArea(), false);

        String realmGet$purchasableState = object.realmGet$purchasableState();
        if (realmGet$purchasableState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchasableStateColKey, objKey, realmGet$purchasableState, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchasableStateColKey, objKey, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.downloadStateColKey, objKey, object.realmGet$downloadState(), false);

        String realmGet$imageURL = object.realmGet$imageURL();
        if (realmGet$imageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageURLColKey, objKey, realmGet$imageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageURLColKey, objKey, false);
        }

        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, objKey, false);
        }

        Boolean realmGet$hasAssignment = object.realmGet$hasAssignment();
        if (realmGet$hasAssignment != null) {
            // The boxed value is only written when present; null is stored as null rather than
            // false.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAssignmentColKey, objKey, realmGet$hasAssignment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasAssignmentColKey, objKey, false);
        }
        // Callers use this key to link other rows to this course.
        return objKey;
    }

    /**
     * Builds an unmanaged copy of a managed Course, descending into links and lists down to
     * maxDepth. Example with maxDepth 1: the top course at depth 0 gets its lists filled with
     * detached children at depth 1; a child Course there gets null lists, and its links come back
     * null because a copy requested at depth 2 exceeds the limit.
     */
    public static Course createDetachedCopy(Course realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Null input and depths past the limit both give null, which is how links beyond the limit
        // end up empty in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        @SuppressWarnings("cast")
        CacheData<Course> cachedObject = (CacheData) cache.get(realmObject);
        Course unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Course();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or shallower: that copy reached at least as far into
            // the graph, so it is returned as is. Reached now at a shallower depth, the same
            // instance is refilled to the deeper reach and minDepth lowered; for example first
            // seen at depth 2, now at depth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (Course) cachedObject.object;
            }
            unmanagedObject = (Course) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        de_selvivo_android_model_CourseRealmProxyInterface unmanagedCopy = (de_selvivo_android_model_CourseRealmProxyInterface) unmanagedObject;
        de_selvivo_android_model_CourseRealmProxyInterface realmSource = (de_selvivo_android_model_CourseRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$internalId(realmSource.realmGet$internalId());
        // At the depth limit lists become null rather than empty, so a caller can tell a cut-off
        // list from a stored empty one.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$questions(null);
        } else {
            RealmList<Question> managedquestionsList = realmSource.realmGet$questions();
            RealmList<Question> unmanagedquestionsList = new RealmList<Question>();
            // The new list is attached before it is filled, so the copy already holds it while the
            // children are being built.
            unmanagedCopy.realmSet$questions(unmanagedquestionsList);
            int nextDepth = currentDepth + 1;
            int size = managedquestionsList.size();
            for (int i = 0; i < size; i++) {
                Question item = de_selvivo_android_model_QuestionRealmProxy.createDetachedCopy(managedquestionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedquestionsList.add(item);
            }
        }
        // On the unmanaged copy this setter call is a plain assignment, so copying the primary key
        // here does not hit the exception of the managed setter.
        unmanagedCopy.realmSet$uId(realmSource.realmGet$uId());
        unmanagedCopy.realmSet$productId(realmSource.realmGet$productId());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$normalizedTitle(realmSource.realmGet$normalizedTitle());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$isBookmarked(realmSource.realmGet$isBookmarked());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$inAppBrowserUrl(realmSource.realmGet$inAppBrowserUrl());
        unmanagedCopy.realmSet$hasExam(realmSource.realmGet$hasExam());

        // Deep copy of courseDetails
        int nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$courseDetails(de_selvivo_android_model_CourseDetailsRealmProxy.createDetachedCopy(realmSource.realmGet$courseDetails(), nextDepth, maxDepth, cache));

        // Deep copy of review
        nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$review(de_selvivo_android_model_ReviewRealmProxy.createDetachedCopy(realmSource.realmGet$review(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$freeLecturesCount(realmSource.realmGet$freeLecturesCount());
        // parentIds is copied in full at every depth, since its items are strings and the depth
        // limit applies only to objects.
        unmanagedCopy.realmSet$parentIds(new RealmList<String>());
        unmanagedCopy.realmGet$parentIds().addAll(realmSource.realmGet$parentIds());
        unmanagedCopy.realmSet$isStartrable(realmSource.realmGet$isStartrable());
        unmanagedCopy.realmSet$showBuy(realmSource.realmGet$showBuy());
        unmanagedCopy.realmSet$isBasic(realmSource.realmGet$isBasic());
        unmanagedCopy.realmSet$isFree(realmSource.realmGet$isFree());
        unmanagedCopy.realmSet$isPackage(realmSource.realmGet$isPackage());

        // Deep copy of relation
        nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$relation(de_selvivo_android_model_RelationRealmProxy.createDetachedCopy(realmSource.realmGet$relation(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$order(realmSource.realmGet$order());

        // Deep copy of resumeLecture
        nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$resumeLecture(de_selvivo_android_model_ResumeLectureRealmProxy.createDetachedCopy(realmSource.realmGet$resumeLecture(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$imageByte(realmSource.realmGet$imageByte());

        // Deep copy of promoVideo
        nextDepth = currentDepth + 1;
        // Recurses into this method; the cache stops cycles such as a course whose promoVideo is
        // itself.
        unmanagedCopy.realmSet$promoVideo(createDetachedCopy(realmSource.realmGet$promoVideo(), nextDepth, maxDepth, cache));

        // Deep copy of assignment
        nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$assignment(de_selvivo_android_model_AssignmentRealmProxy.createDetachedCopy(realmSource.realmGet$assignment(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$syllabifiedTitle(realmSource.realmGet$syllabifiedTitle());
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$lectures(null);
        } else {
            RealmList<Lecture> managedlecturesList = realmSource.realmGet$lectures();
            RealmList<Lecture> unmanagedlecturesList = new RealmList<Lecture>();
            unmanagedCopy.realmSet$lectures(unmanagedlecturesList);
            int nextDepth1 = currentDepth + 1;
            int size = managedlecturesList.size();
            for (int i = 0; i < size; i++) {
                Lecture item = de_selvivo_android_model_LectureRealmProxy.createDetachedCopy(managedlecturesList.get(i), nextDepth1, maxDepth, cache);
                unmanagedlecturesList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$courses(null);
        } else {
            RealmList<Course> managedcoursesList = realmSource.realmGet$courses();
            RealmList<Course> unmanagedcoursesList = new RealmList<Course>();
            unmanagedCopy.realmSet$courses(unmanagedcoursesList);
            int nextDepth2 = currentDepth + 1;
            int size = managedcoursesList.size();
            for (int i = 0; i < size; i++) {
                // Child courses recurse with the next depth and share the same cache, so a child
                // reachable twice becomes one unmanaged object.
                Course item = createDetachedCopy(managedcoursesList.get(i), nextDepth2, maxDepth, cache);
                unmanagedcoursesList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$eBooks(null);
        } else {
            RealmList<Ebook> managedeBooksList = realmSource.realmGet$eBooks();
            RealmList<Ebook> unmanagedeBooksList = new RealmList<Ebook>();
            unmanagedCopy.realmSet$eBooks(unmanagedeBooksList);
            int nextDepth3 = currentDepth + 1;
            int size = managedeBooksList.size();
            for (int i = 0; i < size; i++) {
                Ebook item = de_selvivo_android_model_EbookRealmProxy.createDetachedCopy(managedeBooksList.get(i), nextDepth3, maxDepth, cache);
                unmanagedeBooksList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$topicReviews(null);
        } else {
            RealmList<TopicReview> managedtopicReviewsList = realmSource.realmGet$topicReviews();
            RealmList<TopicReview> unmanagedtopicReviewsList = new RealmList<TopicReview>();
            unmanagedCopy.realmSet$topicReviews(unmanagedtopicReviewsList);
            int nextDepth4 = currentDepth + 1;
            int size = managedtopicReviewsList.size();
            for (int i = 0; i < size; i++) {
                TopicReview item = de_selvivo_android_model_TopicReviewRealmProxy.createDetachedCopy(managedtopicReviewsList.get(i), nextDepth4, maxDepth, cache);
                unmanagedtopicReviewsList.add(item);
            }
        }

        // Deep copy of progress
        nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$progress(de_selvivo_android_model_ProgressRealmProxy.createDetachedCopy(realmSource.realmGet$progress(), nextDepth, maxDepth, cache));

        // Deep copy of exam
        nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$exam(de_selvivo_android_model_ExamRealmProxy.createDetachedCopy(realmSource.realmGet$exam(), nextDepth, maxDepth, cache));

        // Deep copy of courseLearnProgress
        nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$courseLearnProgress(de_selvivo_android_model_CourseLearnProgressRealmProxy.createDetachedCopy(realmSource.realmGet$courseLearnProgress(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$isInAccessibleArea(realmSource.realmGet$isInAccessibleArea());
        unmanagedCopy.realmSet$purchasableState(realmSource.realmGet$purchasableState());
        unmanagedCopy.realmSet$downloadState(realmSource.realmGet$downloadState());
        unmanagedCopy.realmSet$imageURL(realmSource.realmGet$imageURL());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$hasAssignment(realmSource.realmGet$hasAssignment());

        // Returns the cached instance, which may also be handed out for other references to the
        // same source within this walk.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row that copyOrUpdate found by uId with all fields of newObject.
     * Every value, including nested objects copied or updated first, goes into one OsObjectBuilder
     * and is applied in a single step; the returned proxy is the one wrapping the existing row.
     */
    static Course update(Realm realm, CourseColumnInfo columnInfo, Course realmObject, Course newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Course.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.internalIdColKey, newObject.realmGet$internalId());

        RealmList<Question> questionsList = newObject.realmGet$questions();
        // Nested objects are always copied with update true here, whatever the caller started
        // with.
        if (questionsList != null) {
            RealmList<Question> questionsManagedCopy = new RealmList<Question>();
            for (int i = 0; i < questionsList.size(); i++) {
                Question questionsItem = questionsList.get(i);
                Question cachequestions = (Question) cache.get(questionsItem);
                if (cachequestions != null) {
                    questionsManagedCopy.add(cachequestions);
                } else {
                    // Cached items are reused, others are copied or updated and must already be
                    // managed before they go into the builder.
                    questionsManagedCopy.add(de_selvivo_android_model_QuestionRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_QuestionRealmProxy.QuestionColumnInfo) realm.getSchema().getColumnInfo(Question.class), questionsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.questionsColKey, questionsManagedCopy);
        } else {
            // A null list is written as an empty list, so it clears the stored links rather than
            // leaving them in place.
            builder.addObjectList(columnInfo.questionsColKey, new RealmList<Question>());
        }
        // uId goes in with the rest; it is the same key the row was found by, so the value does
        // not change.
        builder.addString(columnInfo.uIdColKey, newObject.realmGet$uId());
        builder.addString(columnInfo.productIdColKey, newObject.realmGet$productId());
        builder.addString(columnInfo.titleColKey, newObject.realmGet$title());
        builder.addString(columnInfo.normalizedTitleColKey, newObject.realmGet$normalizedTitle());
        builder.addString(columnInfo.descriptionColKey, newObject.realmGet$description());
        builder.addBoolean(columnInfo.isBookmarkedColKey, newObject.realmGet$isBookmarked());
        builder.addInteger(columnInfo.durationColKey, newObject.realmGet$duration());
        builder.addString(columnInfo.inAppBrowserUrlColKey, newObject.realmGet$inAppBrowserUrl());
        builder.addBoolean(columnInfo.hasExamColKey, newObject.realmGet$hasExam());

        CourseDetails courseDetailsObj = newObject.realmGet$courseDetails();
        if (courseDetailsObj == null) {
            // A null link is stored as null, removing any previous target.
            builder.addNull(columnInfo.courseDetailsColKey);
        } else {
            CourseDetails cachecourseDetails = (CourseDetails) cache.get(courseDetailsObj);
            if (cachecourseDetails != null) {
                builder.addObject(columnInfo.courseDetailsColKey, cachecourseDetails);
            } else {
                builder.addObject(columnInfo.courseDetailsColKey, de_selvivo_android_model_CourseDetailsRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_CourseDetailsRealmProxy.CourseDetailsColumnInfo) realm.getSchema().getColumnInfo(CourseDetails.class), courseDetailsObj, true, cache, flags));
            }
        }

        Review reviewObj = newObject.realmGet$review();
        if (reviewObj == null) {
            builder.addNull(columnInfo.reviewColKey);
        } else {
            Review cachereview = (Review) cache.get(reviewObj);
            if (cachereview != null) {
                builder.addObject(columnInfo.reviewColKey, cachereview);
            } else {
                builder.addObject(columnInfo.reviewColKey, de_selvivo_android_model_ReviewRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ReviewRealmProxy.ReviewColumnInfo) realm.getSchema().getColumnInfo(Review.class), reviewObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.priceColKey, newObject.realmGet$price());
        builder.addString(columnInfo.freeLecturesCountColKey, newObject.realmGet$freeLecturesCount());
        // The string list is replaced as a whole, like the object lists.
        builder.addStringList(columnInfo.parentIdsColKey, newObject.realmGet$parentIds());
        builder.addBoolean(columnInfo.isStartrableColKey, newObject.realmGet$isStartrable());
        builder.addBoolean(columnInfo.showBuyColKey, newObject.realmGet$showBuy());
        builder.addBoolean(columnInfo.isBasicColKey, newObject.realmGet$isBasic());
        builder.addBoolean(columnInfo.isFreeColKey, newObject.realmGet$isFree());
        builder.addBoolean(columnInfo.isPackageColKey, newObject.realmGet$isPackage());

        Relation relationObj = newObject.realmGet$relation();
        if (relationObj == null) {
            builder.addNull(columnInfo.relationColKey);
        } else {
            Relation cacherelation = (Relation) cache.get(relationObj);
            if (cacherelation != null) {
                builder.addObject(columnInfo.relationColKey, cacherelation);
            } else {
                builder.addObject(columnInfo.relationColKey, de_selvivo_android_model_RelationRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_RelationRealmProxy.RelationColumnInfo) realm.getSchema().getColumnInfo(Relation.class), relationObj, true, cache, flags));
            }
        }

        builder.addInteger(columnInfo.orderColKey, newObject.realmGet$order());

        ResumeLecture resumeLectureObj = newObject.realmGet$resumeLecture();
        if (resumeLectureObj == null) {
            builder.addNull(columnInfo.resumeLectureColKey);
        } else {
            ResumeLecture cacheresumeLecture = (ResumeLecture) cache.get(resumeLectureObj);
            if (cacheresumeLecture != null) {
                builder.addObject(columnInfo.resumeLectureColKey, cacheresumeLecture);
            } else {
                builder.addObject(columnInfo.resumeLectureColKey, de_selvivo_android_model_ResumeLectureRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ResumeLectureRealmProxy.ResumeLectureColumnInfo) realm.getSchema().getColumnInfo(ResumeLecture.class), resumeLectureObj, true, cache, flags));
            }
        }

        builder.addByteArray(columnInfo.imageByteColKey, newObject.realmGet$imageByte());

        Course promoVideoObj = newObject.realmGet$promoVideo();
        if (promoVideoObj == null) {
            builder.addNull(columnInfo.promoVideoColKey);
        } else {
            Course cachepromoVideo = (Course) cache.get(promoVideoObj);
            if (cachepromoVideo != null) {
                builder.addObject(columnInfo.promoVideoColKey, cachepromoVideo);
            } else {
                // A nested Course goes through this same class's copyOrUpdate with update true.
                builder.addObject(columnInfo.promoVideoColKey, de_selvivo_android_model_CourseRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_CourseRealmProxy.CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class), promoVideoObj, true, cache, flags));
            }
        }

        Assignment assignmentObj = newObject.realmGet$assignment();
        if (assignmentObj == null) {
            builder.addNull(columnInfo.assignmentColKey);
        } else {
            Assignment cacheassignment = (Assignment) cache.get(assignmentObj);
            if (cacheassignment != null) {
                builder.addObject(columnInfo.assignmentColKey, cacheassignment);
            } else {
                builder.addObject(columnInfo.assignmentColKey, de_selvivo_android_model_AssignmentRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_AssignmentRealmProxy.AssignmentColumnInfo) realm.getSchema().getColumnInfo(Assignment.class), assignmentObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.syllabifiedTitleColKey, newObject.realmGet$syllabifiedTitle());
        RealmList<Lecture> lecturesList = newObject.realmGet$lectures();
        if (lecturesList != null) {
            RealmList<Lecture> lecturesManagedCopy = new RealmList<Lecture>();
            for (int i = 0; i < lecturesList.size(); i++) {
                Lecture lecturesItem = lecturesList.get(i);
                Lecture cachelectures = (Lecture) cache.get(lecturesItem);
                if (cachelectures != null) {
                    lecturesManagedCopy.add(cachelectures);
                } else {
                    lecturesManagedCopy.add(de_selvivo_android_model_LectureRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_LectureRealmProxy.LectureColumnInfo) realm.getSchema().getColumnInfo(Lecture.class), lecturesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.lecturesColKey, lecturesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.lecturesColKey, new RealmList<Lecture>());
        }
        RealmList<Course> coursesList = newObject.realmGet$courses();
        if (coursesList != null) {
            RealmList<Course> coursesManagedCopy = new RealmList<Course>();
            for (int i = 0; i < coursesList.size(); i++) {
                Course coursesItem = coursesList.get(i);
                Course cachecourses = (Course) cache.get(coursesItem);
                if (cachecourses != null) {
                    coursesManagedCopy.add(cachecourses);
                } else {
                    // Child courses are updated by primary key where a matching row exists,
                    // otherwise copied.
                    coursesManagedCopy.add(de_selvivo_android_model_CourseRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_CourseRealmProxy.CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class), coursesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.coursesColKey, coursesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.coursesColKey, new RealmList<Course>());
        }
        RealmList<Ebook> eBooksList = newObject.realmGet$eBooks();
        if (eBooksList != null) {
            RealmList<Ebook> eBooksManagedCopy = new RealmList<Ebook>();
            for (int i = 0; i < eBooksList.size(); i++) {
                Ebook eBooksItem = eBooksList.get(i);
                Ebook cacheeBooks = (Ebook) cache.get(eBooksItem);
                if (cacheeBooks != null) {
                    eBooksManagedCopy.add(cacheeBooks);
                } else {
                    eBooksManagedCopy.add(de_selvivo_android_model_EbookRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_EbookRealmProxy.EbookColumnInfo) realm.getSchema().getColumnInfo(Ebook.class), eBooksItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.eBooksColKey, eBooksManagedCopy);
        } else {
            builder.addObjectList(columnInfo.eBooksColKey, new RealmList<Ebook>());
        }
        RealmList<TopicReview> topicReviewsList = newObject.realmGet$topicReviews();
        if (topicReviewsList != null) {
            RealmList<TopicReview> topicReviewsManagedCopy = new RealmList<TopicReview>();
            for (int i = 0; i < topicReviewsList.size(); i++) {
                TopicReview topicReviewsItem = topicReviewsList.get(i);
                TopicReview cachetopicReviews = (TopicReview) cache.get(topicReviewsItem);
                if (cachetopicReviews != null) {
                    topicReviewsManagedCopy.add(cachetopicReviews);
                } else {
                    topicReviewsManagedCopy.add(de_selvivo_android_model_TopicReviewRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_TopicReviewRealmProxy.TopicReviewColumnInfo) realm.getSchema().getColumnInfo(TopicReview.class), topicReviewsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.topicReviewsColKey, topicReviewsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.topicReviewsColKey, new RealmList<TopicReview>());
        }

        Progress progressObj = newObject.realmGet$progress();
        if (progressObj == null) {
            builder.addNull(columnInfo.progressColKey);
        } else {
            Progress cacheprogress = (Progress) cache.get(progressObj);
            if (cacheprogress != null) {
                builder.addObject(columnInfo.progressColKey, cacheprogress);
            } else {
                builder.addObject(columnInfo.progressColKey, de_selvivo_android_model_ProgressRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ProgressRealmProxy.ProgressColumnInfo) realm.getSchema().getColumnInfo(Progress.class), progressObj, true, cache, flags));
            }
        }

        Exam examObj = newObject.realmGet$exam();
        if (examObj == null) {
            builder.addNull(columnInfo.examColKey);
        } else {
            Exam cacheexam = (Exam) cache.get(examObj);
            if (cacheexam != null) {
                builder.addObject(columnInfo.examColKey, cacheexam);
            } else {
                builder.addObject(columnInfo.examColKey, de_selvivo_android_model_ExamRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_ExamRealmProxy.ExamColumnInfo) realm.getSchema().getColumnInfo(Exam.class), examObj, true, cache, flags));
            }
        }

        CourseLearnProgress courseLearnProgressObj = newObject.realmGet$courseLearnProgress();
        if (courseLearnProgressObj == null) {
            builder.addNull(columnInfo.courseLearnProgressColKey);
        } else {
            CourseLearnProgress cachecourseLearnProgress = (CourseLearnProgress) cache.get(courseLearnProgressObj);
            if (cachecourseLearnProgress != null) {
                builder.addObject(columnInfo.courseLearnProgressColKey, cachecourseLearnProgress);
            } else {
                builder.addObject(columnInfo.courseLearnProgressColKey, de_selvivo_android_model_CourseLearnProgressRealmProxy.copyOrUpdate(realm, (de_selvivo_android_model_CourseLearnProgressRealmProxy.CourseLearnProgressColumnInfo) realm.getSchema().getColumnInfo(CourseLearnProgress.class), courseLearnProgressObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.isInAccessibleAreaColKey, newObject.realmGet$isInAccessibleArea());
        builder.addString(columnInfo.purchasableStateColKey, newObject.realmGet$purchasableState());
        builder.addInteger(columnInfo.downloadStateColKey, newObject.realmGet$downloadState());
        builder.addString(columnInfo.imageURLColKey, newObject.realmGet$imageURL());
        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());
        builder.addBoolean(columnInfo.hasAssignmentColKey, newObject.realmGet$hasAssignment());

        // All collected values are applied to the existing object at once; every field added to
        // the builder above replaces the stored one.
        builder.updateExistingTopLevelObject();
        // Returns the proxy built in copyOrUpdate, not newObject, which stays unmanaged.
        return realmObject;
    }

    /**
     * Renders the proxy as Course = proxy[{field:value},...] in schema order. Strings print
     * verbatim or as "null", lists as their size, links as the target type name only, and binary
     * as its length, for example binary(512) for a 512-byte image.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, such as one whose row was deleted or whose realm is closed, yields
        // fixed text instead of reading columns that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Course = proxy[");
        stringBuilder.append("{internalId:");
        stringBuilder.append(realmGet$internalId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questions:");
        // Only the size is printed, so no list element is loaded or converted.
        stringBuilder.append("RealmList<Question>[").append(realmGet$questions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uId:");
        stringBuilder.append(realmGet$uId() != null ? realmGet$uId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{normalizedTitle:");
        stringBuilder.append(realmGet$normalizedTitle() != null ? realmGet$normalizedTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBookmarked:");
        stringBuilder.append(realmGet$isBookmarked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inAppBrowserUrl:");
        stringBuilder.append(realmGet$inAppBrowserUrl() != null ? realmGet$inAppBrowserUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasExam:");
        stringBuilder.append(realmGet$hasExam());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseDetails:");
        // Linked objects are not expanded, which also keeps cyclic links such as promoVideo from
        // recursing in toString.
        stringBuilder.append(realmGet$courseDetails() != null ? "CourseDetails" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{review:");
        stringBuilder.append(realmGet$review() != null ? "Review" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price() != null ? realmGet$price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{freeLecturesCount:");
        stringBuilder.append(realmGet$freeLecturesCount() != null ? realmGet$freeLecturesCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentIds:");
        stringBuilder.append("RealmList<String>[").append(realmGet$parentIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStartrable:");
        stringBuilder.append(realmGet$isStartrable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showBuy:");
        stringBuilder.append(realmGet$showBuy());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBasic:");
        stringBuilder.append(realmGet$isBasic());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFree:");
        stringBuilder.append(realmGet$isFree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPackage:");
        stringBuilder.append(realmGet$isPackage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{relation:");
        stringBuilder.append(realmGet$relation() != null ? "Relation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resumeLecture:");
        stringBuilder.append(realmGet$resumeLecture() != null ? "ResumeLecture" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageByte:");
        // The bytes themselves are never printed, only their count.
        stringBuilder.append(realmGet$imageByte() == null ? "null" : "binary(" + realmGet$imageByte().length + ")");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promoVideo:");
        stringBuilder.append(realmGet$promoVideo() != null ? "Course" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assignment:");
        stringBuilder.append(realmGet$assignment() != null ? "Assignment" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{syllabifiedTitle:");
        stringBuilder.append(realmGet$syllabifiedTitle() != null ? realmGet$syllabifiedTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lectures:");
        stringBuilder.append("RealmList<Lecture>[").append(realmGet$lectures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courses:");
        stringBuilder.append("RealmList<Course>[").append(realmGet$courses().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eBooks:");
        stringBuilder.append("RealmList<Ebook>[").append(realmGet$eBooks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{topicReviews:");
        stringBuilder.append("RealmList<TopicReview>[").append(realmGet$topicReviews().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{progress:");
        stringBuilder.append(realmGet$progress() != null ? "Progress" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exam:");
        stringBuilder.append(realmGet$exam() != null ? "Exam" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseLearnProgress:");
        stringBuilder.append(realmGet$courseLearnProgress() != null ? "CourseLearnProgress" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInAccessibleArea:");
        stringBuilder.append(realmGet$isInAccessibleArea());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchasableState:");
        stringBuilder.append(realmGet$purchasableState() != null ? realmGet$purchasableState() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadState:");
        stringBuilder.append(realmGet$downloadState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageURL:");
        stringBuilder.append(realmGet$imageURL() != null ? realmGet$imageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasAssignment:");
        // The boxed value prints as true or false, and a null column as the text null.
        stringBuilder.append(realmGet$hasAssignment() != null ? realmGet$hasAssignment() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
