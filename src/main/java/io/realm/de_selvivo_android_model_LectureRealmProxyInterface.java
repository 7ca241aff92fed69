/*
 * Declares the getter and setter pairs for the persisted fields of the Lecture model, one pair per
 * field. The fields are strings, primitive int, long and boolean values, single links to other
 * model objects, lists of model objects and one list of plain strings. Only the method shapes are
 * fixed here; implementing classes supply the reads and writes.
 */
package io.realm;

import de.selvivo.android.model.Assignment;
import de.selvivo.android.model.Caption;
import de.selvivo.android.model.Chapter;
import de.selvivo.android.model.Comment;
import de.selvivo.android.model.CourseDetails;
import de.selvivo.android.model.CourseLearnProgress;
import de.selvivo.android.model.LearnMaterial;
import de.selvivo.android.model.LearningObjective;
import de.selvivo.android.model.LectureContent;
import de.selvivo.android.model.Note;
import de.selvivo.android.model.Progress;
import de.selvivo.android.model.Question;
import de.selvivo.android.model.Rating;
import de.selvivo.android.model.Relation;
import de.selvivo.android.model.ThreeDModel;
import de.selvivo.android.model.Times;
import de.selvivo.android.model.TopicReview;

public interface de_selvivo_android_model_LectureRealmProxyInterface {
    /**
     * uId is typed as String, so its type admits null, unlike the int, long and boolean fields
     * below.
     */
    public String realmGet$uId();
    public void realmSet$uId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$author();
    public void realmSet$author(String value);
    /**
     * order is a primitive int and has no null state, so its getter returns a number in every
     * case.
     */
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * isStartrable, isBookmarked, sellableInCourseOnly, isFree, hasVideo and showBuy are primitive
     * booleans, each with a plain getter and setter.
     */
    public boolean realmGet$isStartrable();
    public void realmSet$isStartrable(boolean value);
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$productId();
    public void realmSet$productId(String value);
    public String realmGet$purchasableState();
    public void realmSet$purchasableState(String value);
    public boolean realmGet$isBookmarked();
    public void realmSet$isBookmarked(boolean value);
    public boolean realmGet$sellableInCourseOnly();
    public void realmSet$sellableInCourseOnly(boolean value);
    public boolean realmGet$isFree();
    public void realmSet$isFree(boolean value);
    /**
     * Lists of model objects are typed as RealmList of the linked class; questions,
     * learningObjectives, captions, chapters, learnMaterials, comments, notes and topicReviews all
     * follow this pattern.
     */
    public RealmList<Question> realmGet$questions();
    public void realmSet$questions(RealmList<Question> value);
    public RealmList<LearningObjective> realmGet$learningObjectives();
    public void realmSet$learningObjectives(RealmList<LearningObjective> value);
    /**
     * parentIds holds plain String values rather than links to model objects, so it is the one
     * list here whose element type is not a model class.
     */
    public RealmList<String> realmGet$parentIds();
    public void realmSet$parentIds(RealmList<String> value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public int realmGet$fileSize();
    public void realmSet$fileSize(int value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public String realmGet$normalizedTitle();
    public void realmSet$normalizedTitle(String value);
    public RealmList<Caption> realmGet$captions();
    public void realmSet$captions(RealmList<Caption> value);
    public String realmGet$vtt();
    public void realmSet$vtt(String value);
    /**
     * times, rating, lectureContent, courseLearnProgress, progress, relation, details, assignment
     * and threeDModel each hold a single reference typed by its model class instead of a list.
     */
    public Times realmGet$times();
    public void realmSet$times(Times value);
    public Rating realmGet$rating();
    public void realmSet$rating(Rating value);
    public boolean realmGet$hasVideo();
    public void realmSet$hasVideo(boolean value);
    /**
     * lectureContent links to LectureContent, whose own proxy interface declares id, type and a
     * Media list.
     */
    public LectureContent realmGet$lectureContent();
    public void realmSet$lectureContent(LectureContent value);
    public RealmList<Chapter> realmGet$chapters();
    public void realmSet$chapters(RealmList<Chapter> value);
    public CourseLearnProgress realmGet$courseLearnProgress();
    public void realmSet$courseLearnProgress(CourseLearnProgress value);
    public RealmList<LearnMaterial> realmGet$learnMaterials();
    public void realmSet$learnMaterials(RealmList<LearnMaterial> value);
    public RealmList<Comment> realmGet$comments();
    public void realmSet$comments(RealmList<Comment> value);
    public RealmList<Note> realmGet$notes();
    public void realmSet$notes(RealmList<Note> value);
    public RealmList<TopicReview> realmGet$topicReviews();
    public void realmSet$topicReviews(RealmList<TopicReview> value);
    public Progress realmGet$progress();
    public void realmSet$progress(Progress value);
    public String realmGet$localVtt();
    public void realmSet$localVtt(String value);
    public Relation realmGet$relation();
    public void realmSet$relation(Relation value);
    public CourseDetails realmGet$details();
    public void realmSet$details(CourseDetails value);
    public Assignment realmGet$assignment();
    public void realmSet$assignment(Assignment value);
    public ThreeDModel realmGet$threeDModel();
    public void realmSet$threeDModel(ThreeDModel value);
    public int realmGet$downloadQueueId();
    public void realmSet$downloadQueueId(int value);
    public int realmGet$downloadState();
    public void realmSet$downloadState(int value);
    public String realmGet$localFileName();
    public void realmSet$localFileName(String value);
    /**
     * lastDownloadId is the only long field; every other numeric field declared here is an int.
     */
    public long realmGet$lastDownloadId();
    public void realmSet$lastDownloadId(long value);
    public boolean realmGet$showBuy();
    public void realmSet$showBuy(boolean value);
}
