/*
 * Maps a course or lecture entry from JSON through Gson, or builds one from a search hit with
 * every count and progress value zeroed. The converters then turn it into the app's Course or
 * Lecture model. They read the nested count and free-count objects when present and the flat
 * counters otherwise. The remaining methods derive identifiers and display strings. The
 * learned-progress methods read the shared progress object and the application's resources, so
 * progress must hold question stats before they are called.
 */
package de.selvivo.android.dao.model.courses;

import app.util.AppUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.content.Context;

import de.selvivo.android.SelvivoApplication;
import de.selvivo.android.dao.model.home.ContinueLectureDetails;
import de.selvivo.android.dao.model.home.ContinueLectureVisited;
import de.selvivo.android.hew.R;
import de.selvivo.android.model.ContentCount;
import de.selvivo.android.model.Course;
import de.selvivo.android.model.CourseDetails;
import de.selvivo.android.model.FreeCount;
import de.selvivo.android.model.Lecture;
import de.selvivo.android.model.Progress;
import de.selvivo.android.model.PurchasableState;
import de.selvivo.android.model.QuestionStats;
import de.selvivo.android.model.ReviewPercent;
import de.selvivo.android.model.Video;
import de.selvivo.android.module.search.entities.SearchEntry;

import java.io.Serializable;

public class Item implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("duration")
    @Expose
    private int duration;
    @SerializedName("free_count")
    @Expose
    private FreeCount freeCount;
    @SerializedName("questionsCount")
    @Expose
    private int questionsCount;
    @SerializedName("videosCount")
    @Expose
    private int videosCount;
    @SerializedName("reviewsCount")
    @Expose
    private int reviewsCount;
    @SerializedName("count")
    @Expose
    private ContentCount count;
    @SerializedName(value = "normalized_title", alternate = {"normalizedTitle", "nt"})
    @Expose
    private String normalizedTitle;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName(value = "is_basic", alternate = "isBasic")
    @Expose
    private boolean isBasic;
    @SerializedName("is_bookmarked")
    @Expose
    private boolean isBookmarked;
    @SerializedName("progress")
    @Expose
    private Progress progress;
    /**
     * Unlike its neighbours this field has no Expose annotation, so a Gson instance set to map
     * only exposed fields leaves it null.
     */
    @SerializedName("type")
    private String type;
    private boolean isLecture;
    private int bookmarkParentId;
    @SerializedName("image")
    private String image;
    @SerializedName("details")
    @Expose
    private ContinueLectureDetails continueLectureDetails;
    @SerializedName("visited")
    @Expose
    private ContinueLectureVisited continueLectureVisited;

    /**
     * With no SerializedName, Gson matches this field by its own name, uId.
     */
    @Expose
    private String uId;
    @SerializedName("state")
    private String state;
    @SerializedName("logo")
    @Expose
    public String logo;
    @SerializedName(value = "lists")
    @Expose
    private int[] lists;
    @SerializedName("has_assignment")
    @Expose
    private boolean hasAssignment;

    /**
     * Builds an entry from a search hit by copying its title, normalized title, id, state and
     * basic flag. Counts, free counts and progress are filled with zero-valued objects so that the
     * converters and progress getters find no null parts.
     */
    public Item(SearchEntry searchEntryData) {
        SearchEntry.Source data = searchEntryData.source;
        setTitle(data.title);
        setNormalizedTitle(data.normalizedTitle);
        setId(Integer.valueOf(searchEntryData.id));
        int tempDuration = data.duration;
        // A zero duration falls back to the hit's lecture duration. For example, duration 0 with
        // lecturesDuration 3600 stores 3600.
        if (tempDuration == 0) {
            tempDuration = Integer.valueOf(data.lecturesDuration);
        }
        setDuration(tempDuration);
        ContentCount contentCount = new ContentCount();
        contentCount.setQuestions(0);
        contentCount.setTopicReviews(0);
        // A missing lecture count becomes 0 videos rather than failing in Integer.valueOf.
        contentCount.setVideos(data.lecturesCount != null ? Integer.valueOf(data.lecturesCount) : 0);
        setCount(contentCount);
        setState(searchEntryData.source.state);
        FreeCount freeCount = new FreeCount();
        freeCount.setQuestions(0);
        freeCount.setTopicReviews(0);
        freeCount.setVideos(0);
        setFreeCount(freeCount);
        // All question counts start at zero, so getLearnedProgress on such an entry computes 0f/0,
        // which is NaN, and the int cast turns that into 0.
        Progress progress = new Progress();
        QuestionStats qInfo = new QuestionStats();
        qInfo.setAll(0);
        qInfo.setWrong(0);
        qInfo.setCorrect(0);
        progress.setQuestions(qInfo);
        Video vInfo = new Video();
        vInfo.setPercent(0);
        progress.setVideo(vInfo);
        ReviewPercent rPercent = new ReviewPercent();
        rPercent.setAll(0);
        rPercent.setPercent(0);
        progress.setReviews(rPercent);
        setProgress(progress);
        setIsBasic(data.isBasic);
    }

    public ContinueLectureDetails getContinueLectureDetails() {
        return continueLectureDetails;
    }

    public ContinueLectureVisited getContinueLectureVisited() {
        return continueLectureVisited;
    }

    public ContentCount getCount() {
        return count;
    }

    /**
     * Builds a Course whose uId is the id in decimal. A null id gives the text "null", because
     * String.valueOf takes the Object overload.
     */
    public Course getCourse() {
        Course tempCourse = new Course();
        tempCourse.setNormalizedTitle(getNormalizedTitle());
        tempCourse.setUId(String.valueOf(getId()));
        tempCourse.setTitle(getTitle());

        // The duration is only pushed when non-zero, so a zero leaves whatever default Course
        // holds.
        if (getDuration() != 0) {
            tempCourse.setDuration(getDuration());
        }
        CourseDetails courseDetails = new CourseDetails();
        courseDetails.setLecturesDuration(getDuration());
        // The nested count object wins when present; otherwise the flat counters read from JSON
        // are used. For example, a null count with videosCount 5 gives 5 lectures.
        courseDetails.setLecturesCount(getCount() != null ? getCount().getVideos() : videosCount);
        courseDetails.setArticlesCount(getCount() != null ? getCount().getTopicReviews() : reviewsCount);
        courseDetails.setQuestionsCount(getCount() != null ? getCount().getQuestions() : questionsCount);
        // Free counts have no flat fallback and become 0 when the free-count object is absent.
        courseDetails.setFreeLecturesCount(getFreeCount() != null ? getFreeCount().getVideos() : 0);
        courseDetails.setFreeArticlesCount(getFreeCount() != null ? getFreeCount().getTopicReviews() : 0);
        courseDetails.setFreeQuestionsCount(getFreeCount() != null ? getFreeCount().getQuestions() : 0);

        tempCourse.setCourseDetails(courseDetails);
        tempCourse.setBasic(getIsBasic());
        // Progress is copied only when present, so a missing one leaves Course's own value
        // untouched.
        if (getProgress() != null) {
            tempCourse.setProgress(getProgress());
        }
        tempCourse.setBookmarked(isBookmarked());
        return tempCourse;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public FreeCount getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(FreeCount freeCount) {
        this.freeCount = freeCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the numeric id as text. Without an id it strips every non-digit from uId, so "l_123"
     * gives "123". In that case uId must not be null.
     */
    public String getIdCast() {
        return getId() != null ? String.valueOf(getId()) : getUId().replaceAll("\\D+", "");
    }

    public String getImage() {
        return image;
    }

    public void setCount(ContentCount count) {
        this.count = count;
    }

    public boolean getIsBasic() {
        return isBasic;
    }

    public void setIsBasic(Boolean basic) {
        isBasic = basic;
    }

    /**
     * Prefixes the id with "l_" for the type "lecture" and with "c_" for any other type, so id 42
     * gives "l_42" or "c_42". The type must be non-null while an id is set. Without an id, uId is
     * returned as is.
     */
    public String getItemId(String type) {
        if (getId() != null) {
            return (type.equals("lecture") ? "l_" : "c_") + getId();
        } else {
            return getUId();
        }
    }

    /**
     * Gives the rounded-up share of correct answers among answered ones. For example, 2 correct
     * and 1 wrong give ceil(66.67) = 67, and 0 and 0 give NaN, which casts to 0. Requires progress
     * and its question stats to be non-null.
     */
    public int getLearnedProgress() {
        int correct = progress.getQuestions().getCorrect();
        return (int) Math.ceil((float) correct / (correct + progress.getQuestions().getWrong()) * 100f);
    }

    public String getLearnedProgressText() {
        // The percent sign is appended before formatting, so the resource receives text such as
        // "67%".
        return SelvivoApplication.Companion.getInstance().getResources().getString(R.string.learned_progress, getLearnedProgress() + "%");
    }

    public String getLearnedSubtitle() {
        int correct = progress.getQuestions().getCorrect();
        int wrongs = progress.getQuestions().getWrong();
        // Passes the correct count and the total answered count (correct plus wrong) to the
        // resource string.
        return SelvivoApplication.Companion.getInstance().getResources().getString(R.string.learned_count, correct, correct + wrongs);
    }

    /**
     * Unlike getCourse, the lecture details come only from the flat review and question counters
     * and never from the nested count object.
     */
    public Lecture getLecture() {
        Lecture tempLecture = new Lecture();
        tempLecture.setNormalizedTitle(getNormalizedTitle());
        tempLecture.setUId(Lecture.getLuid(getId()));
        tempLecture.setTitle(getTitle());

        CourseDetails courseDetails = new CourseDetails();
        courseDetails.setLecturesDuration(getDuration());
        courseDetails.setArticlesCount(reviewsCount);
        courseDetails.setQuestionsCount(questionsCount);

        tempLecture.setDetails(courseDetails);
        // State "p" marks the lecture as purchasable, and any other non-null state marks it free
        // for all. A null state leaves the lecture's own state unchanged.
        if (state != null) {
            tempLecture.savePurchasableState(state.equals("p") ? PurchasableState.PURCHASABLE : PurchasableState.FREE_FOR_ALL);
        }
        tempLecture.setBookmarked(isBookmarked());

        return tempLecture;
    }

    public int[] getLists() {
        return lists;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNormalizedTitle() {
        return normalizedTitle;
    }

    public void setNormalizedTitle(String normalizedTitle) {
        this.normalizedTitle = normalizedTitle;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public int getVideosCount() {
        return videosCount;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setIsBookmarked(Boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public boolean isHasAssignment() {
        return hasAssignment;
    }

    public void setHasAssignment(boolean hasAssignment) {
        this.hasAssignment = hasAssignment;
    }

    public boolean isLecture() {
        return isLecture;
    }

    public void setLecture(boolean lecture) {
        isLecture = lecture;
    }

    /**
     * Joins the localized duration and the pluralized video count with " / ". The count comes from
     * the flat videosCount, not from the nested count object.
     */
    public String getFormattedSubline(Context context) {
        String videoString = String.format(SelvivoApplication.Companion.getInstance().getResources().getQuantityString(R.plurals.number_of_videos, videosCount, videosCount));
        return AppUtils.formatLocalizedDuration(context, getDuration()) + " / " + videoString;
    }
}
