/*
 * Holds a course as a Realm-persisted object that Gson also fills from JSON, where a course can
 * nest child courses, lectures, e-books, progress and review objects. A freshly parsed Course is
 * merged into the stored one through update: updateNotNullData copies scalar fields and replaces
 * embedded objects, then updateCourses and updateLectures resolve each child against stored rows
 * by uid. Child courses go through updateCourse and so recurse into update again, which walks the
 * whole course tree. The merge methods call copyToRealmOrUpdate and deleteFromRealm, so they must
 * run inside a Realm write transaction. The remaining methods build display strings from
 * CourseDetails and Progress, and equality depends only on uId.
 */
package de.selvivo.android.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.selvivo.android.app.core.download.DownloadState;
import de.selvivo.android.hew.R;
import de.selvivo.android.service.response.ResponseStatusCode;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.util.AppUtils;

public class Course extends RealmObject {
    protected long internalId;
    /**
     * Primary key, filled from JSON key "uid" or from "id"; updateCourse and equals both match
     * courses on this value alone.
     */
    @PrimaryKey
    @SerializedName(alternate = "id", value = "uid")
    private String uId;
    private String syllabifiedTitle;
    @SerializedName("title")
    private String title;
    private String inAppBrowserUrl;
    private boolean isBasic;
    private boolean isStartrable;
    private boolean isInAccessibleArea;
    @SerializedName("showBuy")
    private boolean showBuy;
    @SerializedName("hasExam")
    private boolean hasExam;
    @SerializedName("productId")
    private String productId;
    /**
     * Accepts any of three JSON keys: "normalizedTitle", "nt" or "normalized_title".
     */
    @SerializedName(alternate={"nt", "normalized_title"}, value = "normalizedTitle")
    private String normalizedTitle;
    @SerializedName("reviews")
    private Review review;
    @SerializedName("relation")
    private Relation relation;
    /**
     * Back-link computed by Realm from every Course whose courses list contains this one; it stays
     * null on unmanaged instances.
     */
    @LinkingObjects("courses")
    private final RealmResults<Course> parents;
    @SerializedName("description")
    private String description;
    @SerializedName("has_assignment")
    private Boolean hasAssignment;
    @SerializedName("learnProgress")
    private CourseLearnProgress courseLearnProgress;
    @SerializedName("details")
    private CourseDetails courseDetails;
    @SerializedName("lectures")
    private RealmList<Lecture> lectures;
    @SerializedName("duration")
    private int duration;
    private boolean isFree;
    @SerializedName("freeLecturesCount")
    private String freeLecturesCount;
    /**
     * Besides the "image" key, the merge in updateNotNullData overwrites this with the large image
     * from images.
     */
    @SerializedName("image")
    private String imageURL;
    @SerializedName("isPackage")
    private boolean isPackage;
    @SerializedName("courses")
    private RealmList<Course> courses;
    private int downloadState;
    @SerializedName("is_bookmarked")
    private boolean isBookmarked;
    @SerializedName("promoVideo")
    private Course promoVideo;
    @LinkingObjects("course")
    private final RealmResults<Bookmark> bookmarks;
    @SerializedName("ebooks")
    private RealmList<Ebook> eBooks;
    @SerializedName("price")
    private String price;
    @SerializedName("questions")
    protected RealmList<Question> questions;
    @SerializedName("images")
    private CourseLogos images;
    @SerializedName("type")
    private String type;
    private int order;
    private int phase;
    private RealmList<String> parentIds;
    private byte[] imageByte;
    /**
     * Stored as the state's code string; getPurchasableState turns it into the enum.
     */
    @SerializedName("purchasableState")
    private String purchasableState;
    private ResumeLecture resumeLecture;
    private Progress progress;
    private Exam exam;
    private Assignment assignment;
    private RealmList<TopicReview> topicReviews;
    /**
     * Transient, so Gson leaves it out when serializing or parsing; it is only set through a
     * constructor or the setter.
     */
    private transient ResponseStatusCode requestStatusCode;

    /**
     * Lists and details start non-null, so merge code that calls getCourses().clear() or
     * getLectures().clear() works on a new instance; the purchasable state defaults to
     * FREE_FOR_ALL.
     */
    public Course() {
        parents = null;
        bookmarks = null;
        questions = new RealmList<>();
        courseDetails = new CourseDetails();
        relation = new Relation();
        lectures = new RealmList<>();
        courses = new RealmList<>();
        eBooks = new RealmList<>();
        topicReviews = new RealmList<>();
        purchasableState = PurchasableState.FREE_FOR_ALL.getPurchasableStateCode();
    }

    /**
     * Sets the same defaults as the no-argument constructor and also attaches a response status
     * code.
     */
    public Course(ResponseStatusCode requestStatusCode) {
        parents = null;
        bookmarks = null;
        questions = new RealmList<>();
        courseDetails = new CourseDetails();
        relation = new Relation();
        lectures = new RealmList<>();
        courses = new RealmList<>();
        eBooks = new RealmList<>();
        topicReviews = new RealmList<>();
        purchasableState = PurchasableState.FREE_FOR_ALL.getPurchasableStateCode();
        this.requestStatusCode = requestStatusCode;
    }

    public Progress getProgress() {
        return progress;
    }

    public CourseDetails getCourseDetails() {
        return courseDetails;
    }

    public void setCourseDetails(CourseDetails courseDetails) {
        this.courseDetails = courseDetails;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public void setCourseLearnProgress(CourseLearnProgress courseLearnProgress) {
        this.courseLearnProgress = courseLearnProgress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Boxed Boolean, so it may return null; updateNotNullData copies it across even when it is
     * null.
     */
    public Boolean isHasAssignment() {
        return hasAssignment;
    }

    public void setHasAssignment(Boolean hasAssignment) {
        this.hasAssignment = hasAssignment;
    }

    public RealmList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(RealmList<Question> questions) {
        this.questions = questions;
    }

    public void setEBooks(RealmList<Ebook> eBooks) {
        this.eBooks = eBooks;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public void setPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    public Exam getExam() {
        return exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public Assignment getAssignment() {
        return assignment;
    }

    public void setAssignment(Assignment assignment) {
        this.assignment = assignment;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setNormalizedTitle(String normalizedTitle) {
        this.normalizedTitle = normalizedTitle;
    }

    public void setType(String type) { this.type = type; }

    public void setRequestStatusCode(ResponseStatusCode requestStatusCode) {
        this.requestStatusCode = requestStatusCode;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isHasExam() {
        return hasExam;
    }

    public void setHasExam(boolean hasExam) {
        this.hasExam = hasExam;
    }

    public void setBasic(boolean basic) {
        isBasic = basic;
    }

    public String getNormalizedTitle() {
        return normalizedTitle;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public String getType() {
        return type;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public String getInAppBrowserUrl() {
        return inAppBrowserUrl;
    }

    public void setInAppBrowserUrl(String inAppBrowserUrl) {
        this.inAppBrowserUrl = inAppBrowserUrl;
    }

    public RealmList<String> getParentIds() {
        return parentIds;
    }

    public void setParentIds(RealmList<String> parentIds) {
        this.parentIds = parentIds;
    }

    public RealmList<TopicReview> getTopicReviews() {
        return topicReviews;
    }

    public RealmList<Ebook> getEBooks() {
        return eBooks;
    }

    public int getDuration() {
        return duration;
    }

    public RealmList<Lecture> getLectures() {
        return lectures;
    }

    public CourseLearnProgress getCourseLearnProgress() {
        return courseLearnProgress;
    }

    public String getImageURL() {
        return imageURL;
    }

    public RealmList<Course> getCourses() {
        return courses;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Formats with the default locale, e.g. a free lectures count of 3 gives "3 free".
     */
    public String getFreeCountVideoFormatted() {
        return String.format("%d free", getCourseDetails().getFreeLecturesCount());
    }

    public String getFreeCountQuestionsFormatted() {
        return String.format("%d free", getCourseDetails().getFreeQuestionsCount());
    }

    public String getFreeCountArticlesFormatted() {
        return String.format("%d free", getCourseDetails().getFreeArticlesCount());
    }

    /**
     * Uses the course's own duration when it is non-zero and otherwise the lectures duration from
     * details, then appends " / " and the plural video string. The lecture count both selects the
     * plural form and fills the format argument.
     */
    public String getFormattedSublineTextVideo(Context context) {
        return new StringBuilder(AppUtils.formatLocalizedDuration(context, getDuration() != 0 ? getDuration() : getCourseDetails().getLecturesDuration())).append(" / ")
                .append(String.format(context.getResources().getQuantityString(R.plurals.number_of_videos, getCourseDetails().getLecturesCount()), getCourseDetails().getLecturesCount())).toString();
    }

    public String getFormattedSublineTextQuestions(Context context) {
        return String.format(context.getResources().getQuantityString(R.plurals.number_of_questions, getCourseDetails().getQuestionsCount()), getCourseDetails().getQuestionsCount());
    }

    public String getFormattedSublineTextArticles(Context context) {
        return String.format(context.getResources().getQuantityString(R.plurals.number_of_articles, getCourseDetails().getArticlesCount()), getCourseDetails().getArticlesCount());
    }

    /**
     * Returns null when no code is stored; otherwise PurchasableState.valueFor maps the code.
     */
    public PurchasableState getPurchasableState() {
        return purchasableState != null ? PurchasableState.valueFor(purchasableState) : null;
    }

    /**
     * The state must be non-null, because its code is read directly.
     */
    public void savePurchasableState(PurchasableState state) {
        purchasableState = state.getPurchasableStateCode();
    }

    public ResumeLecture getResumeLecture() {
        return resumeLecture;
    }

    public void setResumeLecture(ResumeLecture resumeLecture) {
        this.resumeLecture = resumeLecture;
    }

    public Course getPromoVideo() {
        return promoVideo;
    }

    public void setPromoVideo(Course promoVideo) {
        this.promoVideo = promoVideo;
    }

    public ResponseStatusCode getRequestStatusCode() {
        return requestStatusCode;
    }

    /**
     * Shows 0 of 0 when there is no progress; Locale.US keeps the digits ASCII on any device
     * locale.
     */
    public String getArticlesLearnedFormatted(Context context) {
        return String.format(Locale.US, context.getString(R.string.count_topics_learned),
                progress != null ? progress.getFinishedCount() : 0,
                progress != null ? progress.getLecturesCount() : 0);
    }

    public String getVideosWatchedFormatted(Context context) {
        return String.format(Locale.US, context.getString(R.string.count_videos_watched),
                progress != null ? progress.getWatchedCount() : 0,
                progress != null ? progress.getVideosCount() : 0);
    }

    /**
     * The finish definition picks both the string and the count. With correctOnly true, 7 correct
     * out of 10 answers and 20 questions, the arguments are (7, 20); with correctOnly false they
     * are (10, 20). When progress is present, its finish definition must be non-null.
     */
    public String getQuestionsAnsweredFormatted(Context context) {
        if (progress != null) {
            return String.format(Locale.US, context.getString(progress.getFinishDefinition().isCorrectOnly() ? R.string.count_questions_answered_correctly : R.string.count_questions_answered), progress.getFinishDefinition().isCorrectOnly() ? progress.getCorrectAnswersCount() : progress.getAnswersCount(), progress.getQuestionsCount());
        } else {
            return String.format(Locale.US, context.getString(R.string.count_questions_answered), 0, 0);
        }
    }

    /**
     * Scalar and embedded fields are merged first. A child list is replaced only when the incoming
     * list is non-empty, so a response that omits courses or lectures keeps the stored children.
     */
    public void update(Realm realm, Course course) {

        updateNotNullData(realm, course);

        if (course.getCourses() != null && !course.getCourses().isEmpty()) {
            updateCourses(realm, course.getCourses());
        }

        if (course.getLectures() != null && !course.getLectures().isEmpty()) {
            updateLectures(realm, course.getLectures());
        }
    }

    /**
     * The replacement list is fully resolved before the existing list is cleared, so the list is
     * only emptied once every child has been merged through updateCourse.
     */
    public void updateCourses(Realm realm, List<Course> courses) {
        final RealmList<Course> realmCourses = new RealmList<>();

        Course.updateCourses(realm, courses, realmCourses);

        getCourses().clear();

        getCourses().addAll(realmCourses);
    }

    /**
     * Lectures are resolved against stored rows by their prefixed uid, then replace the current
     * list in the incoming order.
     */
    public void updateLectures(Realm realm, List<Lecture> lecturesList) {
        final RealmList<Lecture> updatedLectures = updateLocalLectures(realm, lecturesList);

        getLectures().clear();

        getLectures().addAll(updatedLectures);
    }

    /**
     * Copies only the incoming values that are present, so a partial response never blanks stored
     * data. The self-check matters because updateCourse calls update with the course as its own
     * argument; this method then returns at once and only the child lists are processed.
     */
    public void updateNotNullData(Realm realm, Course course) {
        if (course == null || this == course) {
            return;
        }

        // An order of 0 counts as absent and leaves the stored order unchanged.
        if(course.getOrder() != 0) {
            order = course.getOrder();
        }

        if (course.getPurchasableState() != null) {
            savePurchasableState(course.getPurchasableState());
        }

        if (course.productId != null) {
            productId = course.productId;
        }

        if (course.getTitle() != null) {
            title = course.getTitle();
        }

        if (course.getNormalizedTitle() != null) {
            normalizedTitle = course.getNormalizedTitle();
        }

        if (course.getParentIds() != null) {
            setParentIds(course.getParentIds());
        }

        if (course.price != null) {
            price = course.price;
        }

        if (course.freeLecturesCount != null) {
            freeLecturesCount = course.freeLecturesCount;
        }

        // The stored image URL comes from the large variant of the incoming images object.
        if(course.images != null) {
            imageURL = course.images.getLarge();
        }

        hasAssignment = course.isHasAssignment();

        // This flag, like hasExam further down, can only be raised: an incoming false never clears
        // a stored true.
        if (course.isPackage()) {
            setPackage(course.isPackage());
        }

        // The old embedded object is deleted before the new copy is linked, so no unreferenced row
        // is left behind. Review and CourseDetails follow the same pattern below.
        if (course.getCourseLearnProgress() != null) {
            if (getCourseLearnProgress() != null) {
                getCourseLearnProgress().deleteFromRealm();
            }

            setCourseLearnProgress(realm.copyToRealmOrUpdate(course.getCourseLearnProgress()));
        }

        if (course.getProgress() != null) {
            updateProgress(realm, course.getProgress());
        }

        if (course.getReview() != null) {
            if (getReview() != null) {
                getReview().deleteFromRealm();
            }

            setReview(realm.copyToRealmOrUpdate(course.getReview()));
        }

        if (course.getDescription() != null) {
            setDescription(course.getDescription());
        }

        // Details are replaced only when the incoming lecture count is non-zero, so a details
        // object whose lecture count is 0 never overwrites stored details.
        if (course.getCourseDetails() != null && course.getCourseDetails().getLecturesCount() != 0) {
            if (getCourseDetails() != null) {
                getCourseDetails().deleteFromRealm();
            }

            setCourseDetails(realm.copyToRealmOrUpdate(course.getCourseDetails()));
        }

        if (course.getPromoVideo() != null) {
            setPromoVideo(realm.copyToRealmOrUpdate(course.getPromoVideo()));
        }

        if (course.isHasExam()) {
            setHasExam(course.isHasExam());
        }

        if (course.getInAppBrowserUrl() != null) {
            setInAppBrowserUrl(course.getInAppBrowserUrl());
        }

        // Runs only for a non-empty incoming list. Every old e-book row is deleted from Realm,
        // then each incoming e-book is copied in and collected into a new list.
        if (course.getEBooks() != null && !course.getEBooks().isEmpty()) {
            final RealmList<Ebook> eBooks = new RealmList<>();

            if (getEBooks() != null) {
                getEBooks().deleteAllFromRealm();
            }

            for (Ebook eBook : course.getEBooks()) {
                eBooks.add(realm.copyToRealmOrUpdate(eBook));
            }

            setEBooks(eBooks);
        }

        // A relation is copied only when its inner relation value is set.
        if (course.getRelation() != null && course.getRelation().getRelation() != null) {
            setRelation(realm.copyToRealmOrUpdate(course.getRelation()));
        }
    }

    /**
     * When progress already exists, the video, reviews and questions sections are each swapped
     * only if both the stored and the incoming progress have that section. Counters and the finish
     * definition are not touched here. Without stored progress, the whole incoming object is
     * copied in.
     */
    public void updateProgress(Realm realm, Progress progress) {
        if (getProgress() != null) {
            if (getProgress().getVideo() != null && progress.getVideo() != null) {
                getProgress().getVideo().deleteFromRealm();

                getProgress().setVideo(realm.copyToRealmOrUpdate(progress.getVideo()));
            }

            if (getProgress().getReviews() != null && progress.getReviews() != null) {
                getProgress().getReviews().deleteFromRealm();

                getProgress().setReviews(realm.copyToRealmOrUpdate(progress.getReviews()));
            }

            if (getProgress().getQuestions() != null && progress.getQuestions() != null) {
                getProgress().getQuestions().deleteFromRealm();

                getProgress().setQuestions(realm.copyToRealmOrUpdate(progress.getQuestions()));
            }
        } else {
            setProgress(realm.copyToRealmOrUpdate(progress));
        }
    }

    /**
     * Writes the counters in place onto the managed progress, so references to that progress stay
     * valid. Only the finish definition is deleted and replaced by a fresh copy.
     */
    public void updateDetailedProgress(Realm realm, Progress progress) {
        if (this.progress == null) {
            this.progress = realm.copyToRealmOrUpdate(progress);
        } else {
            this.progress.setFinishedCount(progress.getFinishedCount());
            this.progress.setLecturesCount(progress.getLecturesCount());
            this.progress.setWatchedCount(progress.getWatchedCount());
            this.progress.setVideosCount(progress.getVideosCount());
            this.progress.setAnswersCount(progress.getAnswersCount());
            this.progress.setCorrectAnswersCount(progress.getCorrectAnswersCount());
            this.progress.setQuestionsCount(progress.getQuestionsCount());

            this.progress.setTotal(progress.getTotal());

            if (this.progress.getFinishDefinition() != null) {
                this.progress.getFinishDefinition().deleteFromRealm();
            }

            this.progress.setFinishDefinition(realm.copyToRealmOrUpdate(progress.getFinishDefinition()));
        }
    }

    /**
     * A course counts as having content when it has at least one lecture or at least one child
     * course.
     */
    public boolean hasContent() {
        return hasLectures() || hasCourses();
    }

    public boolean hasLectures() {
        return getLectures() != null && !getLectures().isEmpty();
    }

    public boolean hasCourses() {
        return getCourses() != null && !getCourses().isEmpty();
    }

    /**
     * Searches depth-first: this course's own lectures first, then each child course recursively.
     * It stops at the first lecture whose download state is COMPLETED.
     */
    public boolean hasDownloadedLectures() {
        if (hasLectures()) {
            for (Lecture lecture : getLectures()) {
                if (lecture.getDownloadState().equals(DownloadState.COMPLETED)) {
                    return true;
                }
            }
        }

        if (hasCourses()) {
            for (Course course : getCourses()) {
                boolean downloadedLectures = course.hasDownloadedLectures();

                if (downloadedLectures) {
                    return downloadedLectures;
                }
            }
        }

        return false;
    }

    /**
     * The current reviews are cleared first, then refilled with the objects that the static
     * overload collects.
     */
    public void updateTopicReviews(List<TopicReview> list) {
        final RealmList<TopicReview> topicReviews = new RealmList<>();

        getTopicReviews().clear();

        Course.updateTopicReviews(list, topicReviews);

        getTopicReviews().addAll(topicReviews);
    }

    /**
     * Opens its own default Realm instance, which try-with-resources closes. insertOrUpdate
     * returns nothing, so the list receives the very objects that were passed in rather than
     * managed copies.
     */
    public static void updateTopicReviews(List<TopicReview> topicReviews, RealmList<TopicReview> arrayList) {
        try (Realm realm = Realm.getDefaultInstance()) {
            for (TopicReview topicReview : topicReviews) {
                realm.insertOrUpdate(topicReview);

                arrayList.add(topicReview);
            }
        }
    }

    public static Lecture updateLocalLecture(Realm realm, Lecture lecture) {
        String uId = lecture.getUId();

        // Stored lecture uids carry an "l_" prefix
        if(!lecture.getUId().contains("l")){
            uId = "l_" + lecture.getUId();
        }

        // Looks up the lecture by the normalized uid: a uid of "42" is searched as "l_42". A match
        // gets the incoming data merged in. Otherwise the incoming lecture takes the normalized
        // uid before it is copied in. Either way the managed result of copyToRealmOrUpdate is
        // returned.
        final Lecture storedLecture = realm.where(Lecture.class)
                .equalTo("uId", uId)
                .findFirst();

        if(storedLecture != null) {
            storedLecture.update(realm , lecture);

            return realm.copyToRealmOrUpdate(storedLecture);
        } else {
            lecture.setUId(uId);
            lecture.update(realm , lecture);

            return realm.copyToRealmOrUpdate(lecture);
        }
    }

    /**
     * Keeps the incoming order; each element is the managed lecture that updateLocalLecture
     * returns.
     */
    public static RealmList<Lecture> updateLocalLectures(Realm realm, List<Lecture> newLectures) {
        final RealmList<Lecture> updatedList = new RealmList<>();

        for (Lecture newLecture : newLectures) {
            final Lecture lecture = updateLocalLecture(realm, newLecture);

            updatedList.add(lecture);
        }

        return updatedList;
    }

    /**
     * Appends to the given list rather than replacing it, one entry per incoming course and in the
     * same order.
     */
    public static void updateCourses(Realm realm, List<Course> newCourses, RealmList<Course> courses) {
        for(Course newCourse : newCourses) {
            courses.add(Course.updateCourse(realm, newCourse));
        }
    }

    public static Course updateCourse(Realm realm, Course course) {
        // Matching is by uId, the primary key.
        final Course storedCourse = realm.where(Course.class)
                .equalTo("uId", course.getUId())
                .findFirst();

        // A stored course is merged in place and returned as the managed row. For a new course,
        // update on itself only processes its child lists, then the course is copied in; the
        // argument itself is returned, not the managed copy.
        if(storedCourse != null) {
            storedCourse.update(realm , course);

            return storedCourse;
        } else {
            course.update(realm , course);

            realm.copyToRealmOrUpdate(course);

            return course;
        }
    }

    // Numeric part of the uid
    public int getUidLong() {
        // Removes every non-digit and parses the rest: "c_123" gives 123, and a null uid gives 0.
        return Integer.parseInt(uId != null ? uId.replaceAll("\\D+", "") : "0");
    }

    /**
     * Two courses are equal when their uIds match, whatever their other fields; two courses with
     * null uIds are also equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof Course) {
            Course course = (Course) object;

            return Objects.equals(uId, course.uId);
        } else {
            return false;
        }
    }

    /**
     * Hashes only uId, matching equals, so courses with the same uid fall into the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uId);
    }
}
