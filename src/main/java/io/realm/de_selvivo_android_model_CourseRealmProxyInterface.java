/*
 * Declares the accessor pairs through which Realm reads and writes each persisted field of a
 * Course, one realmGet$ and one realmSet$ per field. Implementing classes back them either with
 * plain fields or with a stored row. Scalar fields use Java primitives, boxed types, String or
 * byte[], single links use the model type, and to-many fields use RealmList.
 */
package io.realm;

import de.selvivo.android.model.Assignment;
import de.selvivo.android.model.Question;
import de.selvivo.android.model.Exam;
import de.selvivo.android.model.Relation;
import de.selvivo.android.model.ResumeLecture;
import de.selvivo.android.model.Review;
import de.selvivo.android.model.TopicReview;
import de.selvivo.android.model.Progress;
import de.selvivo.android.model.Course;
import de.selvivo.android.model.CourseDetails;
import de.selvivo.android.model.CourseLearnProgress;
import de.selvivo.android.model.Ebook;
import de.selvivo.android.model.Lecture;

/**
 * For each field, the getter's return type and the setter's parameter type are the same, and the
 * text after the dollar sign is the field name.
 */
public interface de_selvivo_android_model_CourseRealmProxyInterface {
    public long realmGet$internalId();
    public void realmSet$internalId(long value);
    public String realmGet$uId();
    public void realmSet$uId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$normalizedTitle();
    public void realmSet$normalizedTitle(String value);
    public String realmGet$syllabifiedTitle();
    public void realmSet$syllabifiedTitle(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$purchasableState();
    public void realmSet$purchasableState(String value);
    public String realmGet$productId();
    public void realmSet$productId(String value);
    /**
     * Single-object links such as Review, Assignment, Exam and Progress are typed with the model
     * class, so the getter returns null when no object is linked.
     */
    public Review realmGet$review();
    public void realmSet$review(Review value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$imageURL();
    public void realmSet$imageURL(String value);
    public String realmGet$inAppBrowserUrl();
    public void realmSet$inAppBrowserUrl(String value);
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$freeLecturesCount();
    public void realmSet$freeLecturesCount(String value);
    public boolean realmGet$showBuy();
    public void realmSet$showBuy(boolean value);
    /**
     * Unlike the primitive boolean flags, hasAssignment is a boxed Boolean, so it can hold null as
     * a third state besides true and false.
     */
    public Boolean realmGet$hasAssignment();
    public void realmSet$hasAssignment(Boolean value);
    public Assignment realmGet$assignment();
    public void realmSet$assignment(Assignment value);
    public boolean realmGet$hasExam();
    public void realmSet$hasExam(boolean value);
    public Exam realmGet$exam();
    public void realmSet$exam(Exam value);
    public ResumeLecture realmGet$resumeLecture();
    public void realmSet$resumeLecture(ResumeLecture value);
    /**
     * promoVideo is typed as Course, so a Course can point to another Course through this field;
     * the courses list likewise holds Course elements.
     */
    public Course realmGet$promoVideo();
    public void realmSet$promoVideo(Course value);
    public boolean realmGet$isBasic();
    public void realmSet$isBasic(boolean value);
    public boolean realmGet$isBookmarked();
    public void realmSet$isBookmarked(boolean value);
    public boolean realmGet$isFree();
    public void realmSet$isFree(boolean value);
    public boolean realmGet$isStartrable();
    public void realmSet$isStartrable(boolean value);
    public boolean realmGet$isPackage();
    public void realmSet$isPackage(boolean value);
    /**
     * The image is held as a raw byte array rather than as a link to another object.
     */
    public byte[] realmGet$imageByte();
    public void realmSet$imageByte(byte[] value);
    public int realmGet$downloadState();
    public void realmSet$downloadState(int value);
    /**
     * To-many links are RealmList of the element model; parentIds is a list of plain strings
     * rather than of objects.
     */
    public RealmList<Ebook> realmGet$eBooks();
    public void realmSet$eBooks(RealmList<Ebook> value);
    public RealmList<Course> realmGet$courses();
    public void realmSet$courses(RealmList<Course> value);
    public RealmList<String> realmGet$parentIds();
    public void realmSet$parentIds(RealmList<String> value);
    public RealmList<TopicReview> realmGet$topicReviews();
    public void realmSet$topicReviews(RealmList<TopicReview> value);
    public CourseDetails realmGet$courseDetails();
    public void realmSet$courseDetails(CourseDetails value);
    public CourseLearnProgress realmGet$courseLearnProgress();
    public void realmSet$courseLearnProgress(CourseLearnProgress value);
    public RealmList<Question> realmGet$questions();
    public void realmSet$questions(RealmList<Question> value);
    public Progress realmGet$progress();
    public void realmSet$progress(Progress value);
    public RealmList<Lecture> realmGet$lectures();
    public void realmSet$lectures(RealmList<Lecture> value);
    public Relation realmGet$relation();
    public void realmSet$relation(Relation value);
    public boolean realmGet$isInAccessibleArea();
    public void realmSet$isInAccessibleArea(boolean value);
}
