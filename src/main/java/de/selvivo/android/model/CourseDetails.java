/*
 * Realm record of per-course totals read from JSON, with a random UUID primary key set in the
 * constructor, and every count defaulting to zero.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.UUID;

public class CourseDetails extends RealmObject {

    @Required
    @PrimaryKey
    private String id;

    /**
     * Initialized to 0 so that any count missing from the JSON reads as zero instead of being left
     * unset.
     */
    @SerializedName("lecturesCount")
    private int lecturesCount = 0;

    @SerializedName("freeLecturesCount")
    private int freeLecturesCount = 0;

    /**
     * Read from JSON like the other counts, but no getter or setter for this field appears in the
     * class.
     */
    @SerializedName("freeMobileLecturesCount")
    private int freeMobileLecturesCount = 0;

    @SerializedName("questionsCount")
    private int questionsCount = 0;

    @SerializedName("dlmCount")
    private int dlmCount = 0;

    /**
     * Gson fills this from either "lecturesDuration" or "duration", whichever key the JSON uses.
     */
    @SerializedName(value = "lecturesDuration", alternate = "duration")
    private int lecturesDuration = 0;

    @SerializedName("articlesCount")
    private int articlesCount = 0;

    @SerializedName("freeArticlesCount")
    private int freeArticlesCount = 0;

    @SerializedName("freeQuestionsCount")
    private int freeQuestionsCount = 0;

    /**
     * A fresh UUID per instance means two records built from identical JSON still get different
     * primary keys.
     */
    public CourseDetails() {
        this.id = UUID.randomUUID().toString();
    }

    public int getLecturesCount() {
        return lecturesCount;
    }

    public void setLecturesCount(int lecturesCount) {
        this.lecturesCount = lecturesCount;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public int getLecturesDuration() {
        return lecturesDuration;
    }

    public void setLecturesDuration(int lecturesDuration) {
        this.lecturesDuration = lecturesDuration;
    }

    public int getArticlesCount() {
        return articlesCount;
    }

    public void setArticlesCount(int articlesCount) {
        this.articlesCount = articlesCount;
    }

    public int getFreeQuestionsCount() {
        return freeQuestionsCount;
    }

    public void setFreeQuestionsCount(int freeQuestionsCount) {
        this.freeQuestionsCount = freeQuestionsCount;
    }

    public int getFreeArticlesCount() {
        return freeArticlesCount;
    }

    public void setFreeArticlesCount(int freeArticlesCount) {
        this.freeArticlesCount = freeArticlesCount;
    }

    public int getFreeLecturesCount() {
        return freeLecturesCount;
    }

    public void setFreeLecturesCount(int freeLecturesCount) {
        this.freeLecturesCount = freeLecturesCount;
    }
}
