/*
 * Holds one progress snapshot read from JSON and stored in Realm: plain counters for lectures,
 * questions, videos, answers and finished items, plus four nested objects (Video, QuestionStats,
 * ReviewPercent, FinishDefinition). The constructor fills the primary key with a random UUID and
 * creates an empty instance of each nested object. Gson calls this no-argument constructor and
 * then sets only the fields the JSON carries, so a nested object absent from the response stays as
 * that empty default instead of null.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class Progress extends RealmObject {

    @PrimaryKey
    private String id;

    /**
     * Keys here use snake_case, while the nested QuestionStats uses camelCase keys such as
     * "percentCorrect".
     */
    @SerializedName("lectures_count")
    private int lecturesCount;
    @SerializedName("video")
    private Video video;
    @SerializedName("questions")
    private QuestionStats questions;
    @SerializedName("reviews")
    private ReviewPercent reviews;
    @SerializedName("finish_definition")
    private FinishDefinition finishDefinition;
    /**
     * Stored as sent; the counters below are not summed to produce it.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("questions_count")
    private int questionsCount;
    @SerializedName("videos_count")
    private int videosCount;
    @SerializedName("answers_count")
    private int answersCount;
    @SerializedName("correct_answers_count")
    private int correctAnswersCount;
    @SerializedName("watched_count")
    private int watchedCount;
    @SerializedName("finished_count")
    private int finishedCount;

    public Progress() {
        id = UUID.randomUUID().toString();
        video = new Video();
        questions = new QuestionStats();
        reviews = new ReviewPercent();
        finishDefinition = new FinishDefinition();
    }

    public int getAnswersCount() {
        return answersCount;
    }

    public int getCorrectAnswersCount() {
        return correctAnswersCount;
    }

    public FinishDefinition getFinishDefinition() {
        return finishDefinition;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getLecturesCount() {
        return lecturesCount;
    }

    public QuestionStats getQuestions() {
        return questions;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public ReviewPercent getReviews() {
        return reviews;
    }

    public int getTotal() {
        return total;
    }

    public Video getVideo() {
        return video;
    }

    public int getVideosCount() {
        return videosCount;
    }

    public int getWatchedCount() {
        return watchedCount;
    }

    public void setAnswersCount(final int answersCount) {
        this.answersCount = answersCount;
    }

    public void setCorrectAnswersCount(final int correctAnswersCount) {
        this.correctAnswersCount = correctAnswersCount;
    }

    /**
     * The setters for the four nested objects accept null, which removes the non-null default set
     * up by the constructor, so callers that read them afterwards must check.
     */
    public void setFinishDefinition(final FinishDefinition finishDefinition) {
        this.finishDefinition = finishDefinition;
    }

    public void setFinishedCount(final int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void setLecturesCount(final int lecturesCount) {
        this.lecturesCount = lecturesCount;
    }

    public void setQuestions(final QuestionStats questions) {
        this.questions = questions;
    }

    public void setQuestionsCount(final int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public void setReviews(final ReviewPercent reviews) {
        this.reviews = reviews;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public void setVideo(final Video video) {
        this.video = video;
    }

    public void setVideosCount(final int videosCount) {
        this.videosCount = videosCount;
    }

    public void setWatchedCount(final int watchedCount) {
        this.watchedCount = watchedCount;
    }
}
